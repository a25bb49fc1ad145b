package com.dratavia.outbound.api.vo;

/**
 * 激活结果: the station's token and name
 **/
public class ActivateHighShotVO {
    private String token;
    private String name;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }
}
