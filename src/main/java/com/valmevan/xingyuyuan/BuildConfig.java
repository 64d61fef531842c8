package com.valmevan.xingyuyuan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
