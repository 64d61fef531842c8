/*
 * Connects native code to the Android camera and gallery. Static JNI entry points use the activity
 * stored in actInstance to start a capture or pick intent. onActivityResult turns the returned
 * content URI into a file path and reports it through callBackFromIntenet. A capture first inserts
 * a MediaStore row and keeps its URI in a static field that is saved to and restored from instance
 * state. The JNI entry points need onCreate to have run first so that actInstance is set.
 */
package com.valmevan.xingyuyuan.photobyintent;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PhotoIntentActivity extends Cocos2dxActivity {
	private static final String LOG_TAG = "valmevanPic";
	/**
	 * Set in onCreate. Each static JNI method casts it, so a call made before onCreate fails on
	 * null.
	 */
	public static Activity actInstance = null;
	private static String mCurrentPhotoPath="";
	/**
	 * Read by onActivityResult to find the captured file or to delete the unused row.
	 */
	private static Uri mCapturedImageURI = null;
	/**
	 * Uses ACTION_TAKE_PHOTO_B so that onActivityResult routes the reply to the capture branch.
	 */
	public static void takePictureJNI()
	{
		Log.d(LOG_TAG, "takePictureJNI");
		((PhotoIntentActivity)actInstance).dispatchTakePictureIntent(ACTION_TAKE_PHOTO_B);
	}
	public static void getPictureJNI(String imgFileName)
	{
		mCurrentPhotoPath=imgFileName;
		Log.d(LOG_TAG, "getPictureJNI:" + mCurrentPhotoPath);
		((PhotoIntentActivity)actInstance).dispatchGetPicture(ACTION_GET_PHOTO);
	}
    public static void removePhotoViewJNI()
    {
    	Log.d(LOG_TAG, "removePhotoViewJNI");
    }
    /**
     * Called from onActivityResult, with a null path when the request failed, was cancelled or had
     * an unknown code, and with a null path and RESULT_CANCELED when no camera app takes the capture.
     */
    private static native void callBackFromIntenet(String path,int resultCode);
    
    /**
     * These are the request codes given to startActivityForResult. onActivityResult has branches
     * only for 1 and 3, so any other code reaches the callback with a null path.
     */
    private static final int ACTION_TAKE_PHOTO_B = 1;
    private static final int ACTION_TAKE_PHOTO_S = 2;
    private static final int ACTION_GET_PHOTO = 3;
    
    private void dispatchGetPicture(int actionCode)
    {
    	// ACTION_PICK over external images returns the chosen image's content URI in the result
    	// intent's data.
    	Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    	startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"),actionCode);
    }
    private void dispatchTakePictureIntent(int actionCode) {
    	ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "this uploadfile.");
        // The insert runs before the capture intent; the row is deleted again if no camera app
        // resolves or the user cancels.
        mCapturedImageURI = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image into the inserted row, so the
        // result is read through mCapturedImageURI.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
        // Without a matching camera app no activity is started, so native code is answered here.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null){
        	startActivityForResult(takePictureIntent, actionCode);
        }
        else
        {
        	getContentResolver().delete(mCapturedImageURI, null, null);
        	callBackFromIntenet(null, RESULT_CANCELED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actInstance = this;
        // A process killed while the camera app was open comes back without the static URI.
        if (savedInstanceState != null) {
        	mCapturedImageURI = savedInstanceState.getParcelable("mCapturedImageURI");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mCapturedImageURI", mCapturedImageURI);
    }

    
    public String getRealPathFromURI(Uri contentUri) {
		try {
		     String[] proj = { MediaStore.Images.Media.DATA };
		     // managedQuery hands the cursor to the activity to manage, which is why it is not
		     // closed here.
		     Cursor cursor = managedQuery( contentUri, proj, null, null, null);
		     int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		     cursor.moveToFirst();
		     return cursor.getString(column_index);
		}
		catch(Exception e){
			return contentUri.getPath();
		}
	}
	
	/**
	 * Creates or overwrites the file at fileName. An IOException is only logged, so the caller
	 * gets no sign that the write failed.
	 */
	protected void makeImageInPath(Bitmap finalBitmap,String fileName)
	{
		Log.d(LOG_TAG,"makeImageInPath:"+fileName);
		File f = new File(fileName);  
	    
	    FileOutputStream filestream;  
	    try {
	    	filestream = new FileOutputStream(f);
	    	// Quality 100 is the highest JPEG setting.
	    	finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, filestream);
	    	filestream.close();
	    } 
	    catch (IOException e) 
	    {
	    	Log.d(LOG_TAG,"makeImage error:"+e);
			e.printStackTrace();
		}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	String realPath=null;
    	switch(requestCode)
    	{
    	case ACTION_GET_PHOTO:
    		{
    			if(resultCode == RESULT_OK)
    			{
    				Log.d(LOG_TAG,"ok.. get a picture");
    				Uri selectedImageUri = data.getData();
    				realPath=getRealPathFromURI(selectedImageUri);
    				Log.d(LOG_TAG,"path:" + realPath);
    			}
    		}
    		break;
    	case ACTION_TAKE_PHOTO_B:
    		{
    			if(resultCode == RESULT_OK)
    			{
    				Log.d(LOG_TAG,"ok.. take a picture");
    				// The capture result intent is not used, because the image went to the URI
    				// passed as EXTRA_OUTPUT.
    				realPath=getRealPathFromURI(mCapturedImageURI);
    				Log.d(LOG_TAG,"path:" + realPath);
    			}
    			else
    			{
    				// Removes the row inserted before the capture so that MediaStore is not left
    				// with an empty image entry.
    				getContentResolver().delete(mCapturedImageURI, null, null);
    			}
    		}
    		break;
    	default:
    		break;
    	}
    	
        // Runs for every request code and passes the raw resultCode through with the path.
        callBackFromIntenet(realPath,resultCode);
    }
    
    
}
