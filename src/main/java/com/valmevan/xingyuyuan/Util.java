/*
 * Static helpers shared by the activities: a result dialog kept in one static field so a later
 * call can dismiss it, toasts posted to the UI thread with an optional log line, and PNG encoding
 * of a bitmap into a byte array.
 */
package com.valmevan.xingyuyuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class Util {
	private static final String LOG_TAG = "Util";
	/**
	 * Holds only the most recent dialog, because each showResultDialog replaces it, so
	 * dismissDialog can close that one alone.
	 */
	private static Dialog mDialog;

	public static void showResultDialog(Context context, String msg, String title)
	{
		mDialog = new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(msg)
			.setNegativeButton("知道了", null)
			.create();
		mDialog.show();
	}

	public static void dismissDialog()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
		}
	}

	public static void toastMessage(final Activity activity, final String message)
	{
		// Toast must be shown on the UI thread, so callers on any thread go through runOnUiThread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void toastMessage(Activity activity, String message, String logLevel)
	{
		// Only the exact string "e" logs at error level; null or any other value logs at debug.
		if ("e".equals(logLevel))
		{
			Log.e(LOG_TAG, message);
		}
		else
		{
			Log.d(LOG_TAG, message);
		}
		toastMessage(activity, message);
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect; recycling comes after compress
		// because a recycled bitmap can no longer be drawn.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle)
		{
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
