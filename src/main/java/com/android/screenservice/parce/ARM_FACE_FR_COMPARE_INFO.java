/*
 * Carries a feature byte array, a compare mode, a registered model repository, a match count and a
 * similarity for Parcel transport. The wire order is compareMode, feature, modelRepo, matchCount,
 * similarity. This differs from the field declaration order, so the Parcel constructor has to
 * follow writeToParcel, not the declarations.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 比较一帧图像数据与已注册人脸数据
 */
public class ARM_FACE_FR_COMPARE_INFO extends PROC_TYPE {

    public ARM_FACE_FR_COMPARE_INFO() {
    }

    public ARM_FACE_FR_COMPARE_INFO(Parcel in) {
        // Swapping the first two reads would treat the feature array's length prefix as the
        // compare mode and shift every later field.
        compareMode = in.readInt();
        feature = in.createByteArray();
        modelRepo = in.readParcelable(ARM_FACE_MODEL_REPO.class.getClassLoader());
        matchCount = in.readInt();
        similarity = in.readFloat();
    }

    //比对人脸特征
    public byte[] feature;

    //比较模式
    public int compareMode;

    //已注册特征模板库
    public ARM_FACE_MODEL_REPO modelRepo = new ARM_FACE_MODEL_REPO();

    //匹配结果
    public int matchCount;

    //比对相似度值
    public float similarity;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(compareMode);
        parcel.writeByteArray(feature);
        parcel.writeParcelable(modelRepo, i);
        parcel.writeInt(matchCount);
        parcel.writeFloat(similarity);
    }

    public static final Parcelable.Creator<ARM_FACE_FR_COMPARE_INFO> CREATOR = new Parcelable.Creator<ARM_FACE_FR_COMPARE_INFO>() {
        @Override
        public ARM_FACE_FR_COMPARE_INFO createFromParcel(Parcel in) {
            return new ARM_FACE_FR_COMPARE_INFO(in);
        }

        @Override
        public ARM_FACE_FR_COMPARE_INFO[] newArray(int size) {
            return new ARM_FACE_FR_COMPARE_INFO[size];
        }
    };
}
