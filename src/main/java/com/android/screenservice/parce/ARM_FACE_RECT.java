/*
 * Carries a face rectangle across a Parcel as four integer edges.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人脸矩形区域
 */
public class ARM_FACE_RECT implements Parcelable {

    public ARM_FACE_RECT() {
    }

    /**
     * Edges are read in left, top, right, bottom order, as they are written; a change of order on
     * one side only would deliver the edges shuffled.
     */
    public ARM_FACE_RECT(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
    }

    //左边界
    public int left;

    //上边界
    public int top;

    //右边界
    public int right;

    //下边界
    public int bottom;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the four ints in the order the constructor reads them.
        parcel.writeInt(left);
        parcel.writeInt(top);
        parcel.writeInt(right);
        parcel.writeInt(bottom);
    }

    public static final Creator<ARM_FACE_RECT> CREATOR = new Creator<ARM_FACE_RECT>() {
        @Override
        public ARM_FACE_RECT createFromParcel(Parcel in) {
            return new ARM_FACE_RECT(in);
        }

        @Override
        public ARM_FACE_RECT[] newArray(int size) {
            return new ARM_FACE_RECT[size];
        }
    };
}
