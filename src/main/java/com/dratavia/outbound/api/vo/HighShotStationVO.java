package com.dratavia.outbound.api.vo;

/**
 * 驿站信息: the current app version and the path of its APK
 **/
public class HighShotStationVO {
    private Long versionCode;
    private String path;

    public Long getVersionCode() {
        return versionCode;
    }

    public String getPath() {
        return path;
    }
}
