/*
 * Packs a frame, the face to align, an affine result byte array and a status code into a Parcel.
 * writeToParcel and the Parcel constructor follow the same order: procFrame, faceInfo,
 * affineMatrix, affineStatus. The nested frame and face info each serialize themselves.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对齐一帧图像数据,得到对齐后的图像Handle
 */
public class ARM_FACE_FR_AFFINE_INFO implements Parcelable {

    /**
     * The no-arg constructor leaves affineMatrix null and affineStatus 0; only the two nested
     * objects get default instances.
     */
    public ARM_FACE_FR_AFFINE_INFO() {
    }

    public ARM_FACE_FR_AFFINE_INFO(Parcel in) {
        procFrame = in.readParcelable(ARM_FACE_PROC_FRAME.class.getClassLoader());
        faceInfo = in.readParcelable(ARM_FACE_FR_FACE_INFO.class.getClassLoader());
        affineMatrix = in.createByteArray();
        affineStatus = in.readInt();
    }

    //待对齐帧数据
    public ARM_FACE_PROC_FRAME procFrame = new ARM_FACE_PROC_FRAME();

    //对齐人脸信息
    public ARM_FACE_FR_FACE_INFO faceInfo = new ARM_FACE_FR_FACE_INFO();

    //对齐后的图像Handle
    public byte[] affineMatrix;

    //当前对齐结果状态
    public int affineStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(procFrame, i);
        parcel.writeParcelable(faceInfo, i);
        parcel.writeByteArray(affineMatrix);
        parcel.writeInt(affineStatus);
    }

    public static final Creator<ARM_FACE_FR_AFFINE_INFO> CREATOR = new Creator<ARM_FACE_FR_AFFINE_INFO>() {
        @Override
        public ARM_FACE_FR_AFFINE_INFO createFromParcel(Parcel in) {
            return new ARM_FACE_FR_AFFINE_INFO(in);
        }

        @Override
        public ARM_FACE_FR_AFFINE_INFO[] newArray(int size) {
            return new ARM_FACE_FR_AFFINE_INFO[size];
        }
    };

}
