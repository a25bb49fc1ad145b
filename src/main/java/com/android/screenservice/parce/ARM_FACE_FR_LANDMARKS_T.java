/*
 * Stores a variable number of landmark points together with a count and one confidence value. They
 * are serialized as count, typed point list, then confidence, and read back in that order.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 人脸关键点信息
 */
public class ARM_FACE_FR_LANDMARKS_T implements Parcelable {

    public ARM_FACE_FR_LANDMARKS_T() {
    }

    public ARM_FACE_FR_LANDMARKS_T(Parcel in) {
        // pointNum is carried separately from points.size(), and nothing here keeps the two equal.
        // The point list is rebuilt through ARM_FACE_POINT.CREATOR.
        pointNum = in.readInt();
        points = in.createTypedArrayList(ARM_FACE_POINT.CREATOR);
        confidence = in.readFloat();
    }

    //关键点数量
    public int pointNum;

    //关键点坐标列表
    public ArrayList<ARM_FACE_POINT> points = new ArrayList<ARM_FACE_POINT>();

    //关键点置信度
    public float confidence;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(pointNum);
        parcel.writeTypedList(points);
        parcel.writeFloat(confidence);
    }

    public static final Creator<ARM_FACE_FR_LANDMARKS_T> CREATOR = new Creator<ARM_FACE_FR_LANDMARKS_T>() {
        @Override
        public ARM_FACE_FR_LANDMARKS_T createFromParcel(Parcel in) {
            return new ARM_FACE_FR_LANDMARKS_T(in);
        }

        @Override
        public ARM_FACE_FR_LANDMARKS_T[] newArray(int size) {
            return new ARM_FACE_FR_LANDMARKS_T[size];
        }
    };
}
