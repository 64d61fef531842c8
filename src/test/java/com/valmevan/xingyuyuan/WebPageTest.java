/*
 * Tests the in-game web page through crWebPage's static entry points. It covers showing a WebView
 * at a given frame, loading and navigating, clearing the cache, removing the view, capturing it to
 * a JPEG and copying text to the clipboard. The tests idle the main looper after the display and
 * URL calls, so work posted there has run before views are checked.
 */
package com.valmevan.xingyuyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import nativegame.NativeGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebPageTest extends AppTest {
	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	private WebView shownWebView() {
		crWebPage.displayWebViewJNI(10, 20, 300, 200);
		shadowOf(Looper.getMainLooper()).idle();
		// The app is expected to add a LinearLayout as the last child of the content view, with
		// the WebView as its first child.
		LinearLayout layout = (LinearLayout) content().getChildAt(content().getChildCount() - 1);
		return (WebView) layout.getChildAt(0);
	}

	@Test
	public void webViewShowsLoadsAndNavigates() {
		WebView webView = shownWebView();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
		// Margins 10 and 20 and the size 300 by 200 are displayWebViewJNI's four arguments, in
		// order.
		assertEquals(Arrays.asList(10, 20, 300, 200), Arrays.asList(lp.leftMargin, lp.topMargin, lp.width, lp.height));
		assertTrue(webView.getSettings().getJavaScriptEnabled());

		ShadowWebView shadow = shadowOf(webView);
		// Fires the WebViewClient's callbacks the way a finished page load would.
		shadow.performSuccessfulPageLoadClientCallbacks();
		crWebPage.updateURLJNI("http://127.0.0.1/page");
		shadowOf(Looper.getMainLooper()).idle();
		// updateURLJNI is expected to report the new URL back to the game exactly once.
		assertEquals(Arrays.asList("updatePageUrlFromJava[http://127.0.0.1/page]"), NativeGame.calls);
		assertEquals("http://127.0.0.1/page", crWebPage.getCurrentPageUrlJNI());

		shadow.pushEntryToHistory("http://127.0.0.1/page");
		// With history page then next, goBack gives page and goForward gives next again.
		shadow.pushEntryToHistory("http://127.0.0.1/next");
		crWebPage.goBackJNI();
		assertEquals("http://127.0.0.1/page", crWebPage.getCurrentPageUrlJNI());
		crWebPage.goForwardJNI();
		assertEquals("http://127.0.0.1/next", crWebPage.getCurrentPageUrlJNI());
		crWebPage.clearCacheJNI();
		assertTrue(shadow.wasClearCacheCalled());

		int before = content().getChildCount();
		crWebPage.removeWebViewJNI();
		assertEquals(before - 1, content().getChildCount());
		assertTrue(shadow.wasDestroyCalled());
		// Showing again after removal must build a new WebView and restore the child count.
		assertTrue(shownWebView() != webView);
		assertEquals(before, content().getChildCount());
	}

	@Test
	public void captureWritesAJpegOfTheWebView() throws Exception {
		WebView webView = shownWebView();
		// Robolectric's WebView does not take the frame that the layout gives it: give it here.
		webView.setLeft(10);
		webView.setTop(20);
		webView.setRight(310);
		webView.setBottom(220);
		String path = folder.getRoot() + "/capture.jpg";
		crWebPage.captureScreenAndSaveJNI(path);
		byte[] jpeg = Files.readAllBytes(new File(path).toPath());
		// 0xFFD8 is the JPEG start-of-image marker; & 0xFF turns each signed byte into 0..255
		// before the shift.
		assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
		assertEquals(Arrays.asList("completCaptureFromJava[" + path + "]"), NativeGame.calls);
		// The capture's file is closed: no descriptor of this process still points at it.
		String capture = new File(path).getCanonicalPath();
		// /proc/self/fd exists only on Linux, so this check needs a Linux host.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(capture, fd.getCanonicalPath());
		}
	}

	@Test
	public void clipboardGetsTheText() {
		crWebPage.copyStringToClipboardJNI("invite code 42");
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(Arrays.asList("completCopyFromJava[invite code 42]"), NativeGame.calls);
	}
}
