/*
 * Holds two raw feature byte arrays plus a result code and a similarity for a one-to-one
 * comparison, moved across a Parcel. Writes and reads both run feature1, feature2, resultCode,
 * similarity. Any new field must take the same position in both methods.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 1V1人脸特征比对信息
 * 1V1比分信息：用于两个feature进行对比
 */
public class ARM_FACE_FR_1V1_INFO extends PROC_TYPE {

    public ARM_FACE_FR_1V1_INFO() {
    }

    public ARM_FACE_FR_1V1_INFO(Parcel in) {
        // A null array is written with a negative length marker, and createByteArray returns null
        // for it, so an absent feature survives the round trip as null.
        feature1 = in.createByteArray();
        feature2 = in.createByteArray();
        resultCode = in.readInt();
        similarity = in.readFloat();
    }

    /**
     * 人脸特征buffer原始数组
     */
    public byte[] feature1;
    
    /**
     * 人脸特征buffer原始数组
     */
    public byte[] feature2;

    /**
     * 比对结果码
     */
    public int resultCode;

    /**
     * 相似度值
     */
    public float similarity;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByteArray(feature1);
        parcel.writeByteArray(feature2);
        parcel.writeInt(resultCode);
        parcel.writeFloat(similarity);
    }

    public static final Parcelable.Creator<ARM_FACE_FR_1V1_INFO> CREATOR = new Parcelable.Creator<ARM_FACE_FR_1V1_INFO>() {
        @Override
        public ARM_FACE_FR_1V1_INFO createFromParcel(Parcel in) {
            return new ARM_FACE_FR_1V1_INFO(in);
        }

        @Override
        public ARM_FACE_FR_1V1_INFO[] newArray(int size) {
            return new ARM_FACE_FR_1V1_INFO[size];
        }
    };
}
