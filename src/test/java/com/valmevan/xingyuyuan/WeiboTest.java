/*
 * Tests Weibo sign-in and image sharing through weiboActivity's static entry points. answerLogin
 * starts the sign-in, checks the authorize Intent sent for a result to com.sina.weibo, and feeds
 * back a given result code and answer. Shares are read back as the Intent that WeiboShareSDK
 * starts. Weibo's answer to a share is played by a new Intent followed by registerAppInWeiboJNI.
 */
package com.valmevan.xingyuyuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import nativegame.NativeGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WeiboTest extends AppTest {
	/** Plays the Weibo app answering the sign-in that loginJNI starts. */
	private void answerLogin(int resultCode, Intent answer) {
		weiboActivity.loginJNI();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SsoHandler.ACTION_AUTHORIZE, request.getAction());
		assertEquals("com.sina.weibo", request.getPackage());
		assertEquals(weiboActivity.SCOPE, request.getStringExtra("scope"));
		// receiveResult routes the answer to the activity's onActivityResult with the request's
		// own code.
		shadowOf(activity).receiveResult(request, resultCode, answer);
	}

	private Intent sentShare() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiboShareSDK.ACTION_SHARE, intent.getAction());
		assertEquals("http://www.shop.example", intent.getStringExtra("actionUrl"));
		return intent;
	}

	@Test
	public void loginSavesTokenAndRegistersTheShareApi() {
		long before = System.currentTimeMillis();
		answerLogin(Activity.RESULT_OK, new Intent()
			.putExtra("access_token", "TOKEN").putExtra("expires_in", "86400").putExtra("uid", "UID"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a");
		// The second recorded call holds the expiry, and the regex keeps only the date text after
		// TOKEN and UID.
		String expires = NativeGame.calls.get(1).replaceAll("saveLogInInfoJNI\\[TOKEN, UID, (.*)\\]", "$1");
		// 86400 s is one day, or 86400000 ms; the clock can tick during login, so a date formatted
		// from either end is accepted.
		assertTrue(Arrays.asList(format.format(new Date(before + 86400000L)),
			format.format(new Date(System.currentTimeMillis() + 86400000L))).contains(expires));

		weiboActivity.sendImageToWeiboJNI(folder.getRoot() + "/missing.png");
		// A file that does not exist still starts the share, but with no image data.
		assertNull(sentShare().getByteArrayExtra("imageData"));
	}

	@Test
	public void failedLoginToastsAndSavesNothing() {
		// A code without a token counts as failure, and each failed or cancelled answer still
		// calls back with a null path: -1 for RESULT_OK, 0 for RESULT_CANCELED.
		answerLogin(Activity.RESULT_OK, new Intent().putExtra("code", "CODE"));
		assertEquals("weibo auth fail!\nObtained the code: CODE", ShadowToast.getTextOfLatestToast());
		answerLogin(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
		assertEquals("Auth exception : denied", ShadowToast.getTextOfLatestToast());
		answerLogin(Activity.RESULT_CANCELED, null);
		assertEquals("auth cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("callBackFromIntenet[null, -1]", "callBackFromIntenet[null, -1]",
			"callBackFromIntenet[null, 0]"), NativeGame.calls);
	}

	@Test
	public void imageShareAndTheWeiboAnswer() throws Exception {
		weiboActivity.registerAppInWeiboJNI();
		weiboActivity.sendImageToWeiboJNI(imageFile());
		byte[] image = sentShare().getByteArrayExtra("imageData");
		Bitmap sent = BitmapFactory.decodeByteArray(image, 0, image.length);
		// The image goes out as JPEG at quality 85, which can change pixel values, so only the 8
		// by 6 size is compared.
		assertArrayEquals(new int[] {8, 6}, new int[] {sent.getWidth(), sent.getHeight()});

		// errCode 2 is expected to toast its errMsg, while errCode 0 below shows no toast.
		controller.newIntent(new Intent().putExtra("errCode", 2).putExtra("errMsg", "sdcard full"));
		weiboActivity.registerAppInWeiboJNI();
		assertEquals("weibosdk_demo_toast_share_failedError Message: sdcard full", ShadowToast.getTextOfLatestToast());

		// Clears earlier toasts so the count below sees only what the errCode 0 answer shows.
		ShadowToast.reset();
		controller.newIntent(new Intent().putExtra("errCode", 0));
		weiboActivity.registerAppInWeiboJNI();
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
