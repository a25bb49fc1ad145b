/*
 * Carries one integer x, y point across a Parcel.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人脸坐标点
 */
public class ARM_FACE_POINT implements Parcelable {

    public ARM_FACE_POINT() {
    }

    /**
     * x is read before y, the same order writeToParcel writes them; swapping either side would
     * swap the coordinates.
     */
    public ARM_FACE_POINT(Parcel in) {
        x = in.readInt();
        y = in.readInt();
    }

    //横坐标
    public int x;

    //纵坐标
    public int y;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(x);
        parcel.writeInt(y);
    }

    /**
     * Parcel readers rebuild points from their two ints through this.
     */
    public static final Creator<ARM_FACE_POINT> CREATOR = new Creator<ARM_FACE_POINT>() {
        @Override
        public ARM_FACE_POINT createFromParcel(Parcel in) {
            return new ARM_FACE_POINT(in);
        }

        @Override
        public ARM_FACE_POINT[] newArray(int size) {
            return new ARM_FACE_POINT[size];
        }
    };
}
