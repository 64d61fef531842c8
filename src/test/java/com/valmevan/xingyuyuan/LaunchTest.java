/*
 * Checks what launching the app sets up and what the static statistics entry points send. The
 * launched activity is expected to be the single instance that every activity class exposes. The
 * StatService settings and session records are checked, and page views and events must reach
 * StatService.
 */
package com.valmevan.xingyuyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.valmevan.xingyuyuan.photobyintent.PhotoIntentActivity;
import com.valmevan.xingyuyuan.wxapi.WXEntryActivity;

import java.util.Arrays;

import org.junit.Test;

public class LaunchTest extends AppTest {
	@Test
	public void launcherStartsWXEntryActivityAndOpensAStatisticsSession() {
		// Each class's static actInstance is expected to be this same object, so all six hold the
		// one launched activity.
		for (Object instance : Arrays.asList(PhotoIntentActivity.actInstance, crWebPage.actInstance,
				valmevanProject.actInstance, QQActivity.actInstance, weiboActivity.actInstance,
				WXEntryActivity.actInstance)) {
			assertSame(activity, instance);
		}
		assertNull(activity.getActionBar());
		assertEquals("YOUR_BAIDU_APP_KEY", StatService.appKey);
		assertEquals(30, StatService.sessionTimeOut);
		assertEquals(SendStrategyEnum.APP_START, StatService.sendStrategy);
		assertEquals(Arrays.asList("session start WXEntryActivity"), StatService.records);

		// Pausing is expected to end the session, adding the second record after the start.
		controller.pause();
		assertEquals("session end WXEntryActivity", StatService.records.get(1));
	}

	@Test
	public void pageViewsAndEventsReachStatService() {
		StatService.records.clear();
		valmevanProject.pageViewLogStartJNI("shop");
		valmevanProject.pageViewLogEndJNI("shop");
		valmevanProject.eventLogJNI("share", "qq");

		assertEquals("page start shop", StatService.records.get(0));
		// The duration depends on the clock, so only its form is matched.
		assertTrue(StatService.records.get(1).matches("page view shop \\d+ms"));
		assertEquals("event share qq 1", StatService.records.get(2));
	}
}
