/*
 * Shows the about page with the version taken from the "version" extra; if the caller leaves that
 * extra out, string concatenation makes the text read 版本号：null.
 */
package com.dorbedor.app.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;

/**
 * 关于我们：显示版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitleText("关于我们");
        ((TextView) findViewById(R.id.aboutVersionText)).setText("版本号：" + getIntent().getStringExtra("version"));
    }
}
