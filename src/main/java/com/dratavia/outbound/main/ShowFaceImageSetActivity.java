/*
 * Shows and edits one boolean preference, "show_face_image", through a switch and a status label.
 * onCreate inflates the layout, then initViews loads the stored value (true when absent) into the
 * switch, title and label, and only afterwards setListeners attaches the toggle and back handlers.
 * Each toggle rewrites the label and stores the new value.
 */
package com.dratavia.outbound.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dratavia.outbound.R;
import com.mybase.view.BaseActivity;

import ui.OnClickCallback;
import app.util.PrefUtil;

public class ShowFaceImageSetActivity extends BaseActivity {

    public TextView statusText;
    public Switch faceImageSwitch;

    /**
     * Keeps the label in step with the switch and saves the choice under the same key initViews
     * reads, so the next launch starts in this state.
     */
    private void onFaceImageToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            statusText.setText("\u663e\u793a\u4eba\u8138\u7167\u7247");
        } else {
            statusText.setText("\u9690\u85cf\u4eba\u8138\u7167\u7247");
        }

        PrefUtil.putBoolean(this, "show_face_image", isChecked);
    }

    public final void setListeners() {
        findViewById(R.id.iv_top_back).setOnClickListener(backClickListener);
        faceImageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onFaceImageToggled(buttonView, isChecked);
        });
    }

    public final void initViews() {
        statusText = findViewById(R.id.tv_show_face_image);
        faceImageSwitch = findViewById(R.id.switch_show_face_image);
        boolean isShowFaceImage = PrefUtil.getBoolean(this, "show_face_image", true);
        faceImageSwitch.setChecked(isShowFaceImage);

        TextView topTitle = findViewById(R.id.tv_top_title);
        topTitle.setText("\u4eba\u8138\u7167\u7247\u8bbe\u7f6e");

        statusText.setText(isShowFaceImage ? "\u663e\u793a\u4eba\u8138\u7167\u7247" : "\u9690\u85cf\u4eba\u8138\u7167\u7247");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_face_image_set_layout);

        // Order matters: setChecked runs before the change listener exists, so loading the saved
        // state neither writes it back nor calls onFaceImageToggled.
        initViews();
        setListeners();
    }

    public final OnClickCallback backClickListener = new OnClickCallback() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onViewClick(View v) {
            // Only the back arrow uses this callback; any other id does nothing.
            switch (v.getId()) {
                case R.id.iv_top_back:
                    finish();
                    break;
            }
        }
    };
}
