/*
 * Holds an order number, a phone number and a list of PackVO parcels. The accessors store and
 * return the given references without copying or checking them.
 */
package com.dratavia.outbound.api.vo;

import java.util.List;

/**
 * 出库contract
 **/
public class OutboundVO {
    // 预定单号
    private String no;
    // 实体包裹
    private List<PackVO> list;
    // 用户手机号
    private String phone;

    /**
     * Returns null until setList is called, so callers must handle a missing list.
     */
    public List<PackVO> getList() {
        return list;
    }

    public String getNo() {
        return no;
    }

    public String getPhone() {
        return phone;
    }

    public void setList(List<PackVO> list) {
        this.list = list;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
