/*
 * Carries a face model as a byte array plus a separate int size through a Parcel, written and read
 * as data, then size.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 传入人脸模板
 */
public class ARM_FACE_FR_MODEL_IN implements Parcelable {

    public ARM_FACE_FR_MODEL_IN() {
    }

    public ARM_FACE_FR_MODEL_IN(Parcel in) {
        // modelSize is not derived from modelData.length. A null array round-trips as null, while
        // modelSize still carries whatever value was set.
        modelData = in.createByteArray();
        modelSize = in.readInt();
    }

    //传入人脸模板数据
    public byte[] modelData;

    //传入人脸模板大小
    public int modelSize;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByteArray(modelData);
        parcel.writeInt(modelSize);
    }

    public static final Creator<ARM_FACE_FR_MODEL_IN> CREATOR = new Creator<ARM_FACE_FR_MODEL_IN>() {
        @Override
        public ARM_FACE_FR_MODEL_IN createFromParcel(Parcel in) {
            return new ARM_FACE_FR_MODEL_IN(in);
        }

        @Override
        public ARM_FACE_FR_MODEL_IN[] newArray(int size) {
            return new ARM_FACE_FR_MODEL_IN[size];
        }
    };
}
