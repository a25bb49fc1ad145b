/*
 * Carries a feature status code and the raw feature bytes through a Parcel, written as status,
 * then bytes, and read back in that order.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人脸特征信息
 */
public class ARM_FACE_FR_MODEL_OUT implements Parcelable {

    public ARM_FACE_FR_MODEL_OUT() {
    }

    public ARM_FACE_FR_MODEL_OUT(Parcel in) {
        modelStatus = in.readInt();
        // createByteArray allocates a new array of the written length, so the unparcelled object
        // does not share the sender's buffer. A null array stays null.
        modelData = in.createByteArray();
    }

    //特征状态
    public int modelStatus;

    //人脸特征buffer原始数组
    public byte[] modelData;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(modelStatus);
        parcel.writeByteArray(modelData);
    }

    public static final Creator<ARM_FACE_FR_MODEL_OUT> CREATOR = new Creator<ARM_FACE_FR_MODEL_OUT>() {
        @Override
        public ARM_FACE_FR_MODEL_OUT createFromParcel(Parcel in) {
            return new ARM_FACE_FR_MODEL_OUT(in);
        }

        @Override
        public ARM_FACE_FR_MODEL_OUT[] newArray(int size) {
            return new ARM_FACE_FR_MODEL_OUT[size];
        }
    };
}
