/*
 * Holds one decode result: the decoded string, its code type, a length, the four corners of its
 * outline, an angle and a filter flag. Each corner setter builds a fresh Points from x and y
 * instead of changing the stored one, so a Points object fetched earlier keeps its old values. The
 * nested Points type can only be created inside CodeInfo, because its constructor is private.
 */
package com.evrivel.codereader.code;

import SyreDor.MVIDCodeReaderDefine.MVID_CODE_TYPE;

public class CodeInfo {
    private String strCode;                                //解码字符串
    private MVID_CODE_TYPE enBarType;                    //码类型，一维码，二维码
    private int length;                                    //长度
    //框点位置
    private Points pointsLeftTop;
    private Points pointsLeftBottom;
    private Points pointsRightBottom;
    private Points pointsRightTop;
    private int angle;
    private int filterFlag;

    public int getAngle() {
        return angle;
    }

    public MVID_CODE_TYPE getEnBarType() {
        return enBarType;
    }

    public int getFilterFlag() {
        return filterFlag;
    }

    public int getLength() {
        return length;
    }

    public Points getPointsLeftBottom() {
        return pointsLeftBottom;
    }

    public Points getPointsLeftTop() {
        return pointsLeftTop;
    }

    public Points getPointsRightBottom() {
        return pointsRightBottom;
    }

    public Points getPointsRightTop() {
        return pointsRightTop;
    }

    public String getStrCode() {
        return strCode;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setEnBarType(MVID_CODE_TYPE enBarType) {
        this.enBarType = enBarType;
    }

    public void setFilterFlag(int filterFlag) {
        this.filterFlag = filterFlag;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPointsLeftBottom(int x, int y) {
        Points points = new Points();
        points.setnX(x);
        points.setnY(y);
        this.pointsLeftBottom = points;
    }

    public void setPointsLeftTop(int x, int y) {
        Points points = new Points();
        points.setnX(x);
        points.setnY(y);
        this.pointsLeftTop = points;
    }

    public void setPointsRightBottom(int x, int y) {
        Points points = new Points();
        points.setnX(x);
        points.setnY(y);
        this.pointsRightBottom = points;
    }

    public void setPointsRightTop(int x, int y) {
        Points points = new Points();
        points.setnX(x);
        points.setnY(y);
        this.pointsRightTop = points;
    }

    public void setStrCode(String strCode) {
        this.strCode = strCode;
    }
    /**
     * Integer coordinate pair; a new instance starts at (0, 0) before the setters run.
     */
    public static class Points {   //坐标
            private int nX;      //坐标x
            private int nY;      //坐标y

            private Points() {
                nX = 0;
                nY = 0;
            }

            public int getnX() {
                return nX;
            }

            public int getnY() {
                return nY;
            }

            public void setnX(int nX) {
                this.nX = nX;
            }

            public void setnY(int nY) {
                this.nY = nY;
            }
    }

    /**
     * Starts with an empty code string and zero numbers; enBarType and all four corners remain
     * null.
     */
    public CodeInfo(){
        strCode = "";
        length = 0;
        angle = 0;
        filterFlag = 0;
    }
}
