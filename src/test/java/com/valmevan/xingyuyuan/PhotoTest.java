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
import android.provider.MediaStore;

import com.valmevan.xingyuyuan.photobyintent.PhotoIntentActivity;

import java.util.Arrays;

import nativegame.NativeGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class PhotoTest extends AppTest {
	/** The file path that MediaStore's row holds in its DATA column. */
	private String dataOf(Uri row) {
		try (Cursor cursor = activity.getContentResolver().query(row, null, null, null, null)) {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		}
	}

	@Test
	public void cameraAnswersWithThePathOfTheNewRow() {
		PhotoIntentActivity.takePictureJNI();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.android.camera";
		camera.activityInfo.name = "com.android.camera.Camera";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		PhotoIntentActivity.takePictureJNI();
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		Uri row = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("callBackFromIntenet[" + dataOf(row) + ", -1]"), NativeGame.calls);
	}

	@Test
	public void galleryAnswersWithThePickedPathOrNull() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		PhotoIntentActivity.getPictureJNI("picked.jpg");
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

		PhotoIntentActivity.getPictureJNI("picked.jpg");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
			Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("callBackFromIntenet[" + dataOf(picked) + ", -1]", "callBackFromIntenet[null, 0]"),
			NativeGame.calls);
	}
}
