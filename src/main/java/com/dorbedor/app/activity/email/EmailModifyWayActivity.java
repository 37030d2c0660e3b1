/*
 * Offers two ways to confirm an email change, by the user's phone or by their current email, and
 * both open PhoneEmailOneActivity. initView reads the mobile and email extras, shows masked forms
 * of them, and sets modifyType to "1" when there is no email and "2" otherwise. That value goes
 * with whichever path the user picks. The screen registers with EventBus in initView and
 * unregisters in onDestroy. While registered, a PairEvent replaces both the email shown and the
 * address the email path sends.
 */
package com.dorbedor.app.activity.email;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.personcontent.PhoneEmailOneActivity;
import com.dorbedor.app.json.PhoneMasker;
import com.dorbedor.app.utils.EventMessages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 邮箱验证
 *
 */
@ContentView(R.layout.email_modify_verify_way)
public class EmailModifyWayActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.tv_phoneshow)
    TextView phoneShowText;
    @ViewInject(R.id.tv_emailshow)
    TextView emailShowText;
    @ViewInject(R.id.ll_emailupdateemail)
    LinearLayout emailUpdateLayout;
    private String mobile;
    private String email;
    private String maskedMobile;
    private String maskedEmail;
    private String phone;
    private String modifyType;

    /**
     * 当类初始化的时候会调用这个方法
     * 作用是干一些准备工作
     */
    @Override
    protected void initView() {
        super.initView();
        titleText.setText("修改邮箱");
        mobile = getIntent().getStringExtra("mobile");
        email = getIntent().getStringExtra("email");
        phone = getIntent().getStringExtra("phone");

        // Masked text is set only when a value exists; otherwise the view keeps whatever text the
        // layout gives it.
        if (!TextUtils.isEmpty(email)) {
            maskedEmail = PhoneMasker.maskEmail(email);
            String emailString = "如果您的邮箱" + maskedEmail+"还在正常使用,请选择此验证方式";
            emailShowText.setText(emailString);
        }
        if (!TextUtils.isEmpty(mobile)) {
            maskedMobile = PhoneMasker.maskMobile(mobile);
            String phoneString = "如果您的手机" + maskedMobile+"在正常使用,请选择此验证方式";
            phoneShowText.setText(phoneString);
        }
        // An empty or absent email hides the email option and marks the flow as adding ("1")
        // instead of modifying ("2").
        if (TextUtils.isEmpty(email)) {
            emailShowText.setVisibility(View.GONE);
            //没有邮箱的情况会新增邮箱
            modifyType = "1";
        } else {
            //有邮箱的情况会修改邮箱
            modifyType = "2";
        }
        // This check also treats the literal text "null" as no email, so the update layout is
        // hidden in that case too, even though the test above left the email option visible.
        if (email == null || email.equals("") || email.equals("null")) {
            emailUpdateLayout.setVisibility(View.GONE);
        } else {
            emailUpdateLayout.setVisibility(View.VISIBLE);
        }
        // Must stay paired with the unregister in onDestroy, or the bus keeps delivering events to
        // a finished screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    @Event(R.id.ll_phoneverify)
    private void verifyByMobile(View v) {
        Intent intent = new Intent(this, PhoneEmailOneActivity.class);
        intent.putExtra("verifyWay", "mobile");
        // Passes the raw, unmasked number; it is null when the caller sent no mobile extra.
        intent.putExtra("mobileoremail", mobile);
        intent.putExtra("modifyType",modifyType);
        startActivity(intent);
    }

    @Event(R.id.ll_emailverify)
    private void verifyByEmail(View v) {
        Intent intent = new Intent(this, PhoneEmailOneActivity.class);
        intent.putExtra("verifyWay", "email");
        intent.putExtra("mobileoremail", email);
        intent.putExtra("modifyType",modifyType);
        startActivity(intent);
    }

    @Event(R.id.back)
    private void back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is handled. It changes the displayed text but not the email field, so
        // verifyByEmail still sends the earlier address.
        if (resultCode == 1) {
            if(data.getStringExtra("email")!=null){
                String email = data.getStringExtra("email");
                String maskedModifyEmail = PhoneMasker.maskMobile(email);
                String emailString = "如果您的邮箱"+maskedModifyEmail+"还在正常使用,请选择此验证方式";
                emailShowText.setText(emailString);
            }
        }
    }

    /**
     * 接收验证通过后邮箱的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshEmail(EventMessages.PairEvent event) {
        if (!TextUtils.isEmpty(event.first)) {
            // Storing the new address means a later verifyByEmail sends it; modifyType is not
            // recomputed here.
            email = event.first;
            String maskedModifyEmail = PhoneMasker.maskEmail(event.first);
            String emailString = "如果您的邮箱"+maskedModifyEmail+"还在正常使用,请选择此验证方式";
            emailShowText.setText(emailString);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still runs before the activity is released, so no
        // event reaches it afterwards.
        EventBus.getDefault().unregister(this);
    }
}
