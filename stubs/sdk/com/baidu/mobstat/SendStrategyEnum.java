// Stand-in for the Baidu statistics SDK's send strategies (its server can't be had here).
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
