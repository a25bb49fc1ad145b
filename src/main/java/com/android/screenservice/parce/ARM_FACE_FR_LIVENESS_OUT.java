/*
 * Wraps a single liveness score float for Parcel transport. writeToParcel writes it, and the
 * Parcel constructor, reached through CREATOR, reads it back.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活体检测输出信息
 */
public class ARM_FACE_FR_LIVENESS_OUT implements Parcelable {

    /**
     * Default construction leaves liveness at 0.0f until a caller sets it.
     */
    public ARM_FACE_FR_LIVENESS_OUT() {
    }

    public ARM_FACE_FR_LIVENESS_OUT(Parcel in) {
        liveness = in.readFloat();
    }

    //活体检测分数
    public float liveness;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(liveness);
    }

    public static final Creator<ARM_FACE_FR_LIVENESS_OUT> CREATOR = new Creator<ARM_FACE_FR_LIVENESS_OUT>() {
        @Override
        public ARM_FACE_FR_LIVENESS_OUT createFromParcel(Parcel in) {
            return new ARM_FACE_FR_LIVENESS_OUT(in);
        }

        @Override
        public ARM_FACE_FR_LIVENESS_OUT[] newArray(int size) {
            return new ARM_FACE_FR_LIVENESS_OUT[size];
        }
    };
}
