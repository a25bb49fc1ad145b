/*
 * Holds an express brand's name behind a getter only.
 */
package com.dratavia.outbound.api.vo;

/**
 * 快递品牌
 **/
public class Brand {
    private String name;

    public String getName() {
        return name;
    }
}
