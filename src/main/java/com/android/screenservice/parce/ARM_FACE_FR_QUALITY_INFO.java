/*
 * Carries a single float quality score across a Parcel.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人脸质量信息
 */
public class ARM_FACE_FR_QUALITY_INFO implements Parcelable {

    public ARM_FACE_FR_QUALITY_INFO() {
    }

    /**
     * Reads must match the order and types of writeToParcel; here that is just the one float.
     */
    public ARM_FACE_FR_QUALITY_INFO(Parcel in) {
        quality = in.readFloat();
    }

    //质量分数
    public float quality;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(quality);
    }

    /**
     * Android builds instances from parcels through this static field, which it finds by the name
     * CREATOR.
     */
    public static final Creator<ARM_FACE_FR_QUALITY_INFO> CREATOR = new Creator<ARM_FACE_FR_QUALITY_INFO>() {
        @Override
        public ARM_FACE_FR_QUALITY_INFO createFromParcel(Parcel in) {
            return new ARM_FACE_FR_QUALITY_INFO(in);
        }

        @Override
        public ARM_FACE_FR_QUALITY_INFO[] newArray(int size) {
            return new ARM_FACE_FR_QUALITY_INFO[size];
        }
    };
}
