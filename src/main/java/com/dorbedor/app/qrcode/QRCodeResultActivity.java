/*
 * Shows the result of a scan login. It reads a QRResultModel stored under the
 * QRCodeActivity.QR_CODE_RESULT key, puts its lastIp into one text view or shows a fallback text,
 * and closes when confirm is pressed.
 */
package com.dorbedor.app.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.model.QRResultModel;

/**
 * Shows the PC login that the scan authorised (its code and ip).
 */
public class QRCodeResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_result);
        setTitleText("扫码登录");
        // A missing extra gives null, which is handled below; another object type under this key
        // would throw ClassCastException.
        QRResultModel model = (QRResultModel) getIntent().getSerializableExtra(QRCodeActivity.QR_CODE_RESULT);
        TextView resultText = (TextView) findViewById(R.id.qrResultText);
        if (model != null) {
            // Only lastIp is put into the formatted string resource.
            resultText.setText(getString(R.string.qr_login_accredited, model.lastIp));
        } else {
            resultText.setText(R.string.qr_login_unknown);
        }
        findViewById(R.id.qrConfirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the screen; no result is sent back.
                finish();
            }
        });
    }
}
