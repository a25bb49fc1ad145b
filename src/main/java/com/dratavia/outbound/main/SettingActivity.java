/*
 * Shows the settings menu with a back control and entries that open the about page and the
 * face-image display setting; leaving through back returns RESULT_OK to the caller.
 */
package com.dratavia.outbound.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavia.outbound.R;
import com.mybase.view.BaseActivity;

import ui.OnClickCallback;

public class SettingActivity extends BaseActivity {

    public TextView titleText;

    public OnClickCallback clickListener = new OnClickCallback() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.iv_top_back:
                    onBackPressed();
                    break;
                case R.id.btn_about:
                    openPage(AboutUsActivity.class);
                    break;
                case R.id.btn_show_face_image:
                    openPage(ShowFaceImageSetActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller that used request
        // 1000 receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before bindClicks looks up its three controls.
        initViews();
        bindClicks();
    }

    public final void bindClicks() {
        findViewById(R.id.iv_top_back).setOnClickListener(clickListener);
        findViewById(R.id.btn_about).setOnClickListener(clickListener);
        findViewById(R.id.btn_show_face_image).setOnClickListener(clickListener);
    }

    public final void initViews() {
        setContentView(R.layout.setting_activity);
        titleText = findViewById(R.id.tv_top_title);
        titleText.setText("设置");
    }
}
