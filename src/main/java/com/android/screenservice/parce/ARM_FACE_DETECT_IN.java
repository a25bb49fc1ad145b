/*
 * Bundles a processing frame, a rectangle and an integer detect mode for Parcel transport.
 * writeToParcel writes procFrame, rect, then detectMode, and the Parcel constructor reads them
 * back in that same order. Each nested object goes through its own Parcelable code.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检测与跟踪输入信息
 */
public class ARM_FACE_DETECT_IN implements Parcelable {

    public ARM_FACE_DETECT_IN() {
    }

    public ARM_FACE_DETECT_IN(Parcel in) {
        // Reading replaces the default instances made by the field initializers. A nested object
        // written as null comes back as null, not as an empty instance.
        procFrame = in.readParcelable(ARM_FACE_PROC_FRAME.class.getClassLoader());
        rect = in.readParcelable(ARM_FACE_RECT.class.getClassLoader());
        detectMode = in.readInt();
    }

    //处理帧
    public ARM_FACE_PROC_FRAME procFrame = new ARM_FACE_PROC_FRAME();

    //区域
    public ARM_FACE_RECT rect = new ARM_FACE_RECT();

    //检测模式
    public int detectMode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(procFrame, i);
        parcel.writeParcelable(rect, i);
        parcel.writeInt(detectMode);
    }

    public static final Creator<ARM_FACE_DETECT_IN> CREATOR = new Creator<ARM_FACE_DETECT_IN>() {
        @Override
        public ARM_FACE_DETECT_IN createFromParcel(Parcel in) {
            return new ARM_FACE_DETECT_IN(in);
        }

        @Override
        public ARM_FACE_DETECT_IN[] newArray(int size) {
            return new ARM_FACE_DETECT_IN[size];
        }
    };
}
