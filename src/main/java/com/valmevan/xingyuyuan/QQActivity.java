/*
 * Connects native code to the QQ SDK for login, restoring a session, fetching the user's profile
 * and sharing images. The static *JNI methods forward to the running instance held in actInstance,
 * so they work only after onCreate has run. loginQQ, or registerAppInQQ with stored credentials,
 * creates the Tencent object in mTencent, which logout, the profile fetch and sharing then use.
 * Results go back to native code: login data to saveLogInInfoJNI, the nickname and picture URL to
 * sendToWebServerJNI, and every share outcome to callBackSendToQQJNI.
 */
package com.valmevan.xingyuyuan;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stacked activity: weiboActivity extends this class, which extends valmevanProject, so one
 * activity instance serves both the QQ and the Weibo bridges, reached from native code through
 * static methods.
 */
public class QQActivity extends valmevanProject 
{

	/**
	 * Path of the image in the most recent share, which the share listener reports back; a new
	 * share started before the previous callback arrives replaces it.
	 */
	public static String mPath;
	
	public Tencent mTencent;
	
	private static final String LOG_TAG  = "qqLog"; 
	private UserInfo mInfo;
	
	private int mWhere = -1;
	
	public static Activity actInstance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here so the static JNI entry points can reach this instance; until then actInstance
		// is null.
		actInstance = this;
	}

	public static void loginQQJNI()
	{
		Log.d(LOG_TAG,"loginQQJNI");
		((QQActivity)actInstance).loginQQ();
	}
	
	public static void logoutQQJNI()
	{Log.d(LOG_TAG,"logoutQQJNI");
		((QQActivity)actInstance).logoutQQ();
	}
	public static void getInfoQQJNI()
	{
		Log.d(LOG_TAG,"getInfoQQJNI");
		((QQActivity)actInstance).updateUserInfoQQ();
	}
	
	private static native void sendToWebServerJNI(String nick,String face);
	
	public static void sendImageToQQJNI(int where, String path, String desc)
	{
		((QQActivity)actInstance).sendImageToQQ(where, path, desc);
	}
	private static native void callBackSendToQQJNI(String path);
	
	public static void registerAppInQQJNI(String token, String openid, String expired)
	{
		Log.d(LOG_TAG,"token:***:"+openid+":"+expired);
		((QQActivity)actInstance).registerAppInQQ(token, openid, expired);
	}
	
	/**
	 * Restores a session from credentials that native code passes in, without showing any login
	 * UI; each call replaces mTencent with a new instance.
	 */
	public void registerAppInQQ(String token, String openid, String expired)
	{
		Log.d(LOG_TAG,"registerApp android QQ:***:"+openid+":"+expired);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", actInstance.getApplicationContext());	
		mTencent.setAccessToken(token, expired);
		mTencent.setOpenId(openid);
	}
	
	public void initOpenidAndToken(JSONObject jsonObject) 
	{
		// All three keys are read before mTencent is touched, so a missing key throws into the
		// catch and leaves both the session and the saved data unchanged.
		try {
			long currentTime = System.currentTimeMillis();
			Log.d(LOG_TAG,"time:"+currentTime);
			String token = jsonObject.getString("access_token");
			long expiresIn = jsonObject.getLong("expires_in");
			String expiresInSeconds = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			// expires_in is a relative number of seconds; a value of 7200 adds 7,200,000 ms to
			// now, giving the absolute expiry that is formatted for native storage.
			currentTime += expiresIn*1000;
			Date date = new Date(currentTime);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a");
			String expires = dateFormat.format(date);
			Log.d(LOG_TAG,"expiresIn:"+expiresIn);
			Log.d(LOG_TAG,"expiresInSeconds:"+expiresInSeconds);
			Log.d(LOG_TAG,"expires:"+expires);
			// The SDK takes the relative seconds as text, while native code receives both the
			// formatted absolute time and those seconds.
			mTencent.setAccessToken(token, expiresInSeconds);
			mTencent.setOpenId(openId);
			saveLogInInfoJNI(token,openId,expires,expiresInSeconds);
			Log.d(LOG_TAG,"okok!");
		} catch (Exception e) {
			Log.d(LOG_TAG,"error init"+e);
		}
	}
	
	private static native void saveLogInInfoJNI(String token, String openid, String expires,String expiresInSeconds);
	
	public void loginQQ()
	{
		Log.d(LOG_TAG,"LOGIN QQ start");
		
		// The instance is created on the calling thread; only the login call, which shows UI, is
		// posted to the UI thread.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", actInstance.getApplicationContext());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(LOG_TAG,"LOGIN QQ");
				mTencent.login(actInstance, "all", loginListener);		
			}	
		});
		
	}
	
	public void logoutQQ()
	{
		Log.d(LOG_TAG,"LOGOUT QQ");
		// Needs the mTencent set up earlier by loginQQ or registerAppInQQ.
		mTencent.logout(this);	
	}
	
	/**
	 * Shared handling for SDK callbacks: onComplete stops null responses and empty JSON objects
	 * with a dialog and passes everything else to doComplete, which does nothing unless a subclass
	 * overrides it.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (null == response) {
				Util.showResultDialog(actInstance.getApplicationContext(), "返回为空", "登录失败");
				return;
			}
			// Any non-null response is taken to be a JSONObject.
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				Util.showResultDialog(actInstance.getApplicationContext(), "返回为空", "登录失败");
				return;
			}
			Log.d(LOG_TAG,"login response received");
			doComplete(jsonResponse);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			Util.toastMessage(actInstance, "onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.toastMessage(actInstance, "onCancel: ");
			Util.dismissDialog();

		}
	}
	
	/**
	 * On a successful login, the response goes to initOpenidAndToken, which sets the session and
	 * saves it natively.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			Log.d(LOG_TAG,"LOGIN OK+values");
			initOpenidAndToken(values);
		}
	};
	
	private void updateUserInfoQQ() {
		// The profile is requested only when the SDK reports a valid session; otherwise the method
		// just logs, and native code gets no callback.
		if (mTencent != null && mTencent.isSessionValid()) {
			runOnUiThread(new Runnable() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void run() 
				{
					mInfo = new UserInfo(actInstance, mTencent.getQQToken());	
					mInfo.getUserInfo(getInfoListener);	
				}
			});
		} else {
			Log.d(LOG_TAG,"fail");
		}
	}
	IUiListener getInfoListener = new IUiListener() 
    {
		  @Override
		    public void onComplete(final Object response) 
		    {
			  	Log.d(LOG_TAG,"complet load user info");
		    	// A missing key leaves its empty string, so each completed fetch calls native code
		    	// once, even when neither field is present.
		    	String nick ="",pic = "";
		    	JSONObject json = (JSONObject) response;
		    	if(json.has("nickname"))
		    	{
					try 
					{
						nick = json.getString("nickname");
					} 
					catch (final JSONException e)
				    {
				        e.printStackTrace();
				    }
		    	}
		    	if(json.has("figureurl_qq_2"))
		    	{
					try {
						pic = json.getString("figureurl_qq_2");
					} 
					catch (final JSONException e) 
					{
				        e.printStackTrace();
					}
		    	}
		    	sendToWebServerJNI(nick,pic);
		    }
		    // Errors and cancels are dropped here, so native code receives nothing for them.
		    @Override
		    public void onError(UiError e)
		    {
		        
		    }
		    @Override
		    public void onCancel()
		    {}
    };
    
    /**
     * Every outcome, cancel and error included, reports mPath, so native code always learns that
     * the share has ended.
     */
    IUiListener qqShareListener = 
    	new IUiListener() 
        {
            @Override
            public void onCancel() {
                Log.d(LOG_TAG, "cancel");
                callBackSendToQQJNI(mPath);
            }
            @Override
            public void onComplete(Object response) 
            {
                Log.d(LOG_TAG, "onComplete: " + response.toString());
                callBackSendToQQJNI(mPath);
            }
            
            @Override
            public void onError(UiError e) {
                Util.toastMessage(QQActivity.this, "onError: " + e.errorMessage, "e");
                Log.d(LOG_TAG, "onError: " + e.errorMessage);
                callBackSendToQQJNI(mPath);
            }
    };
	
	public void sendImageToQQ(int where, String path, String desc)
	{
		mPath = path;
		Log.d(LOG_TAG,"sendToQQ:"+path);
		final Bundle params = new Bundle();
        params.putString("title", "分享给你个宝贝");
        params.putString("targetUrl", "http://www.shop.example");
        params.putString("summary", desc);
        params.putString("imageLocalUrl", path);
        params.putString("appName", "tencentYOUR_QQ_APP_ID");
        params.putInt("req_type", 1);
        
        // A value of 0 shares to QQ and 1 to Qzone; any other value stores the path but shares
        // nothing and triggers no callback.
        mWhere = where;
        if(mWhere == 0)
        {
        	mTencent.shareToQQ(this, params, qqShareListener);
        }
        else if(mWhere == 1)
        {
        	mTencent.shareToQzone(this, params, qqShareListener);	
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // mTencent is still null if neither login nor registration ran.
		 if (mTencent != null)
			 mTencent.releaseResource();
		
	}
	
	
}
