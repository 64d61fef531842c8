/*
 * Adds Weibo login and image sharing on top of the QQ activity, with static JNI entry points that
 * forward to the instance this class keeps in its own actInstance. login builds the auth objects
 * and starts single sign-on on the UI thread. The Weibo client's result comes back through
 * onActivityResult to AuthListener, which saves the token natively and then registers the share
 * API. initAppRegisterWithoutLogin registers the share API without auth, and one of these two
 * paths must run before sendImageToWeibo or onNewIntent, which use mShareWeiboAPI. Share results
 * arrive through intents and end in onResponse.
 */
package com.valmevan.xingyuyuan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class weiboActivity extends QQActivity implements IWeiboHandler.Request, IWeiboHandler.Response
{

	private static final String LOG_TAG  = "weiboLog";
	/**
	 * Hides QQActivity.actInstance; both hold the same object, because onCreate calls super before
	 * setting this one.
	 */
	public static Activity actInstance;
	
	public static final String APP_KEY      = "YOUR_WEIBO_APP_KEY";

    /**
     * 授权回调页。
     */
    public static final String REDIRECT_URL = "http://www.shop.example";

    /**
     * Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数，多个权限用逗号分隔。
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";

    /** 微博 Web 授权接口类，提供登录等功能  */
    private WeiboAuth mWeiboAuth;

    /** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能  */
    private Oauth2AccessToken mAccessToken;

    /** SSO 授权处理 */
    private SsoHandler mSsoHandler;
    
    /**
     * 微博微博分享接口实例
     */
    private IWeiboShareAPI  mShareWeiboAPI = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actInstance = this;
	}
	
	public static void loginJNI()
	{
		Log.d(LOG_TAG,"loginJNI");
		((weiboActivity)actInstance).login();
	}
	
	public static void sendImageToWeiboJNI(String path)
	{
		((weiboActivity)actInstance).sendImageToWeibo(path);
	}
	
	public static void registerAppInWeiboJNI()
	{
		((weiboActivity)actInstance).initAppRegisterWithoutLogin();
	}
	
	/**
	 * Separate from QQActivity's four-argument native method; JNI names include the class, so each
	 * one binds to its own function.
	 */
	private static native void saveLogInInfoJNI(String token, String openid, String expires);
	
	public void login()
	{
		Log.d(LOG_TAG,"LOGIN weibo start");
		 // 创建微博授权实例
        mWeiboAuth = new WeiboAuth(this, APP_KEY, REDIRECT_URL, SCOPE);

        // Kept in a field because onActivityResult must pass the Weibo client's result back to it.
        mSsoHandler = new SsoHandler(this, mWeiboAuth);
        
        runOnUiThread(new Runnable()
		{
			public void run() 
			{
				 // AuthListener gets the outcome once onActivityResult forwards it.
				 mSsoHandler.authorize(new AuthListener());			
			}
		});
	}

	public void initAppRegisterWithoutLogin()
	{
		Log.d(LOG_TAG,"initAppRegisterWithoutLogin");
		mWeiboAuth = new WeiboAuth(this, APP_KEY, REDIRECT_URL, SCOPE);
        // mWeiboAuth is built, but no authorize call is made on this path.
        registerSendRecv();
	}
	
	public void registerSendRecv()
	{
		Log.d(LOG_TAG,"registerSendRecv");

        // 创建微博 SDK 接口实例
        mShareWeiboAPI = WeiboShareSDK.createWeiboAPI(this, APP_KEY);

        // 注册第三方应用到微博客户端中
        mShareWeiboAPI.registerApp();

        // 处理当前 Intent 中微博客户端传来的请求和返回数据
        mShareWeiboAPI.handleWeiboRequest(getIntent(), this);
        // The Intent that started the activity is checked as well, in case the Weibo client
        // launched it with a request or response.
        mShareWeiboAPI.handleWeiboResponse(getIntent(), this);
	
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);

        // mSsoHandler is null until login has run, so activity results that arrive before then
        // skip it.
        if (mSsoHandler != null)
        {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // started the activity.
        setIntent(intent);
        // 接收微博客户端返回的数据
        mShareWeiboAPI.handleWeiboRequest(intent, this);
        mShareWeiboAPI.handleWeiboResponse(intent,this);
    }
    
    @Override
    public void onResponse(BaseResponse baseResp) 
    {
        // Going by the log texts, 0 is success, 1 is cancel and 2 is failure; only failure shows a
        // toast, any other code is ignored, and no case reports to native code.
        switch (baseResp.errCode) 
        {
        case 0:
        	Log.d(LOG_TAG,"weibosdk_demo_toast_share_success");
        	break;
        case 1:
        	Log.d(LOG_TAG,"weibosdk_demo_toast_share_canceled");
            break;
        case 2:
            Toast.makeText(this, 
                            "weibosdk_demo_toast_share_failed" + "Error Message: " + baseResp.errMsg, 
                            Toast.LENGTH_LONG).show();
            Log.d(LOG_TAG, 
                    "weibosdk_demo_toast_share_failed" + "Error Message: " + baseResp.errMsg);
            break;
        default:
            break;
        }
    }
    
    private BaseRequest mBaseRequest = null;
    
	@Override
	public void onRequest(BaseRequest baseReq)
	{
		// Keeps only the latest request, replacing any earlier one.
		mBaseRequest = baseReq;
		Log.d(LOG_TAG,"onRequest");
	}

	private void sendImageToWeibo(String path)
	{
		Log.d(LOG_TAG,"sendImageToWeibo:"+path);
		WeiboMessage weiboMessage = new WeiboMessage();

        ImageObject imageObject = new ImageObject();
        
        // decodeFile returns null when the file is missing or is not an image, and that null is
        // then passed on as the image.
        Bitmap bmpImg = BitmapFactory.decodeFile(path);
        
        imageObject.setImageObject(bmpImg);
        imageObject.actionUrl = "http://www.shop.example";
        weiboMessage.mediaObject = imageObject;
        
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The millisecond clock as text serves as the transaction id, so requests made in
        // different milliseconds get different ids.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        
        mShareWeiboAPI.sendRequest(request);
	}
    
    class AuthListener implements WeiboAuthListener 
    {

        @Override
        public void onComplete(Bundle values) 
        {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            
            // Only a valid parsed token is saved and followed by share registration; otherwise the
            // user sees a toast that includes any returned code.
            if (mAccessToken.isSessionValid())
            {
                String token 		= mAccessToken.getToken();
                // getExpiresTime is an absolute time in milliseconds, so unlike QQActivity no
                // offset from now is added before formatting.
                long   expiresTime	= mAccessToken.getExpiresTime();
                String openId  		= mAccessToken.getUid();
                Date date = new Date(expiresTime);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a");
				String expires = dateFormat.format(date);
                Log.d(LOG_TAG,"token:***");
                Log.d(LOG_TAG,"openId:"+openId);
                Log.d(LOG_TAG,"expires:"+expires);
                saveLogInInfoJNI(token,openId,expires);
                // On this path, sharing is registered only after a successful login.
                registerSendRecv();
                Log.d(LOG_TAG,"auth ok...set token");
            }
            else 
            {
                String code = values.getString("code");
                String message = "weibo auth fail!";
                if (!TextUtils.isEmpty(code)) 
                {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(weiboActivity.this, message, Toast.LENGTH_LONG).show();
                Log.d(LOG_TAG, message);
            }
        }

        @Override
        public void onCancel() 
        {
            // Cancel and exception only show a toast and log; native code is not told.
            Toast.makeText(weiboActivity.this, 
                            "auth cancelled", Toast.LENGTH_LONG).show();
            Log.d(LOG_TAG, "auth cancelled");
        }

        @Override
        public void onWeiboException(WeiboException e) 
        {
            Toast.makeText(weiboActivity.this, 
                            "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
            Log.d(LOG_TAG, "Auth exception : " + e.getMessage());
        }

    }
}
