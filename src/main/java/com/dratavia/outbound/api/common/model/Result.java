package com.dratavia.outbound.api.common.model;

/**
 * The server's reply envelope: code 200 is success, msg is the server's message, data the payload
 * and total the page count where the reply is a page.
 */
public class Result<T> {

    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;
    private Long total;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Long getTotal() {
        return total;
    }
}
