/*
 * Holds one page of results of any item type, along with the paging values desc, token, key and
 * size. Each value is read and written through plain accessors that do no checks.
 */
package com.dratavia.outbound.api.common.model;

import java.util.List;

public class PageToken<T> {
    private List<T> list;
    /**
     * An Integer that stays null until it is set, unlike size, whose primitive int defaults to 0.
     */
    private Integer desc;
    private String token;
    private String key;
    private int size;

    public Integer getDesc() {
        return desc;
    }

    public String getKey() {
        return key;
    }

    public List<T> getList() {
        return list;
    }

    public int getSize() {
        return size;
    }

    public String getToken() {
        return token;
    }

    public void setDesc(Integer desc) {
        this.desc = desc;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
