// Stand-in for PictureSelector (com.luck.picture.lib, not served here): base of its screens, with the selection options, a wait dialog and closing.
package com.luck.picture.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;

public class PictureBaseActivity extends FragmentActivity {
    protected Context mContext;
    protected PictureSelectionConfig config;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        config = getIntent().getSerializableExtra(PictureSelector.EXTRA_CONFIG) instanceof PictureSelectionConfig
                ? (PictureSelectionConfig) getIntent().getSerializableExtra(PictureSelector.EXTRA_CONFIG)
                : new PictureSelectionConfig();
        super.onCreate(savedInstanceState);
    }

    protected void showPleaseDialog() {
        if (!isFinishing()) {
            dismissDialog();
            // The stub shows a plain ProgressDialog, while PictureSelector shows its own loading
            // dialog here.
            dialog = ProgressDialog.show(this, "", "请稍候...", true, false);
        }
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    protected void closeActivity() {
        dismissDialog();
        finish();
    }
}
