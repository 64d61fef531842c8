package com.valmevan.xingyuyuan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.valmevan.xingyuyuan.wxapi.WXEntryActivity;

import nativegame.NativeGame;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches the app as Android does, from the manifest's launcher Intent. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<? extends Activity> controller;
	protected WXEntryActivity activity;

	@Before
	public void launch() throws Exception {
		NativeGame.calls.clear();
		StatService.records.clear();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launched =
			Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		controller = Robolectric.buildActivity(launched, launcher).setup();
		activity = (WXEntryActivity) controller.get();
	}
}
