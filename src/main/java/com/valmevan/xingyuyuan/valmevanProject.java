/*
 * Main activity. It sets up Baidu Mobile Stats in onCreate and reports session resume and pause to
 * StatService. Its static JNI methods forward page-start, page-end and event logs through the
 * instance stored in actInstance. That field must be set in onCreate before native code calls in.
 */
package com.valmevan.xingyuyuan;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;

public class valmevanProject extends crWebPage{
	
	public static Activity actInstance = null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actInstance = this;
        
    	// These calls set the app key, a session timeout of 30, exception logging, no send delay,
    	// and sending of logs at app start.
    	StatService.setAppKey("YOUR_BAIDU_APP_KEY");  // 百度统计相关  
    	StatService.setSessionTimeOut(30);  
    	StatService.setOn(this, StatService.EXCEPTION_LOG);  
    	StatService.setLogSenderDelayed(0);  
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 0);
    }

	public static void pageViewLogStartJNI(String PageName)
	{
		((valmevanProject) actInstance).logPageStart(PageName);
	}
	public static void pageViewLogEndJNI(String PageName)
	{
		((valmevanProject) actInstance).logPageEnd(PageName);
	}
	public static void eventLogJNI(String eventId,String label)
	{
		((valmevanProject) actInstance).logEvent(eventId,label);
	}
	/**
	 * Each page start should be matched by logPageEnd with the same name so that StatService can
	 * measure the page view.
	 */
	public void logPageStart(String PageName)
	{
		StatService.onPageStart(this, PageName);
	}
	public void logPageEnd(String PageName)
	{
		StatService.onPageEnd(this, PageName);
	}
	public void logEvent(String eventId,String label)
	{
		// The Runnable reads the event from these fields. Each call counts the event once, because
		// the count argument is 1.
		mId=eventId;
		mv=label;
		new Thread(new Runnable() {
	        public void run() {
	        	StatService.onEvent(actInstance.getApplicationContext(), mId, mv, 1);
	        }
	    }).run();
	}
	
	public String mId;
	public String mv;
	   
    @Override
    public void onResume(){
    	super.onResume();
    	// The onResume and onPause pair lets StatService time each session.
    	StatService.onResume(this);
    }
    @Override
    public void onPause(){
    	super.onPause();
    	StatService.onPause(this);
    }
}
