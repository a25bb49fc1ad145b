/*
 * Runs an outbound scanning station screen. A code-reader camera detects barcodes, and a second
 * camera feeds a GL preview and supplies a still frame; each accepted scan goes to the outbound
 * API once that frame exists. handleCodes filters the detections and sets busy and awaitingFrame,
 * and onFrame decodes the next frame into capturedBitmap. outboundWithCapture polls for that frame
 * and calls queryOutbound, then onScanResult saves the frame, drives the LEDs and releases busy.
 * Without a stored token the activation dialog is shown instead, and mainHandler carries the
 * capture polls, busy resets and the 60-second refresh loop until onDestroy clears them.
 */
package com.dratavia.outbound.main;

import SyreDor.MVIDCodeReaderDefine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.facecameracontrol.camera.ImageType;
import com.android.facecameracontrol.screen.ScreenTimeType;
import com.android.openglall.type.GLPixelFormat;
import com.example.led.LedControl;
import com.dratavia.outbound.R;
import com.dratavia.outbound.api.vo.ActivateHighShotVO;
import com.dratavia.outbound.api.vo.HighShotStationVO;
import com.dratavia.outbound.api.vo.OutboundVO;
import com.dratavia.outbound.api.vo.PackVO;
import com.dratavia.outbound.base.BaseVersionActivity;
import com.evrivel.codereader.code.CodeInfo;
import com.evrivel.codereader.manager.IMVIDCodeReaderManager;
import com.evrivel.codereader.manager.MVIDCodeReaderManager;
import com.evrivel.codereader.parameter.CameraException;
import com.evrivel.codereader.parameter.CodeAbility;
import com.evrivel.codereader.parameter.ExposureMode;
import com.evrivel.codereader.parameter.GainMode;

import adapter.PackListAdapter;
import adapter.ViewHolder;
import app.network.api.ActivateApi;
import app.network.api.OutboundApi;
import app.cache.CacheFiles;
import app.cache.FrameSaver;
import app.cache.UploadQueue;
import app.camera.CameraCapture;
import app.common.LoadingDialogs;
import app.common.LocalStore;
import app.common.ScanCallback;
import app.common.UploadState;
import ui.dialog.DialogHelper;
import app.gl.GLFrameRenderer2;
import logging.AppLogger;
import network.ApiCallback;
import network.ApiClient;
import screen.ScreenManager;
import ui.OnClickCallback;
import app.util.CodeValidator;
import app.util.KeyboardUtil;
import app.util.PrefUtil;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseVersionActivity {

    public FrameLayout cameraContainer;
    public IMVIDCodeReaderManager codeReaderManager;
    public FrameLayout faceCameraContainer;
    public CameraCapture cameraCapture;
    public ImageView settingButton;
    public View flashlightButton;
    public View otherPacksLayout;
    public View messageLayout;
    public ListView packListView;
    public TextView otherPacksText;
    public TextView currentPackText;
    public TextView noticeText;
    public TextView messageText;
    public PackListAdapter<PackVO> packAdapter;
    /**
     * Backing list handed to packAdapter; showOutboundSuccess refills it in place and notifies the
     * adapter, so it must stay the same list object.
     */
    public ArrayList<PackVO> packList = new ArrayList();
    public Dialog activationDialog;
    public EditText activationInput;
    public String activationCode = "";
    /**
     * Created on the UI thread, so every posted capture poll, busy reset and refresh runs there;
     * onDestroy drops all of them at once.
     */
    public Handler mainHandler = new Handler();
    public FrameSaver frameSaver;
    /**
     * Set by handleCodes when a scan is accepted; onFrame clears it on the next camera frame so
     * that only one frame is decoded per scan.
     */
    public boolean awaitingFrame = false;
    /**
     * Still image for the current scan; it is null until onFrame decodes one, and
     * outboundWithCapture will not submit until it is set.
     */
    public Bitmap capturedBitmap = null;
    /**
     * Polls made for the current scan's frame; reset to 0 per scan and used both to pick the poll
     * delay and as the give-up count of 5.
     */
    public int captureRetries = 0;
    /**
     * True while a scan is in progress, and handleCodes ignores detections while it is set. It is
     * cleared at once on results 0, 1 and 2, after 3 seconds on 3 and 4, or when a code matches
     * the last submitted scan.
     */
    public boolean busy = false;
    /**
     * Phone from the last outbound that had more packs pending; a '*' in it marks every row of the
     * pack list as hidden.
     */
    public String phoneNumber = "";
    public GLSurfaceView faceGlView;
    public GLFrameRenderer2 faceRenderer;

    /**
     * The flashlight button toggles its selected state and the LEDs together, and setLedIndicator
     * reads that state later. Settings is opened with request code 1000.
     */
    public OnClickCallback clickListener = new OnClickCallback() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.iv_flashlight_state:
                    flashlightButton.setSelected(!flashlightButton.isSelected());
                    setFlashlightLed(flashlightButton.isSelected());
                    break;
                case R.id.iv_setting:
                    startPage(SettingActivity.class, null, 1000);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Obtains the LocalStore singleton before the views are built; speak() uses the same
        // instance later.
        LocalStore.getInstance();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the refresh loop, pending capture polls and busy resets so none of them runs after
        // the activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
        if (codeReaderManager != null) {
            codeReaderManager.closeCamera();
        }
        // Turns every LED off, including the green and red result indicators.
        setFlashlightLed(false);
        if (cameraCapture != null) {
            cameraCapture.stop();
        }
    }

    public void initViews() {
        setContentView(R.layout.home_activity);
        // Runs right after setContentView because it looks up its button in this layout, and
        // LedControl must be initialised before bindClicks or setLedIndicator use it.
        initFlashlight();
        settingButton = findViewById(R.id.iv_setting);
        cameraContainer = findViewById(R.id.fl_camera_view);
        faceCameraContainer = findViewById(R.id.fl_face_camera_view);
        otherPacksLayout = findViewById(R.id.layout_other_packs);
        messageLayout = findViewById(R.id.layout_message);
        otherPacksText = findViewById(R.id.tv_other_packs);
        noticeText = findViewById(R.id.tv_no);
        messageText = findViewById(R.id.tv_message);
        packListView = findViewById(R.id.lv_pack);
        currentPackText = findViewById(R.id.tv_current_pack);
        // No saved token means the station is not activated, so the activation dialog is shown and
        // the screen kept on instead of loading station data.
        if (TextUtils.isEmpty(UploadState.getInstance().getToken(this))) {
            showActivationInput();
            ScreenManager.setScreenTimeout(this, ScreenTimeType.Never);
        } else {
            loadHighShotStation();
        }

        // Rows are recycled, so each branch sets tv_info visibility and all four text colors;
        // otherwise red styling from one row could carry over into a normal one.
        packAdapter = new PackListAdapter<PackVO>(this, R.layout.outboud_pack_item, packList) {
            @Override
            public void convert(ViewHolder viewHolder, PackVO data, int position) {
                if (data != null) {
                    viewHolder.setText(R.id.tv_brand_name, data.getBrand().getName());
                    ((TextView) viewHolder.getView(R.id.tv_mobile)).setText(data.getPhone());
                    viewHolder.setText(R.id.tv_order_number, data.getNo());
                    viewHolder.setText(R.id.tv_pickup_code, data.getPickupCode());
                    // A row is hidden if either the last outbound phone or this row's phone
                    // contains '*'. For example, a masked phoneNumber such as 1**9 turns every row
                    // red even when the row's own phone is plain.
                    boolean isHidden = (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("*") || !TextUtils.isEmpty(data.getPhone()) && data.getPhone().contains("*"));
                    if (isHidden) {
                        viewHolder.setVisible(R.id.tv_info, true);
                        viewHolder.setTextColor(R.id.tv_brand_name, R.color.red_e23939);
                        viewHolder.setTextColor(R.id.tv_mobile, R.color.red_e23939);
                        viewHolder.setTextColor(R.id.tv_order_number, R.color.red_e23939);
                        viewHolder.setTextColor(R.id.tv_pickup_code, R.color.red_e23939);
                    } else {
                        viewHolder.setVisible(R.id.tv_info, false);
                        viewHolder.setTextColor(R.id.tv_brand_name, R.color.black_33);
                        viewHolder.setTextColor(R.id.tv_mobile, R.color.black_33);
                        viewHolder.setTextColor(R.id.tv_order_number, R.color.black_33);
                        viewHolder.setTextColor(R.id.tv_pickup_code, R.color.black_33);
                    }
                }
            }
        };
        packListView.setAdapter(packAdapter);
        bindClicks();
        initCameras();
        scheduleStationRefresh();
        // Clears the stored last scan so the first scan after launch is never dropped as a repeat.
        PrefUtil.putString(this, "last_scan_no", "");
    }

    private void refreshStation() {
        // Re-enters scheduleStationRefresh, which posts this method again, so the two form a loop
        // that runs every 60 seconds.
        scheduleStationRefresh();
    }

    public final void loadHighShotStation() {
        // On success the station's version code and path go to checkUpdate; a failure is ignored.
        ApiClient.getInstance().create(ActivateApi.class).getStation(UploadState.getInstance().getToken(HomeActivity.this)).enqueue(new ApiCallback<HighShotStationVO>(true) {
            @Override
            public void onSuccess(HighShotStationVO data, String message, Long total) {
                checkUpdate(data.getVersionCode(), data.getPath());
            }

            @Override
            public void onFailure(HighShotStationVO data, String message) {
            }
        });
    }

    public final void bindClicks() {
        settingButton.setOnClickListener(clickListener);
        flashlightButton.setOnClickListener(clickListener);
    }

    // status: 0 nothing to submit, 1 outbound done, 2 failed, 3 request failed, 4 no photo taken
    private void onScanResult(MVIDCodeReaderDefine.MVID_PROC_PARAM param, int status, String message, String code) {
        // Reached through the ScanCallback that handleCodes passes on. Status 1 lights green and
        // saves the frame with param.pImageInfo under the submitted code. Statuses 3 and up keep
        // busy set until scheduleRetry clears it, so a label still in view is not resubmitted at
        // once.
        if (status == 1) {
            setLedIndicator(true);
            frameSaver.saveFrame(param.pImageInfo, code, capturedBitmap);
            busy = false;
        } else if (status == 0) {
            busy = false;
        } else if (status == 2) {
            if (!TextUtils.isEmpty(message)) {
                showMessage(code, message);
            }
            setLedIndicator(false);
            busy = false;
        } else if (status == 3) {
            scheduleRetry();
        } else {
            if (status == 4) {
                if (!TextUtils.isEmpty(message)) {
                    showMessage(code, message);
                }
                setLedIndicator(false);
            }
            scheduleRetry();
        }
        // The loading dialog opened in handleCodes closes on every status.
        LoadingDialogs.dismissDialog();
    }

    private void onFrame(byte[] data, int width, int height, ImageType type) {
        // Only the first frame after a scan is decoded. Every frame still goes to the preview
        // renderer once the view's first layout has made it.
        if (awaitingFrame) {
            try {
                // The flag is cleared before decoding, so a failed decode still uses it up;
                // capturedBitmap then stays null and outboundWithCapture ends with status 4.
                awaitingFrame = false;
                // JPEG frames decode as JPEG, and every other type is treated as NV21.
                capturedBitmap = CacheFiles.decodeFrame(data, width, height, type == ImageType.JPEG ? ImageFormat.JPEG : ImageFormat.NV21);
            } catch (Exception e) {
                AppLogger.error("#home", e);
            }
        }
        // faceRenderer is null until the first layout pass creates it; frames before that serve
        // only the capture.
        if (faceRenderer != null) {
            faceRenderer.updateImageData(data, width, height);
        }
    }

    public final void initCameras() {
        // The scanner camera opens first, then the face preview; both need the containers found in
        // initViews.
        openScanCamera();
        initFacePreview();
    }

    public final void initFacePreview() {
        // Frames are captured at 1600x1200 and reach onFrame through the listener set below.
        cameraCapture = new CameraCapture(1600, 1200);
        faceGlView = new GLSurfaceView(this);
        faceCameraContainer.addView(faceGlView);
        // The face preview is drawn above the scanner preview; the show_face_image setting
        // (default true) decides whether it is a media overlay.
        faceGlView.setZOrderOnTop(true);
        boolean showImage = PrefUtil.getBoolean(this, "show_face_image", true);
        faceGlView.setZOrderMediaOverlay(showImage);
        // GL setup waits for the first layout because the renderer needs the view's measured width
        // and height.
        faceGlView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so this runs once; GLSurfaceView accepts
                // setRenderer only once, and the client version must be set before it.
                faceGlView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                faceGlView.setEGLContextClientVersion(2);
                faceRenderer = new GLFrameRenderer2(faceGlView, faceGlView.getWidth(), faceGlView.getHeight(), GLPixelFormat.NV21);
                faceGlView.setRenderer(faceRenderer);
                faceGlView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            }
        });
        cameraCapture.start();
        cameraCapture.setFrameListener((data, width, height, type) -> onFrame(data, width, height, type));
    }

    public final void initFlashlight() {
        flashlightButton = findViewById(R.id.iv_flashlight_state);
        // LED control is initialised once, and the light starts on with the button selected, so
        // the result LEDs work from launch.
        LedControl.ledInit();
        setFlashlightLed(true);
        flashlightButton.setSelected(true);
    }

    public final void setFlashlightLed(boolean on) {
        if (on) {
            // On turns the white LED on and sets the supplement LED to 100. Off clears all four
            // LEDs.
            LedControl.whiteLedControl(1);
            LedControl.subplementLedControl(100);
        } else {
            LedControl.whiteLedControl(0);
            LedControl.subplementLedControl(0);
            LedControl.greenLedControl(0);
            LedControl.redLedControl(0);
        }
    }

    public final void openScanCamera() {
        try {
            frameSaver = new FrameSaver(this);
            codeReaderManager = new MVIDCodeReaderManager();
            codeReaderManager.openCamera();
            codeReaderManager.setPreview(this, cameraContainer, true);
            // ARGB colors for the code boxes drawn on the preview: red, blue, green and cyan.
            int[] colors = {0xFFFF0000, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF};
            codeReaderManager.setCodeBoxColor(colors);
            codeReaderManager.setCodeBoxStrokeWidth(1.5f);
            codeReaderManager.setCodeAbility(CodeAbility.BCRCODE);
            // Each detection reaches handleCodes together with its frame parameters.
            codeReaderManager.setOnCodeInfoCallBack((codes, param) -> onCodesDetected(codes, param));
            codeReaderManager.setExposureMode(ExposureMode.Auto_Exposure);
            // Exposure is automatic while gain is fixed at 96.
            codeReaderManager.setGainMode(GainMode.Manual_Gain);
            codeReaderManager.setGainValue(96.0f);
        } catch (CameraException e) {
            AppLogger.error("#home", e);
            // On a camera error the camera is closed and a toast is shown; codeReaderManager stays
            // assigned.
            codeReaderManager.closeCamera();
            ToastUtil.show("扫描包裹相机打开失败");
        }
    }

    private void onCodesDetected(ArrayList<CodeInfo> codes, MVIDCodeReaderDefine.MVID_PROC_PARAM param) {
        handleCodes(codes, param);
    }

    public final void handleCodes(ArrayList<CodeInfo> codes, MVIDCodeReaderDefine.MVID_PROC_PARAM param) {
        // Detections are ignored until the station is activated, while the update dialog is
        // showing, when the list is empty, or while a scan is in progress.
        if (!TextUtils.isEmpty(UploadState.getInstance().getToken(HomeActivity.this))) {
            if (updateDialog != null && updateDialog.isShowing()) {
                return;
            }
            if (codes.size() == 0) {
                return;
            }
            if (!busy) {
                busy = true;
                List<String> result = new ArrayList<>();
                for (CodeInfo info : codes) {
                    String text = info.getStrCode();
                    // Keeps non-empty, valid and distinct codes in detection order.
                    if (!TextUtils.isEmpty(text) && CodeValidator.isValidCode(text) && !result.contains(text)) {
                        // A code equal to the last submitted scan abandons the whole detection;
                        // isLastScan has already cleared busy.
                        if (isLastScan(text)) {
                            return;
                        }
                        result.add(text);
                    }
                }
                if (result.size() == 0) {
                    busy = false;
                    return;
                }
                // For example, codes A, A and B give "A,B", which is checked against the last scan
                // and then submitted as one outbound number.
                String joined = TextUtils.join(",", result);
                if (isLastScan(joined)) {
                    return;
                }
                // Arms frame capture: onFrame fills capturedBitmap from the next frame, and
                // polling starts at retry 0.
                frameSaver.markReady();
                capturedBitmap = null;
                awaitingFrame = true;
                captureRetries = 0;
                LoadingDialogs.showDialog(HomeActivity.this, R.string.dialog_outbound);
                scheduleCapture(joined, (status, message, code) -> onScanResult(param, status, message, code));
            }
        }
    }

    public final boolean isLastScan(String code) {
        // Compares against the value queryOutbound stores on success; a match clears busy so
        // scanning can continue.
        String lastScan = PrefUtil.getString(this, "last_scan_no", "");
        if (code.equals(lastScan)) {
            busy = false;
            return true;
        }
        return false;
    }

    public final void showActivationInput() {
        // The dialog is built once and reused; later calls only show it again and raise the
        // keyboard.
        if (activationDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_activation_code, null);
            activationInput = view.findViewById(R.id.et_activation_code);
            TextView tv = view.findViewById(R.id.tv_message);
            tv.setText("打开蓝海邻里手机APP，依次进入首页-我的-设置-出库仪激活,查看激活码");
            tv.setVisibility(View.VISIBLE);
            // The dialog cannot be cancelled; its confirm action runs onActivateClick.
            activationDialog = DialogHelper.showCustomDialog(this, "请输入六位数激活码", view, false, () -> {
                onActivateClick();
            });
            activationDialog.setOnDismissListener(dialog -> onActivateDismissed(dialog));
        }
        KeyboardUtil.showKeyboard(activationInput, this);
        activationDialog.show();
    }

    private void onActivateClick() {
        // Input is trimmed before it is checked, and cleared once the request starts, so a retry
        // begins with an empty field.
        activationCode = activationInput.getText().toString().trim();
        activate(activationCode);
        activationInput.setText("");
    }

    private void onActivateDismissed(DialogInterface dialog) {
        activationInput.setText("");
    }

    public final void activate(String code) {
        // Only non-empty codes that pass CodeValidator.isEightDigits are sent; other input or a
        // failed request shows a toast and reopens the dialog.
        if (!TextUtils.isEmpty(code) && CodeValidator.isEightDigits(code)) {
            ApiClient.getInstance().create(ActivateApi.class).activateStation(code).enqueue(new ApiCallback<ActivateHighShotVO>(true) {
                @Override
                public void onSuccess(ActivateHighShotVO data, String message, Long page) {
                    String token = data.getToken();
                    // The saved token is what handleCodes, loadHighShotStation and queryOutbound
                    // read later.
                    UploadState.getInstance().saveToken(HomeActivity.this, token);
                    // codeAsIs is true here, so the station-name line is shown without the waybill
                    // prefix.
                    showMessage("驿站名称:" + data.getName(), "激活成功", true);
                }

                @Override
                public void onFailure(ActivateHighShotVO exception, String message) {
                    ToastUtil.show("激活失败,请输入正确的激活码");
                    showActivationInput();
                }
            });
        } else {
            ToastUtil.show("请输入8位数字的激活码");
            showActivationInput();
        }
    }

    // Waits a little longer on each attempt for the face camera frame.
    public final long captureDelay(int retry) {
        // Retry 0 waits 10 ms, 1 waits 20, 2 waits 50, 3 waits 100, 4 waits 200, and any higher
        // value waits 500.
        if (retry == 0) {
            return 10L;
        }
        if (retry == 1) {
            return 20L;
        }
        if (retry == 2) {
            return 50L;
        }
        if (retry == 3) {
            return 100L;
        }
        return retry == 4 ? 200L : 500L;
    }

    public final void scheduleCapture(String code, ScanCallback callback) {
        // The delay is read from captureRetries before outboundWithCapture increments it.
        mainHandler.postDelayed(() -> outboundWithCapture(code, callback), captureDelay(captureRetries));
    }

    // Submits the outbound once a face frame is captured; gives up after five retries.
    private void outboundWithCapture(String code, ScanCallback callback) {
        // If no frame ever arrives, the posts wait 10 ms at first and then 10, 20, 50, 100 and 200
        // ms as retries 0 to 4 reschedule; at retry 5 status 4 is reported, about 390 ms in all.
        // The counter increases after every branch.
        if (capturedBitmap != null) {
            queryOutbound(code, callback);
        } else if (captureRetries == 5) {
            callback.onResult(4, "拍照失败", code);
        } else {
            scheduleCapture(code, callback);
        }
        captureRetries++;
    }

    public final void queryOutbound(String outboundNo, ScanCallback callback) {
        // An empty number reports status 0, which only clears busy and closes the loading dialog.
        if (TextUtils.isEmpty(outboundNo)) {
            callback.onResult(0, null, null);
        } else {
            ApiClient.getInstance().create(OutboundApi.class).createOutbound(UploadState.getInstance().getToken(HomeActivity.this), outboundNo).enqueue(new ApiCallback<OutboundVO>() {
                @Override
                public void onSuccess(OutboundVO data, String message, Long total) {
                    // Storing the submitted number lets handleCodes drop the same codes if they
                    // are scanned again.
                    PrefUtil.putString(HomeActivity.this, "last_scan_no", outboundNo);
                    // A booking answered with no data is shown under the number that was sent.
                    String no = data != null ? data.getNo() : outboundNo;
                    // If more packs are pending for the same phone, the list replaces the message
                    // view; otherwise a plain success message is shown.
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        phoneNumber = data.getPhone();
                        showPackList(data.getNo(), data.getList());
                        speak("has_more");
                    } else {
                        phoneNumber = "";
                        showMessage(no, "出库成功");
                        speak("outbound_ok");
                    }
                    // Success always reports status 1 with the number shown, and the frame is
                    // saved under that number.
                    callback.onResult(1, null, no);
                }

                @Override
                public void onFailure(OutboundVO data, String message) {
                    // Messages are matched by substring in this order. For the duplicate and
                    // already-returned cases, a pack list that is already visible stays on screen
                    // instead of being replaced by the message.
                    if (TextUtils.isEmpty(message)) {
                        message = "出库失败";
                    }
                    if (message.contains("未入库")) {
                        speak("not_inbound");
                        showMessage(outboundNo, message);
                    } else if (message.contains("重复")) {
                        speak("outbound_repeat");
                        if (!isOtherPacksVisible()) {
                            showMessage(data != null ? data.getNo() : outboundNo, message);
                        }
                    } else if (message.contains("已退回")) {
                        speak("outbound_repeat");
                        if (!isOtherPacksVisible()) {
                            showMessage(data != null ? data.getNo() : outboundNo, message);
                        }
                    } else if (message.contains("未激活")) {
                        speak("outbound_fail");
                        showMessage(outboundNo, message);
                    } else {
                        speak("outbound_fail");
                        showMessage(outboundNo, message);
                    }
                    setLedIndicator(false);
                    // Status 3 makes onScanResult hold busy for 3 seconds.
                    callback.onResult(3, null, null);
                }
            });
        }
    }

    public final void scheduleRetry() {
        // Keeps busy set for 3 seconds so a label still in front of the camera is not submitted
        // again immediately.
        mainHandler.postDelayed(() -> resetBusy(), 3000L);
    }

    public final void showMessage(String code, String message, boolean... codeAsIs) {
        // Network callbacks call this too, so the view change is posted to the UI thread.
        runOnUiThread(() -> displayMessage(message, codeAsIs, code));
    }

    private void displayMessage(String message, boolean[] codeAsIs, String code) {
        otherPacksLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
        messageText.setText(message);
        // With codeAsIs set the code is shown as given; otherwise it gets the waybill-number
        // prefix, except for the literal string "null", which shows nothing.
        if (codeAsIs.length > 0 && codeAsIs[0]) {
            noticeText.setText(code);
        } else {
            noticeText.setText(!TextUtils.isEmpty(code) && code.equals("null") ? "" : "运单号:" + code);
        }
    }

    private void resetBusy() {
        busy = false;
    }

    public final void showPackList(String packNo, List<PackVO> packs) {
        runOnUiThread(() -> showOutboundSuccess(packNo, packs));
    }

    private void showOutboundSuccess(String packNo, List<PackVO> packs) {
        messageLayout.setVisibility(View.GONE);
        currentPackText.setText("出库成功，运单号:" + packNo);
        otherPacksLayout.setVisibility(View.VISIBLE);
        // The count comes from the returned list; for example, 3 packs shows the pending text with
        // 3 in it.
        otherPacksText.setText("您还有" + packs.size() + "个包裹待出库:");
        // The list is refilled in place because packAdapter holds this same list.
        packList.clear();
        packList.addAll(packs);
        packAdapter.notifyDataSetChanged();
    }

    public final void speak(String key) {
        LocalStore.getInstance().speak(key);
    }

    public final void scheduleStationRefresh() {
        // The upload queue is started again on every 60-second tick, not just once.
        UploadQueue.startUploading();
        mainHandler.postDelayed(() -> refreshStation(), 60000);
    }

    public final boolean isOtherPacksVisible() {
        if (otherPacksLayout == null) {
            return false;
        }
        return otherPacksLayout.getVisibility() == View.VISIBLE;
    }

    public final void setLedIndicator(boolean success) {
        // Result LEDs change only while the flashlight button is selected; the white LED goes off,
        // then green lights for success or red for failure.
        if (flashlightButton.isSelected()) {
            LedControl.whiteLedControl(0);
            if (success) {
                LedControl.redLedControl(0);
                LedControl.greenLedControl(1);
            } else {
                LedControl.greenLedControl(0);
                LedControl.redLedControl(1);
            }
        }
    }

}
