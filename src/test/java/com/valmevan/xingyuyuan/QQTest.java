/*
 * Tests QQ sign-in, profile fetch, sharing and logout through QQActivity's static entry points.
 * Each request is expected as an Intent to package com.tencent.mobileqq, which sentToQQ reads
 * back. Each answer is played by calling a listener the activity holds. The NativeGame call list
 * shows what reached the game, so every test checks both what was sent and what came back.
 */
package com.valmevan.xingyuyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import nativegame.NativeGame;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

public class QQTest extends AppTest {
	/**
	 * This compiles because WXEntryActivity is a subclass of QQActivity; it gives the launched
	 * activity under that type.
	 */
	private QQActivity qq() {
		return activity;
	}

	private Intent sentToQQ(String action) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals("com.tencent.mobileqq", intent.getPackage());
		return intent;
	}

	private void logIn() throws Exception {
		QQActivity.loginQQJNI();
		assertEquals("all", sentToQQ(Tencent.ACTION_LOGIN).getStringExtra("scope"));
		// expires_in is in seconds: 7776000 s is 90 days.
		qq().loginListener.onComplete(
			new JSONObject("{\"access_token\":\"TOKEN\",\"expires_in\":7776000,\"openid\":\"OPENID\"}"));
	}

	@Test
	public void loginSavesTokenOpenidAndExpiry() throws Exception {
		long now = ShadowSystem.currentTimeMillis();
		logIn();
		// 7776000 s is 7776000000 ms, added to the clock reading taken before login to build the
		// expected expiry text.
		String expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a").format(new Date(now + 7776000000L));
		assertEquals(Arrays.asList("saveLogInInfoJNI[TOKEN, OPENID, " + expires + ", 7776000]"), NativeGame.calls);
		assertTrue(activity.mTencent.isSessionValid());
	}

	@Test
	public void loginWithoutAnAnswerShowsDialogOrToast() throws Exception {
		QQActivity.loginQQJNI();
		// An empty JSON answer is expected to open the 登录失败 dialog with the message 返回为空 instead
		// of saving anything.
		qq().loginListener.onComplete(new JSONObject());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录失败", shadowOf(dialog).getTitle().toString());
		assertEquals("返回为空", shadowOf(dialog).getMessage().toString());

		qq().loginListener.onError(new UiError(-6, "failed", "no network"));
		assertEquals("onError: no network", ShadowToast.getTextOfLatestToast());
		// The error answer is expected to close the earlier dialog as well as toast.
		assertFalse(dialog.isShowing());
		qq().loginListener.onCancel();
		assertEquals("onCancel: ", ShadowToast.getTextOfLatestToast());
		// None of the three failed answers may reach the game.
		assertEquals(Collections.emptyList(), NativeGame.calls);
	}

	@Test
	public void restoredSessionFetchesTheProfile() throws Exception {
		// Restores a session from saved values, with the expiry given as a string of seconds.
		QQActivity.registerAppInQQJNI("TOKEN", "OPENID", "7776000");
		QQActivity.getInfoQQJNI();
		Intent request = sentToQQ(Tencent.ACTION_USER_INFO);
		assertEquals("TOKEN", request.getStringExtra("access_token"));
		assertEquals("OPENID", request.getStringExtra("openid"));

		qq().getInfoListener.onComplete(new JSONObject("{\"nickname\":\"nick\",\"figureurl_qq_2\":\"face.png\"}"));
		// A profile with no fields still reaches the game, with empty strings for nickname and
		// picture.
		qq().getInfoListener.onComplete(new JSONObject());
		assertEquals(Arrays.asList("sendToWebServerJNI[nick, face.png]", "sendToWebServerJNI[, ]"), NativeGame.calls);
	}

	@Test
	public void profileNeedsAValidSession() {
		QQActivity.getInfoQQJNI();
		// The first call has no session at all, and an expiry of 0 seconds gives one that is
		// already invalid, so neither call may send a request.
		QQActivity.registerAppInQQJNI("TOKEN", "OPENID", "0");
		QQActivity.getInfoQQJNI();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(Collections.emptyList(), NativeGame.calls);
	}

	@Test
	public void shareToQQOrQzoneAlwaysCallsBack() {
		QQActivity.registerAppInQQJNI("TOKEN", "OPENID", "7776000");
		// Target 0 is expected to share to QQ, 1 to Qzone, and 2 to send nothing.
		QQActivity.sendImageToQQJNI(0, "/sdcard/a.png", "desc");
		Bundle params = sentToQQ(Tencent.ACTION_SHARE_QQ).getExtras();
		assertEquals("分享给你个宝贝", params.getString("title"));
		assertEquals("http://www.shop.example", params.getString("targetUrl"));
		assertEquals("desc", params.getString("summary"));
		assertEquals("/sdcard/a.png", params.getString("imageLocalUrl"));
		assertEquals(1, params.getInt("req_type"));
		qq().qqShareListener.onComplete(new JSONObject());

		QQActivity.sendImageToQQJNI(1, "/sdcard/b.png", "desc");
		sentToQQ(Tencent.ACTION_SHARE_QZONE);
		qq().qqShareListener.onCancel();
		// Cancel and error on the Qzone share each call back with its path, so /sdcard/b.png
		// appears twice below.
		qq().qqShareListener.onError(new UiError(-1, "busy", ""));
		assertEquals("onError: busy", ShadowToast.getTextOfLatestToast());

		QQActivity.sendImageToQQJNI(2, "/sdcard/c.png", "desc");
		// Target 2 starts no Intent and adds no callback.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(Arrays.asList("callBackSendToQQJNI[/sdcard/a.png]", "callBackSendToQQJNI[/sdcard/b.png]",
			"callBackSendToQQJNI[/sdcard/b.png]"), NativeGame.calls);
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		logIn();
		QQActivity.logoutQQJNI();
		assertFalse(activity.mTencent.isSessionValid());
	}
}
