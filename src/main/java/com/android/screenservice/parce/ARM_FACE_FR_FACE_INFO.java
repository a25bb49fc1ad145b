/*
 * Describes one detected face: id, face rectangle, score, flag, five-point key landmarks, a
 * general landmark set and a tracking rectangle. writeToParcel and the Parcel constructor use the
 * same seven-step order, mixing primitive writes with nested writeParcelable calls. Each nested
 * type handles its own fields. Every nested field starts as a fresh instance, so a
 * default-constructed object writes no null entries.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人脸信息
 */
public class ARM_FACE_FR_FACE_INFO implements Parcelable {

    public ARM_FACE_FR_FACE_INFO() {
    }

    public ARM_FACE_FR_FACE_INFO(Parcel in) {
        faceId = in.readInt();
        // Each readParcelable replaces the initializer's instance with the one read. faceRect and
        // trackRect both resolve through ARM_FACE_RECT's class loader.
        faceRect = in.readParcelable(ARM_FACE_RECT.class.getClassLoader());
        faceScore = in.readFloat();
        faceFlag = in.readInt();
        keyLandmarks = in.readParcelable(ARM_FACE_FR_KEY_LANDMARKS.class.getClassLoader());
        landmarks = in.readParcelable(ARM_FACE_FR_LANDMARKS_T.class.getClassLoader());
        trackRect = in.readParcelable(ARM_FACE_RECT.class.getClassLoader());
    }

    // 人脸ID
    public int faceId;

    // 人脸矩形框
    public ARM_FACE_RECT faceRect = new ARM_FACE_RECT();

    // 检测置信度
    public float faceScore;

    // 人脸标志
    public int faceFlag;

    // 关键点坐标
    public ARM_FACE_FR_KEY_LANDMARKS keyLandmarks = new ARM_FACE_FR_KEY_LANDMARKS();

    /**
     * This is a variable-length landmark set, unlike the fixed five points in keyLandmarks.
     */
    public ARM_FACE_FR_LANDMARKS_T landmarks = new ARM_FACE_FR_LANDMARKS_T();

    // 跟踪矩形框
    public ARM_FACE_RECT trackRect = new ARM_FACE_RECT();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(faceId);
        parcel.writeParcelable(faceRect, i);
        parcel.writeFloat(faceScore);
        parcel.writeInt(faceFlag);
        parcel.writeParcelable(keyLandmarks, i);
        parcel.writeParcelable(landmarks, i);
        parcel.writeParcelable(trackRect, i);
    }

    public static final Creator<ARM_FACE_FR_FACE_INFO> CREATOR = new Creator<ARM_FACE_FR_FACE_INFO>() {
        @Override
        public ARM_FACE_FR_FACE_INFO createFromParcel(Parcel in) {
            return new ARM_FACE_FR_FACE_INFO(in);
        }

        @Override
        public ARM_FACE_FR_FACE_INFO[] newArray(int size) {
            return new ARM_FACE_FR_FACE_INFO[size];
        }
    };
}
