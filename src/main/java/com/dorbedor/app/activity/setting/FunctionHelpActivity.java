/*
 * Shows the static feature-guide layout under the title 功能引导; it loads nothing and handles no
 * input.
 */
package com.dorbedor.app.activity.setting;

import android.os.Bundle;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;

/**
 * 功能引导
 */
public class FunctionHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_help);
        setTitleText("功能引导");
    }
}
