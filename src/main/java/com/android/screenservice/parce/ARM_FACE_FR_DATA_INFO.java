/*
 * Aggregates the detection input, the detection output and three per-face result lists (liveness,
 * feature model, quality) into one Parcel payload. writeToParcel writes the two nested objects,
 * then the three typed lists. The Parcel constructor reads them in the same order, using each
 * element type's CREATOR. Nothing here ties the list lengths to each other or to the detected face
 * count.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 包含FR模块内所有数据
 */
public class ARM_FACE_FR_DATA_INFO extends PROC_TYPE {

    public ARM_FACE_FR_DATA_INFO() {
    }

    public ARM_FACE_FR_DATA_INFO(Parcel in) {
        detectIn = in.readParcelable(ARM_FACE_DETECT_IN.class.getClassLoader());
        detectOut = in.readParcelable(ARM_FACE_FR_DETECT_OUT.class.getClassLoader());
        // createTypedArrayList rebuilds each element with the given CREATOR. A list written as
        // null comes back null rather than empty, so code reading a received object may need a
        // null check.
        livenessOuts = in.createTypedArrayList(ARM_FACE_FR_LIVENESS_OUT.CREATOR);
        modelOuts = in.createTypedArrayList(ARM_FACE_FR_MODEL_OUT.CREATOR);
        qualityOuts = in.createTypedArrayList(ARM_FACE_FR_QUALITY_OUT.CREATOR);
    }

    //人脸检测输入
    public ARM_FACE_DETECT_IN detectIn = new ARM_FACE_DETECT_IN();

    //人脸检测结果
    public ARM_FACE_FR_DETECT_OUT detectOut = new ARM_FACE_FR_DETECT_OUT();

    //活体检测输出
    public ArrayList<ARM_FACE_FR_LIVENESS_OUT> livenessOuts = new ArrayList<ARM_FACE_FR_LIVENESS_OUT>();

    //人脸特征信息列表
    public ArrayList<ARM_FACE_FR_MODEL_OUT> modelOuts = new ArrayList<ARM_FACE_FR_MODEL_OUT>();

    //人脸质量检测结果
    public ArrayList<ARM_FACE_FR_QUALITY_OUT> qualityOuts = new ArrayList<ARM_FACE_FR_QUALITY_OUT>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(detectIn, i);
        parcel.writeParcelable(detectOut, i);
        // writeTypedList writes the element count, then each element's own writeToParcel output,
        // with no class name. That is why the reading side has to name the CREATOR.
        parcel.writeTypedList(livenessOuts);
        parcel.writeTypedList(modelOuts);
        parcel.writeTypedList(qualityOuts);
    }

    public static final Parcelable.Creator<ARM_FACE_FR_DATA_INFO> CREATOR = new Parcelable.Creator<ARM_FACE_FR_DATA_INFO>() {
        @Override
        public ARM_FACE_FR_DATA_INFO createFromParcel(Parcel in) {
            return new ARM_FACE_FR_DATA_INFO(in);
        }

        @Override
        public ARM_FACE_FR_DATA_INFO[] newArray(int size) {
            return new ARM_FACE_FR_DATA_INFO[size];
        }
    };
}
