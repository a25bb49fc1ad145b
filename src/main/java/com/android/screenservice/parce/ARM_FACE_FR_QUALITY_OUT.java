/*
 * Wraps one ARM_FACE_FR_QUALITY_INFO so it can travel as an element of a typed list, delegating
 * serialization to writeParcelable and readParcelable.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人脸质量评估值
 */
public class ARM_FACE_FR_QUALITY_OUT implements Parcelable {

    public ARM_FACE_FR_QUALITY_OUT() {
    }

    public ARM_FACE_FR_QUALITY_OUT(Parcel in) {
        // readParcelable uses the nested class's loader to find its CREATOR. A qualityInfo written
        // as null reads back as null despite the field's default instance.
        qualityInfo = in.readParcelable(ARM_FACE_FR_QUALITY_INFO.class.getClassLoader());
    }

    //质量信息
    public ARM_FACE_FR_QUALITY_INFO qualityInfo = new ARM_FACE_FR_QUALITY_INFO();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(qualityInfo, i);
    }

    public static final Creator<ARM_FACE_FR_QUALITY_OUT> CREATOR = new Creator<ARM_FACE_FR_QUALITY_OUT>() {
        @Override
        public ARM_FACE_FR_QUALITY_OUT createFromParcel(Parcel in) {
            return new ARM_FACE_FR_QUALITY_OUT(in);
        }

        @Override
        public ARM_FACE_FR_QUALITY_OUT[] newArray(int size) {
            return new ARM_FACE_FR_QUALITY_OUT[size];
        }
    };
}
