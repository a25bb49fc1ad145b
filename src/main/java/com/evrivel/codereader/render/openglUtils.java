/*
 * Writes debug and error messages to the Android log under one public, reassignable tag.
 */
package com.evrivel.codereader.render;

import android.util.Log;

public class openglUtils {
	public static String TAG = "opengl";
	
	public static void LOGD(String msg) {
		Log.d(TAG, msg);
	}
	
	public static void LOGE(String msg) {
		Log.e(TAG,  msg);
	}
}
