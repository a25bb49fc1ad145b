/*
 * Carries one float detection threshold through a Parcel. writeToParcel writes it as a single
 * float, and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 属性:人脸检测的置信度阈值, 用于确定人脸检测分数(检测时获得)的最小值
 */
public class ARM_FACE_CONFIG_DET_THRESHOLD implements Parcelable {

    /**
     * The no-arg constructor leaves detectThreshold at 0.0f until a caller sets it.
     */
    public ARM_FACE_CONFIG_DET_THRESHOLD() {
    }

    public ARM_FACE_CONFIG_DET_THRESHOLD(Parcel in) {
        detectThreshold = in.readFloat();
    }

    //检测阈值
    public float detectThreshold;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(detectThreshold);
    }

    /**
     * Parcel looks up this static field by name when unparcelling; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ARM_FACE_CONFIG_DET_THRESHOLD> CREATOR = new Creator<ARM_FACE_CONFIG_DET_THRESHOLD>() {
        @Override
        public ARM_FACE_CONFIG_DET_THRESHOLD createFromParcel(Parcel in) {
            return new ARM_FACE_CONFIG_DET_THRESHOLD(in);
        }

        @Override
        public ARM_FACE_CONFIG_DET_THRESHOLD[] newArray(int size) {
            return new ARM_FACE_CONFIG_DET_THRESHOLD[size];
        }
    };
}
