/*
 * Common base for the Robolectric tests. Before each test it clears the recorded native calls and
 * statistics records, launches whatever activity the manifest's launcher Intent names through
 * setup, and keeps the controller and that activity, cast to WXEntryActivity, for subclasses. It
 * can also write a small PNG into the test's own temporary folder.
 */
package com.valmevan.xingyuyuan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.baidu.mobstat.StatService;
import com.valmevan.xingyuyuan.wxapi.WXEntryActivity;

import nativegame.NativeGame;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** Launches the app as Android does, from the manifest's launcher Intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	protected ActivityController<? extends Activity> controller;
	protected WXEntryActivity activity;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void launch() throws Exception {
		// Both lists are static, so clearing them here keeps one test's records out of the next.
		NativeGame.calls.clear();
		StatService.records.clear();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity, and the
		// cast below fails if it is not a WXEntryActivity.
		Class<? extends Activity> launched =
			Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		controller = Robolectric.buildActivity(launched, launcher).setup();
		activity = (WXEntryActivity) controller.get();
	}

	/** A small red PNG in the test's own folder. */
	protected String imageFile() throws Exception {
		File file = folder.newFile("image.png");
		// 8 by 6 pixels, all red, so tests can check a width of 8 and the colour at pixel (4, 3).
		Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}
}
