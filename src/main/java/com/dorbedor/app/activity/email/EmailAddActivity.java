/*
 * Collects a new email address, checks its format as the user types, and passes it on to
 * EmailVerifyActivity for verification. The modifyType extra chosen by the caller only picks the
 * title here and is forwarded unchanged with the address.
 */
package com.dorbedor.app.activity.email;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.ValidatorUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加邮箱
 *
 */
@ContentView(R.layout.email_add)
public class EmailAddActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.emailEdit)
    private EditText emailEdit;
    @ViewInject(R.id.inputEmailWarnText)
    private TextView inputEmailWarnText;

    private String modifyType;

    /**
     * 当类初始化的时候会调用这个方法
     * 作用是干一些准备工作
     */
    @Override
    protected void initView() {
        super.initView();
        // A missing extra is treated as "2", the modify case; any value other than "2", such as
        // "1", shows the add title instead.
        modifyType = getIntent().getStringExtra("modifyType")==null?"2":getIntent().getStringExtra("modifyType");
        if ("2".equals(modifyType)){
            titleText.setText("修改邮箱");
        } else {
            titleText.setText("新增邮箱");
        }
        //检测格式是否正确
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than the Editable argument and trims it, so
                // leading or trailing spaces alone never raise the warning.
                String mobile = emailEdit.getText().toString().trim();
                if (ValidatorUtils.isEmail(mobile)) {
                    // INVISIBLE rather than GONE keeps the warning's space in the layout, so the
                    // form does not shift while the user types.
                    inputEmailWarnText.setVisibility(View.INVISIBLE);
                } else {
                    inputEmailWarnText.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    protected void initData() {
    }
    @Event(R.id.btn_next)
    private void next(View v) {
        String email = emailEdit.getText().toString().trim();
        // The format is checked again on submit because the watcher only runs after an edit, so an
        // untouched field would otherwise reach the verify screen.
        if(ValidatorUtils.isEmail(email)){
            Intent intent = new Intent(this, EmailVerifyActivity.class);
            intent.putExtra("verifyWay", "newEmail");
            intent.putExtra("email", email);
            intent.putExtra("modifyType",modifyType);
            startActivity(intent);
        } else {
            ToastUtil.showDefaultToast(this, "请输入正确的邮箱地址");
        }
    }
    @Event(R.id.back)
    private void back(View v) {
        finish();
    }
    @Override
    public void onBackPressed() {
        // Routes the system back key through the same handler as the on-screen back button.
        back(null);
    }
}
