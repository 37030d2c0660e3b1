/*
 * Activity built on the shared base activity; both hooks it overrides are empty.
 */
package com.telrirex.work.ocr;

import android.os.Bundle;

import com.telrirex.core.BaseActivity;

public class OcrActivity extends BaseActivity {
    @Override
    public void afterInitView() {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {

    }
}
