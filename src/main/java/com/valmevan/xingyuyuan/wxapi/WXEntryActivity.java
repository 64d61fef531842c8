/*
 * Bridges native code to the WeChat SDK. The static block loads the native library. Static JNI
 * methods forward through actInstance to check whether WeChat is installed, initialise the API,
 * log in, or share text or a webpage card with a thumbnail. initWechat must run before any send,
 * login or install check, because api starts out null. Replies come through handleIntent into
 * onResp. When the reply answers a pending login, which mRequestState marks, onResp passes the
 * auth code to native code through getTokenIdJNI.
 */
package com.valmevan.xingyuyuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmevan.xingyuyuan.Util;
import com.valmevan.xingyuyuan.weiboActivity;

/**
 * 分享和访问用户信息
 */
public class WXEntryActivity extends weiboActivity implements IWXAPIEventHandler
{
	static 
	{  
        // Runs at class initialisation, so the native methods are bound before any JNI call
        // reaches them.
        System.loadLibrary("game");  
    } 
	private static final String LOG_TAG = "wechatLog";
	public static Activity actInstance = null;
	/**
	 * Stays null until initWechat runs.
	 */
	private IWXAPI api = null;
	/**
	 * 2 marks a pending login and -1 marks no request; onResp checks it and the reply's type to
	 * tell login replies apart and resets it after every reply.
	 */
	public static int mRequestState=-1;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        actInstance = this;
        Log.d(LOG_TAG,"WXEntryActivity onCreate");
    }
    private static native void getTokenIdJNI(String tokenForJS);
    

    private static native void setLauchArgument(String str);
    /**
     * where is passed straight through as the request scene.
     */
    public static boolean sendTextContentJNI(int where,String textContent)
    {
    	return ((WXEntryActivity)actInstance).sendTextContent(where,textContent);
    }
    public static boolean sendImageContentJNI(int where,String imageFirstPath,String imageFinalPath,String url,String desc,String openuri)
    {
    	return ((WXEntryActivity)actInstance).sendImageContent(where,imageFirstPath,imageFinalPath,url,desc,openuri);
    }
    public static boolean isWXAppInstalledJNI()
    {
    	return ((WXEntryActivity)actInstance).api.isWXAppInstalled();
    }
    public static void initWechatJNI()
    {
    	((WXEntryActivity)actInstance).initWechat();
    }
    public static void loginWechatJNI()
    {
    	((WXEntryActivity)actInstance).loginWechat();
    }
    
    /**
     * Replies from WeChat come back as new intents to this activity. setIntent keeps getIntent
     * current, and replies that arrive while api is null are dropped.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        setIntent(intent);

        if(api!=null)
        {
        	api.handleIntent(intent,this);
        }
	}
    
    public void initWechat() 
    {
        // The third argument asks the SDK to check the app signature. The same id is then
        // registered with WeChat.
        api=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Handles the launch intent in case a WeChat reply started this activity.
        api.handleIntent(getIntent(),this);
    }

    public void loginWechat()
	{
		Log.d(LOG_TAG,"login we chat");
		// Set before sendReq so that onResp can recognise the reply as a login.
		mRequestState=2;
		SendAuth.Req sendReq=new SendAuth.Req();
		sendReq.scope="snsapi_userinfo";
		sendReq.state="xinyuyuanANDROID";
		api.sendReq(sendReq);
	}
    
    

	public void onReq(BaseReq req) {
		Log.d(LOG_TAG,"onReq");
		switch (req.getType())
        {
        default:
            break;
        }
	}

	
	public void onResp(BaseResp resp) {
		Log.d(LOG_TAG,"onResp");
		switch (resp.errCode)
		{
		// errCode 0 means success, -4 means auth denied and -2 means the user cancelled. Only a
		// successful login reply reaches native code; every other reply is only logged.
		case 0:
			{
				Log.d(LOG_TAG,"onRespERR_OK:" + mRequestState);
				if(mRequestState==2 && resp instanceof SendAuth.Resp)//登录
				{
					Log.d(LOG_TAG,"login wechat ok");
					getTokenIdJNI(((SendAuth.Resp)resp).code);
				}
				break;
			}
		case -4:
		{
			Log.d(LOG_TAG,"onRespERR_AUTH_DENIED");
			break;
		}
		case -2:
		{
			Log.d(LOG_TAG,"onRespERR_USER_CANCEL");
			break;
		}
		default:
		{
			Log.d(LOG_TAG,"onRespdefault");
			break;
		}
		}
		mRequestState=-1;
	}
    
	
	/**
	 * Makes a request id from the type followed by the current time in milliseconds, for example
	 * "img" followed by the digits of currentTimeMillis. A null type gives just the digits.
	 */
	private String buildTransaction(String type)
	{
		if (type == null)
			return String.valueOf(System.currentTimeMillis());
		else
			return type + System.currentTimeMillis();
	}
 
	public boolean sendTextContent(int where,String textContent)
	{
		Log.d(LOG_TAG,"sendTextContent:" + textContent);
		WXTextObject textObj = new WXTextObject();
		textObj.text = textContent;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// The text doubles as the message description.
		msg.description = textContent;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = where;
		return api.sendReq(req);
		
	}
    /**
     * Sends a webpage card that opens openuri, titled with a fixed string, with desc as its
     * description and a thumbnail taken from imageFirstPath.
     */
    public boolean sendImageContent(int where,String imageFirstPath,String imageFinalPath,String url,String desc,String openuri)
    {
    	WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = openuri;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "分享给你个宝贝";
        msg.description = desc;
        // decodeFile returns null for a missing or undecodable file.
        Bitmap bmp = BitmapFactory.decodeFile(imageFirstPath);
        msg.thumbData = Util.bmpToByteArray(bmp, true);  
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = where;
		// Returns api.sendReq's result to native code.
		return api.sendReq(req);
    }
  
}
