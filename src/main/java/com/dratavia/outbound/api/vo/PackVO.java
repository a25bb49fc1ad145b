/*
 * Describes one parcel: its id, a Brand, a phone number, an order number and a pickup code. Each
 * value has a getter and setter that do no checks and no copying.
 */
package com.dratavia.outbound.api.vo;

/**
 * 实体包裹类
 **/
public class PackVO {
    /**
     * 包裹ID
     *  */
    private String id;

    /**
     * 品牌重量回写
     *  */
    private Brand brand;

    /**
     * 用户手机号
     *  */
    private String phone;

    /**
     * 预定单号
     *  */
    private String no;

    /**
     * 取件码
     *  */
    private String pickupCode;

    /**
     * Returns the stored Brand reference itself, so changes a caller makes to it are seen by this
     * PackVO too.
     */
    public Brand getBrand() {
        return brand;
    }

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Null until setPickupCode is called, and an empty string is stored as given.
     */
    public String getPickupCode() {
        return pickupCode;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }
}
