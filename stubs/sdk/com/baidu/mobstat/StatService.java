// Small working replacement for the Baidu statistics SDK, whose server can't be had here: it keeps the
// settings it is given, and logs and records each session, page view and event in `records`.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatService {
    public static final int EXCEPTION_LOG = 1;
    private static final String LOG_TAG = "StatService";

    public static String appKey;
    public static int sessionTimeOut;
    public static int onFlags;
    public static int logSenderDelay;
    public static SendStrategyEnum sendStrategy;
    public static final List<String> records = new ArrayList<>();
    private static final Map<String, Long> pageStarts = new HashMap<>();

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setSessionTimeOut(int seconds) {
        sessionTimeOut = seconds;
    }

    public static void setOn(Context context, int flags) {
        onFlags |= flags;
    }

    public static void setLogSenderDelayed(int seconds) {
        logSenderDelay = seconds;
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval) {
        sendStrategy = strategy;
    }

    public static void onResume(Context context) {
        record("session start " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("session end " + context.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
        record("page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Long start = pageStarts.remove(page);
        if (start == null) {
            Log.w(LOG_TAG, "onPageEnd without onPageStart: " + page);
            return;
        }
        record("page view " + page + " " + (SystemClock.elapsedRealtime() - start) + "ms");
    }

    public static void onEvent(Context context, String id, String label, int count) {
        record("event " + id + " " + label + " " + count);
    }

    /**
     * Each call here only logs and appends a line; the Baidu SDK instead gathers these statistics
     * and sends them to its server.
     */
    private static void record(String line) {
        Log.d(LOG_TAG, line);
        records.add(line);
    }
}
