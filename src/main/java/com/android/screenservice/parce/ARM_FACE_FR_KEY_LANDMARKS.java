/*
 * Holds a point count and five named facial points, each an ARM_FACE_POINT, and moves them through
 * a Parcel. The count is written first, then leftEye, rightEye, nose, leftMouth and rightMouth.
 * The Parcel constructor reads them in that same order.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关键点信息
 */
public class ARM_FACE_FR_KEY_LANDMARKS implements Parcelable {

    /**
     * The no-arg constructor leaves pointCount at 0, while all five points already exist as
     * default instances.
     */
    public ARM_FACE_FR_KEY_LANDMARKS() {
    }

    public ARM_FACE_FR_KEY_LANDMARKS(Parcel in) {
        // pointCount is read and written independently of the points, and all five points are
        // serialized whatever its value; a pointCount of 3 still carries five points.
        pointCount = in.readInt();
        leftEye = in.readParcelable(ARM_FACE_POINT.class.getClassLoader());
        rightEye = in.readParcelable(ARM_FACE_POINT.class.getClassLoader());
        nose = in.readParcelable(ARM_FACE_POINT.class.getClassLoader());
        leftMouth = in.readParcelable(ARM_FACE_POINT.class.getClassLoader());
        rightMouth = in.readParcelable(ARM_FACE_POINT.class.getClassLoader());
    }

    //关键点个数
    public int pointCount;

    //左眼中心点
    public ARM_FACE_POINT leftEye = new ARM_FACE_POINT();

    //右眼中心点
    public ARM_FACE_POINT rightEye = new ARM_FACE_POINT();

    //鼻尖点
    public ARM_FACE_POINT nose = new ARM_FACE_POINT();

    //左嘴角点
    public ARM_FACE_POINT leftMouth = new ARM_FACE_POINT();

    //右嘴角点
    public ARM_FACE_POINT rightMouth = new ARM_FACE_POINT();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(pointCount);
        // Each point goes through writeParcelable, which also records the class name, so every
        // point costs more on the wire than its coordinates alone.
        parcel.writeParcelable(leftEye, i);
        parcel.writeParcelable(rightEye, i);
        parcel.writeParcelable(nose, i);
        parcel.writeParcelable(leftMouth, i);
        parcel.writeParcelable(rightMouth, i);
    }

    public static final Creator<ARM_FACE_FR_KEY_LANDMARKS> CREATOR = new Creator<ARM_FACE_FR_KEY_LANDMARKS>() {
        @Override
        public ARM_FACE_FR_KEY_LANDMARKS createFromParcel(Parcel in) {
            return new ARM_FACE_FR_KEY_LANDMARKS(in);
        }

        @Override
        public ARM_FACE_FR_KEY_LANDMARKS[] newArray(int size) {
            return new ARM_FACE_FR_KEY_LANDMARKS[size];
        }
    };
}
