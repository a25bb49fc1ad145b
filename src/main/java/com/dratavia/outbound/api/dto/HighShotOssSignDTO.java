/*
 * Plain holder for a filename and a no value. The no field is declared after its accessors, which
 * Java allows.
 */
package com.dratavia.outbound.api.dto;

public class HighShotOssSignDTO {
    private String filename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    private String no;
}
