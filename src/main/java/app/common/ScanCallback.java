package app.common;

/**
 * The end of one scan's outbound: status as HomeActivity.onScanResult reads it.
 */
public interface ScanCallback {
    void onResult(int status, String message, String code);
}
