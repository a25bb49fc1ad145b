package com.android.facecameracontrol.screen;

/**
 * 系统息屏时间设置枚举类型
 */
public enum ScreenTimeType {

    // 永不息屏
    Never,
    // 15s
    FifteenSeconds,
    // 30s
    ThirtySeconds,
    // 1分钟
    OneMinute,
    // 2分钟
    TwoMinutes,
    // 5分钟
    FiveMinutes,
    // 10分钟
    TenMinutes,
    // 30分钟
    ThirtyMinutes
}
