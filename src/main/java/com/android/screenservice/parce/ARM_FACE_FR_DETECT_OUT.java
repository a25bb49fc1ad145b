/*
 * Holds a face count and a list of face info records for Parcel transport. The int is written
 * first, then the typed list, and both are read back in the same order.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 检测到的人脸信息
 */
public class ARM_FACE_FR_DETECT_OUT implements Parcelable {

    public ARM_FACE_FR_DETECT_OUT() {
    }

    public ARM_FACE_FR_DETECT_OUT(Parcel in) {
        // faceCount is stored on its own and never derived from faceInfos.size(). The two agree
        // only if the writer sets both: for two faces, faceCount is 2 and the list holds two
        // entries.
        faceCount = in.readInt();
        faceInfos = in.createTypedArrayList(ARM_FACE_FR_FACE_INFO.CREATOR);
    }

    //检测到的人脸数量
    public int faceCount;

    //检测到的人脸信息列表
    public ArrayList<ARM_FACE_FR_FACE_INFO> faceInfos =  new ArrayList<ARM_FACE_FR_FACE_INFO>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(faceCount);
        parcel.writeTypedList(faceInfos);
    }

    public static final Creator<ARM_FACE_FR_DETECT_OUT> CREATOR = new Creator<ARM_FACE_FR_DETECT_OUT>() {
        @Override
        public ARM_FACE_FR_DETECT_OUT createFromParcel(Parcel in) {
            return new ARM_FACE_FR_DETECT_OUT(in);
        }

        @Override
        public ARM_FACE_FR_DETECT_OUT[] newArray(int size) {
            return new ARM_FACE_FR_DETECT_OUT[size];
        }
    };
}
