/*
 * Tests the photo paths from the static entry points to the NativeGame callback. The three paths
 * are taking a picture with a camera, recovering the camera's answer after the process was killed,
 * and picking from the gallery. A fake camera is registered with the package manager so the
 * capture Intent can resolve, and results are fed back through Robolectric's shadow activity. Each
 * answer is expected as one callBackFromIntenet call holding a file path or null, and the result
 * code.
 */
package com.valmevan.xingyuyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.valmevan.xingyuyuan.photobyintent.PhotoIntentActivity;
import com.valmevan.xingyuyuan.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import nativegame.NativeGame;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class PhotoTest extends AppTest {
	/** The file path that MediaStore's row holds in its DATA column. */
	private String dataOf(Uri row) {
		// Each Uri here names one row, so the first row is the one read.
		try (Cursor cursor = activity.getContentResolver().query(row, null, null, null, null)) {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		}
	}

	private void installCamera() {
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.android.camera";
		camera.activityInfo.name = "com.android.camera.Camera";
		// Without this, nothing resolves ACTION_IMAGE_CAPTURE, and the app is expected not to
		// start a camera.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
	}

	@Test
	public void cameraAnswersWithThePathOfTheNewRow() {
		// With no camera installed, no Intent is started, but the game is still expected to get
		// null and 0, the first entry checked below.
		PhotoIntentActivity.takePictureJNI();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		installCamera();
		PhotoIntentActivity.takePictureJNI();
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		// The capture Intent carries the MediaStore row the camera would write to, and its DATA
		// path is what the game must receive.
		Uri row = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
		// -1 is RESULT_OK and 0 is RESULT_CANCELED.
		assertEquals(Arrays.asList("callBackFromIntenet[null, 0]", "callBackFromIntenet[" + dataOf(row) + ", -1]"),
			NativeGame.calls);
	}

	@Test
	public void cameraAnswerReachesTheGameAfterItsProcessWasKilled() throws Exception {
		installCamera();
		PhotoIntentActivity.takePictureJNI();
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		Uri row = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bundle state = new Bundle();
		// Saving state before stop follows what Android does before it may kill a stopped process.
		controller.pause().saveInstanceState(state).stop();
		// A killed process starts again with its statics at their first values.
		Field capturedImageURI = PhotoIntentActivity.class.getDeclaredField("mCapturedImageURI");
		capturedImageURI.setAccessible(true);
		// With the static cleared, only the saved Bundle can give the new activity the row's Uri.
		capturedImageURI.set(null, null);
		Activity restored = Robolectric.buildActivity(WXEntryActivity.class).setup(state).get();
		// Delivers the result straight to the fresh activity with the original capture's request
		// code.
		shadowOf(restored).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("callBackFromIntenet[" + dataOf(row) + ", -1]"), NativeGame.calls);
	}

	@Test
	public void galleryAnswersWithThePickedPathOrNull() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		// The picked image is a row with only a display name, and dataOf reads its DATA path back.
		Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		PhotoIntentActivity.getPictureJNI("picked.jpg");
		// The app is expected to wrap an ACTION_PICK Intent in a chooser, so the pick is read from
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

		PhotoIntentActivity.getPictureJNI("picked.jpg");
		// A cancelled pick carries no data and is expected to give null and 0.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
			Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("callBackFromIntenet[" + dataOf(picked) + ", -1]", "callBackFromIntenet[null, 0]"),
			NativeGame.calls);
	}
}
