/*
 * Carries one image frame across a Parcel: the raw bytes, then width, height and format.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待处理的一帧图像数据
 */
public class ARM_FACE_PROC_FRAME implements Parcelable {

    public ARM_FACE_PROC_FRAME() {
    }

    public ARM_FACE_PROC_FRAME(Parcel in) {
        // The byte array comes first with its own length; a null array is written as length -1 and
        // read back as null.
        frameData = in.createByteArray();
        width = in.readInt();
        height = in.readInt();
        format = in.readInt();
    }

    //图像数据
    public byte[] frameData;

    //图像宽度
    public int width;

    //图像高度
    public int height;

    //图像格式
    public int format;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the parcel constructor's reads field for field.
        parcel.writeByteArray(frameData);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(format);
    }

    public static final Creator<ARM_FACE_PROC_FRAME> CREATOR = new Creator<ARM_FACE_PROC_FRAME>() {
        @Override
        public ARM_FACE_PROC_FRAME createFromParcel(Parcel in) {
            return new ARM_FACE_PROC_FRAME(in);
        }

        @Override
        public ARM_FACE_PROC_FRAME[] newArray(int size) {
            return new ARM_FACE_PROC_FRAME[size];
        }
    };
}
