package com.android.screenservice.parce;

import android.os.Parcelable;

/**
 * 处理类型：1V1比对、特征比较和FR数据信息的共同父类
 */
public abstract class PROC_TYPE implements Parcelable {
}
