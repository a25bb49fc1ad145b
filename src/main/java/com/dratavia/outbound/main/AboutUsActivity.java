/*
 * Shows an about screen with a fixed title, the app name resource, and "版本号:" followed by the
 * version name; the back arrow closes it.
 */
package com.dratavia.outbound.main;

import android.os.Bundle;
import android.widget.TextView;

import com.dratavia.outbound.R;
import com.mybase.view.BaseActivity;

import app.util.AppInfoUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.about_us_activity);
        ((TextView) findViewById(R.id.tv_top_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText("版本号:" + AppInfoUtils.getAppVersionName());
        findViewById(R.id.iv_top_back).setOnClickListener(v -> finish());
    }
}
