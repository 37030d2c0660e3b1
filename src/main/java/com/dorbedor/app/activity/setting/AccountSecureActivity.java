/*
 * Menu of three account settings (phone, login password and email), each row opening its own
 * screen. The phone and mail it receives as extras are passed on: the phone screen gets the phone,
 * and the email screen gets the phone twice, as "mobile" and "phone", plus the email.
 */
package com.dorbedor.app.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.activity.email.EmailModifyWayActivity;
import com.dorbedor.app.activity.personcontent.UpdatePhoneOneActivity;

/**
 * 帐号与安全：修改手机号、登录密码、邮箱
 */
public class AccountSecureActivity extends BaseActivity implements View.OnClickListener {

    private String phone;
    private String mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_secure);
        setTitleText("帐号与安全");
        // Read once here; each stays null if the caller did not pass it, and is forwarded as it
        // is.
        phone = getIntent().getStringExtra("phone");
        mail = getIntent().getStringExtra("mail");
        findViewById(R.id.secure_phone).setOnClickListener(this);
        findViewById(R.id.secure_password).setOnClickListener(this);
        findViewById(R.id.secure_email).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.secure_phone:
                intent = new Intent(this, UpdatePhoneOneActivity.class);
                intent.putExtra("phone", phone);
                break;
            case R.id.secure_password:
                intent = new Intent(this, ModifiLoginPsdActivity.class);
                break;
            // Only three rows are given this listener, so any id other than the two above is the
            // secure_email row.
            default:
                intent = new Intent(this, EmailModifyWayActivity.class);
                intent.putExtra("mobile", phone);
                intent.putExtra("phone", phone);
                intent.putExtra("email", mail);
                break;
        }
        startActivity(intent);
    }
}
