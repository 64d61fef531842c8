/*
 * Shows a web page in a WebView laid over the activity, placed and driven by native code through
 * static *JNI methods that forward to the instance in actInstance. displayWebView builds the
 * container layout and the WebView on first use, and removeWebView tears both down. The
 * navigation, cache, URL and capture methods dereference m_webView, so they need a display call
 * first. Finished page loads, clipboard copies and saved captures are reported back through native
 * methods.
 */
package com.valmevan.xingyuyuan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.valmevan.xingyuyuan.photobyintent.PhotoIntentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class crWebPage extends PhotoIntentActivity 
{
	private static final String LOG_TAG = "valmevanWeb";
	
	/**
	 * Static and fetched in onCreate, so copyStringToClipboard works only after onCreate has run.
	 */
	private static ClipboardManager m_ClipboardManager;
	public static Activity actInstance;
	private LinearLayout m_webLayout = null;
	private WebView m_webView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		actInstance = this;
		m_ClipboardManager = (ClipboardManager) 
				actInstance.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	public static void displayWebViewJNI(int x, int y, int w, int h)
	{
		((crWebPage)actInstance).displayWebView(x, y, w, h);
	}
	
	public static void updateURLJNI(String url)
	{
		((crWebPage)actInstance).updateURL(url);
	}
	
	public static void removeWebViewJNI()
	{
		((crWebPage)actInstance).removeWebView();
	}
	
	public static String getCurrentPageUrlJNI()
	{
		return ((crWebPage)actInstance).getPageUrl();
	}
	
	public static void goForwardJNI()
	{
		((crWebPage)actInstance).goForward();
	}
	
	public static void goBackJNI()
	{
		((crWebPage)actInstance).goBack();
	}
	
	public static void clearCacheJNI()
	{
		((crWebPage)actInstance).clearCache();
	}
	
	public static void captureScreenAndSaveJNI(String path)
	{
		((crWebPage)actInstance).captureScreenAndSave(path);
	}
	
	public static void copyStringToClipboardJNI(String text)
	{
		((crWebPage)actInstance).copyStringToClipboard(text);
	}
	
	/**
	 * Runs on the calling thread, unlike the display, load and remove methods, which post their
	 * work to the UI thread.
	 */
	public void goBack()
	{
		m_webView.goBack();
	}
	
	public void goForward()
	{
		m_webView.goForward();
	}
	
	public void clearCache()
	{
		m_webView.clearCache(true);
	}
	
	public String getPageUrl()
	{
		return m_webView.getUrl();
	}
	
	public void updatePageUrl(String url)
	{
		updatePageUrlFromJava(url);
	}
	private static native void updatePageUrlFromJava(String url);
	
	public void copyStringToClipboard(String text)
	{
		Log.d(LOG_TAG,"copyStringToClipboard 0");
		m_ClipboardManager.setText(text);
		Log.d(LOG_TAG,"copyStringToClipboard 1");
		// Native code is told synchronously, with the same text, right after the text is placed on
		// the clipboard.
		completCopyFromJava(text);
		Log.d(LOG_TAG,"copyStringToClipboard 2");
	}
	private static native void completCopyFromJava(String text);
	
	public void captureScreenAndSave(final String path)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				Log.d(LOG_TAG,"captureScreenAndSave:"+path);
				// Only the WebView's own drawing is captured, not the whole screen; the drawing
				// cache must be enabled before getDrawingCache returns a bitmap.
				crWebPage.this.m_webView.setDrawingCacheEnabled(true);
				Bitmap bmScreen = m_webView.getDrawingCache();
				makeImageInPath(bmScreen,path);
			}	
		});
	}
	
	@Override
	protected void makeImageInPath(Bitmap bdata, String path)
	{
		Log.d(LOG_TAG,"makeImageInPath:"+path);
		// Any file already at path is overwritten; if opening or closing the stream throws, no
		// capture callback is sent and only a stack trace is printed.
		File file = new File(path);
		FileOutputStream filestream;
		try 
		{
			filestream = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting. Native code is told the capture is done even
			// when compress returns false.
			bdata.compress(Bitmap.CompressFormat.JPEG, 100, filestream);
			filestream.close();
			completCaptureFromJava(path);
			
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	private static native void completCaptureFromJava(String path);
	
	@SuppressLint("SetJavaScriptEnabled")
	public void displayWebView(int x, int y, int w, int h)
	{
		Log.d("crWebPage","showWebView");
		
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{	
				// The layout fills the parent and is added to the content only once, so later
				// calls reuse it.
				if(crWebPage.this.m_webLayout == null)
				{
					crWebPage.this.m_webLayout = new LinearLayout(actInstance);
					actInstance.addContentView(
						crWebPage.this.m_webLayout, 
						new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 
						LinearLayout.LayoutParams.FILL_PARENT));				
				}
				if(crWebPage.this.m_webView == null)
				{
					crWebPage.this.m_webView = new WebView(actInstance);
				}
				crWebPage.this.m_webLayout.addView(crWebPage.this.m_webView);
				LinearLayout.LayoutParams lp = 
					(LinearLayout.LayoutParams)crWebPage.this.m_webView.getLayoutParams();

				// Native coordinates become margins inside the full-screen layout: x=0, y=120,
				// w=720, h=1000 puts a 720 by 1000 page 120 px below the top.
				lp.leftMargin = x;
				lp.topMargin  = y;
				lp.width      = w;
				lp.height     = h;
				crWebPage.this.m_webView.setLayoutParams(lp);
				// A transparent background lets whatever is drawn behind the layout show through
				// the empty areas of the page.
				crWebPage.this.m_webView.setBackgroundColor(Color.TRANSPARENT);
				crWebPage.this.m_webView.getSettings().setJavaScriptEnabled(true);
				crWebPage.this.m_webView.setWebViewClient(new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) 
					{
						// Returning false keeps link navigation inside this WebView instead of
						// handing it to another app.
						return false;
					}
					
					@Override
					public void onPageFinished(WebView view, String url)
					{
						// Each finished load reports its URL to native code.
						crWebPage.this.updatePageUrl(url);
					}
				});
				crWebPage.this.m_webView.setOnTouchListener(new View.OnTouchListener() 
				{  
					@Override  
					public boolean onTouch(View view, MotionEvent event) 
					{ 
						switch(event.getAction())
						{  
							case MotionEvent.ACTION_DOWN:   
							case MotionEvent.ACTION_UP: 
							            // Taking focus on press and release lets the page receive
							            // key input; returning false leaves the touch to the
							            // WebView's own handling.
							            if(!view.hasFocus()) 
							            { 
							                view.requestFocus(); 
							            } 
						  		    break;  
							 default:break;  
						} 
						return false;
					}  
				});  
			}	
		});
		
	}
	public void updateURL(String url)
	{
		Log.d("crWebPage","updateURL"+url);
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{	
				// Needs a WebView from displayWebView; url is captured by the Runnable and loaded
				// on the UI thread.
				crWebPage.this.m_webView.loadUrl(url);
			}
		});
	}
	public void removeWebView()
	{
		Log.d("crWebPage","removeWebView");
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{	
				// The WebView is detached from the layout before it is destroyed, and both fields
				// are then nulled so that the next displayWebView builds new views.
				if(crWebPage.this.m_webView != null)
				{
					if(crWebPage.this.m_webLayout != null)
					{
						crWebPage.this.m_webLayout.removeView(crWebPage.this.m_webView);	
					}
					crWebPage.this.m_webView.destroy();
					crWebPage.this.m_webView = null;
				}
				if(crWebPage.this.m_webLayout != null)
				{
					// The parent is the content view that displayWebView added the layout to.
					ViewGroup vg = (ViewGroup) crWebPage.this.m_webLayout.getParent();
					vg.removeView(crWebPage.this.m_webLayout);
					crWebPage.this.m_webLayout = null;
				}
			}	
		});
		
	}
}
