package app.common;

import android.content.Context;

import app.util.PrefUtil;

/**
 * The station's token, kept in preferences, and the flag that keeps one upload pass at a time.
 */
public class UploadState {

    private static final UploadState INSTANCE = new UploadState();
    private static final String KEY_TOKEN = "token";

    private volatile boolean uploading;

    public static UploadState getInstance() {
        return INSTANCE;
    }

    public String getToken(Context context) {
        return PrefUtil.getString(context, KEY_TOKEN, "");
    }

    public void saveToken(Context context, String token) {
        PrefUtil.putString(context, KEY_TOKEN, token);
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
