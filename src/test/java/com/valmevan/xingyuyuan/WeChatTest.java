/*
 * Tests the WeChat paths: finding the app, login, text share and web-page share. Installing a
 * PackageInfo for com.tencent.mm is what makes the app count as installed. Each request is read
 * back as an Intent to that package. WeChat's answers are played by delivering a new Intent to the
 * launched WXEntryActivity through the controller.
 */
package com.valmevan.xingyuyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.valmevan.xingyuyuan.wxapi.WXEntryActivity;

import java.util.Arrays;

import nativegame.NativeGame;

import org.junit.Test;

public class WeChatTest extends AppTest {
	private void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(wechat);
	}

	private Intent sentToWeChat() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", intent.getPackage());
		return intent;
	}

	/** Plays WeChat answering the login: an Intent to WXEntryActivity. */
	private void answerLogin(int errCode) {
		// The type extra tells a login reply from a share reply, and the code extra is what a
		// successful login passes on.
		controller.newIntent(new Intent(activity, WXEntryActivity.class).putExtra("errCode", errCode)
			.putExtra("code", "CODE").putExtra("type", SendAuth.Req.TYPE));
		// After each login reply, the request state is expected to be back at -1.
		assertEquals(-1, WXEntryActivity.mRequestState);
	}

	@Test
	public void initFindsTheWeChatApp() {
		WXEntryActivity.initWechatJNI();
		// Until installWeChat runs, the app must count as missing even after init.
		assertFalse(WXEntryActivity.isWXAppInstalledJNI());
		installWeChat();
		assertTrue(WXEntryActivity.isWXAppInstalledJNI());
	}

	@Test
	public void loginPassesTheCodeOnAndIgnoresDenialOrCancel() {
		installWeChat();
		WXEntryActivity.initWechatJNI();
		WXEntryActivity.loginWechatJNI();
		Intent request = sentToWeChat();
		assertEquals("snsapi_userinfo", request.getStringExtra("scope"));
		assertEquals("xinyuyuanANDROID", request.getStringExtra("state"));
		answerLogin(0);

		// -4 and -2 are WeChat's denied and cancelled codes, and neither may reach the game.
		for (int errCode : new int[] {-4, -2}) {
			WXEntryActivity.loginWechatJNI();
			answerLogin(errCode);
		}
		// A share reply that comes while a login is pending is not taken for the login's reply.
		WXEntryActivity.loginWechatJNI();
		controller.newIntent(new Intent(activity, WXEntryActivity.class).putExtra("errCode", 0)
			.putExtra("type", SendMessageToWX.Req.TYPE));
		// Only the first, successful login reaches the game, once.
		assertEquals(Arrays.asList("getTokenIdJNI[CODE]"), NativeGame.calls);
	}

	@Test
	public void textShareNeedsTheWeChatApp() {
		WXEntryActivity.initWechatJNI();
		// Without the WeChat app, the share returns false and starts nothing.
		assertFalse(WXEntryActivity.sendTextContentJNI(1, "hello"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		installWeChat();
		assertTrue(WXEntryActivity.sendTextContentJNI(1, "hello"));
		Intent share = sentToWeChat();
		assertEquals(1, share.getIntExtra("scene", -1));
		assertEquals("hello", share.getStringExtra("text"));
	}

	@Test
	public void webPageShareCarriesTheThumbnail() throws Exception {
		installWeChat();
		WXEntryActivity.initWechatJNI();
		// imageFile gives the 8 by 6 red PNG, so the thumbnail is expected to keep width 8 and be
		// red at (4, 3).
		assertTrue(WXEntryActivity.sendImageContentJNI(0, imageFile(), "/sdcard/final.png",
			"http://127.0.0.1/url", "desc", "http://127.0.0.1/open"));
		Intent share = sentToWeChat();
		assertEquals("http://127.0.0.1/open", share.getStringExtra("webpageUrl"));
		assertEquals("desc", share.getStringExtra("description"));
		assertEquals("分享给你个宝贝", share.getStringExtra("title"));
		byte[] thumb = share.getByteArrayExtra("thumbData");
		Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		assertEquals(8, bitmap.getWidth());
		assertEquals(Color.RED, bitmap.getPixel(4, 3));
	}
}
