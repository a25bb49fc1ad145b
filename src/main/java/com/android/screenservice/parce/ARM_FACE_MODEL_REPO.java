/*
 * Carries a face template repository across a Parcel as a count followed by a typed list of
 * templates.
 */
package com.android.screenservice.parce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 已注册人脸特征模板库
 */
public class ARM_FACE_MODEL_REPO implements Parcelable {

    public ARM_FACE_MODEL_REPO() {
    }

    public ARM_FACE_MODEL_REPO(Parcel in) {
        modelNum = in.readInt();
        // modelNum is read as sent and never checked against the list size; a list written as null
        // comes back null and replaces the empty default.
        models = in.createTypedArrayList(ARM_FACE_FR_MODEL_IN.CREATOR);
    }

    //模板数量
    public int modelNum;

    //模板列表
    public ArrayList<ARM_FACE_FR_MODEL_IN> models = new ArrayList<ARM_FACE_FR_MODEL_IN>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(modelNum);
        // writeTypedList writes the size and then each template through its own writeToParcel,
        // which matches createTypedArrayList.
        parcel.writeTypedList(models);
    }

    public static final Creator<ARM_FACE_MODEL_REPO> CREATOR = new Creator<ARM_FACE_MODEL_REPO>() {
        @Override
        public ARM_FACE_MODEL_REPO createFromParcel(Parcel in) {
            return new ARM_FACE_MODEL_REPO(in);
        }

        @Override
        public ARM_FACE_MODEL_REPO[] newArray(int size) {
            return new ARM_FACE_MODEL_REPO[size];
        }
    };
}
