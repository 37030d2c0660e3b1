/*
 * Runs the first step of changing the account's phone number. The user requests an SMS code for
 * the number passed in the "phone" extra, then submits that code with their ID card number for
 * server verification. A 60-second resend countdown is shared by getVerify, startTime, resetTime
 * and the handler: a background Timer posts ticks to the handler, which decrements count on the
 * main thread and restores the button when it runs out. When verification succeeds, the returned
 * token is handed to UpdatePhoneTwoActivity and this screen finishes.
 */
package com.dorbedor.app.activity.personcontent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.json.PhoneMasker;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.ValidatorUtils;
import com.dorbedor.app.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改手机号的第1个页面 验证已验手机号收到的验证码和本人身份证号然后 跳转到 UpdatePhoneTwoActivity
 */
@ContentView(R.layout.activity_updatephoneone)
public class UpdatePhoneOneActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    private TextView titleText;
    @ViewInject(R.id.tv_phone_tip)
    private TextView tv_phone_tip;
    @ViewInject(R.id.regist_verify_txt)
    ClearEditText verify;
    @ViewInject(R.id.et_idCardNumber)
    EditText idCard;
    @ViewInject(R.id.get_verify)
    private TextView getVerify;
    private String phone;
    /**
     * Seconds left in the resend countdown. 60 means idle, and 1 to 59 means a countdown is
     * running and blocks new requests. The handler sets it back to 60 once it reaches 0.
     */
    private int count = 60;
    private TimerTask timerTask;
    /**
     * True while a send-code request is in flight, so repeated taps before the response arrives do
     * not send a second request.
     */
    private boolean isfirst;
    /**
     * Created up front for the first countdown. resetTime nulls it and startTime makes a new one,
     * because a cancelled Timer cannot schedule again.
     */
    Timer timer = new Timer();

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        super.initView();
        titleText.setText("修改电话号码");
        // The number comes only from the launching Intent. If the extra is absent it stays null,
        // and getVerify then refuses to send.
        phone = getIntent().getStringExtra("phone");
        // The two-argument fromHtml exists from API 24, and older devices use the one-argument
        // form. The font tag colours only the number returned by PhoneMasker.mask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_phone_tip.setText(Html.fromHtml("使用已验手机号<font color='#1aa3ff'>"+ PhoneMasker.mask(phone)+"</font>来获取验证码进行身份验证",Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_phone_tip.setText(Html.fromHtml("使用已验手机号<font color='#1aa3ff'>"+ PhoneMasker.mask(phone)+"</font>来获取验证码进行身份验证"));
        }

    }

    @Event(value = R.id.titleLeft)
    private void back(View vive) {
        finish();
    }

    @Event(value = R.id.get_verify)
    private void getVerify(View view) {
        // The range check uses the countdown state, so 60 (idle) and 0 never block. For example,
        // ten seconds after a send count is 50, and the tap only shows the wait message.
        if (count > 0 && count <= 59)
            ToastUtil.showDefaultToast(this, "手机验证码一分钟以后才能再次发送！");
        else {
            if (phone == null || "".equals(phone)) {
                ToastUtil.showDefaultToast(this, "手机号码不能为空！");
            } else if (!ValidatorUtils.isPhoneNumber(phone)) {
                ToastUtil.showDefaultToast(this, "手机号码有误！");
            } else if (!isfirst) {
                isfirst = true;
                Map<String, Object> para = new HashMap<>();
                para.put("mobile", phone);
                para.put("type", "5");
                addSubscription(ApiRequest.requestMapped(para, "userService_pc.sendVerifyCodeToMobile", Object.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Result<Object>>() {
                            @Override
                            public void call(Result<Object> data) {
                                if (data.success) {
                                    // The countdown starts only after the server confirms the SMS.
                                    // On failure, resetTime returns the button to its idle label.
                                    startTime();
                                    ToastUtil.showDefaultToast(UpdatePhoneOneActivity.this, "短信已发送");
                                } else {
                                    ToastUtil.showDefaultToast(UpdatePhoneOneActivity.this, data.message);
                                    resetTime();
                                }
                                isfirst = false;
                            }
                        }));
            }
        }
    }

    @Event(value = R.id.tv_send_message)
    private void sendMessage(View view) {
        // Spaces are stripped from both inputs before the empty checks and again when building the
        // request, so a field holding only spaces counts as empty.
        String verifyStr = verify.getText().toString().replaceAll(" ","");
        String et_idCard = idCard.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(verifyStr)) {
            ToastUtil.showDefaultToast(this, "验证码为空");
        } else if (TextUtils.isEmpty(et_idCard)) {
            ToastUtil.showDefaultToast(this, "身份证号码为空");
        } else {
            // The dialog stays up until the callback hides it, before either branch runs.
            showProgressDialog(this, "提交信息中,请稍后~");
            Map<String, Object> para = new HashMap<>();
            para.put("mobileVerifyCode", verify.getText().toString().replaceAll(" ", ""));
            para.put("idCard", idCard.getText().toString().replace(" ", ""));
            para.put("type", "5");
            para.put("mobile", phone);
            addSubscription(ApiRequest.requestMapped(para, "userService_pc.verifyMobileAndIdCard", String.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> data) {
                            BaseFragmentActivity.hideProgressDialog();
                            if (data.success) {
                                // data.data is the token that step two must send as
                                // lastAccessToken. Because this screen finishes here, going back
                                // from step two does not return to it.
                                startActivity(new Intent(UpdatePhoneOneActivity.this, UpdatePhoneTwoActivity.class).putExtra("lastAccessToken", data.data));
                                finish();
                            } else {
                                ToastUtil.showDefaultToast(UpdatePhoneOneActivity.this, data.message);
                            }
                        }
                    }));
        }
    }
    /**
     * Stops the countdown and returns to idle. It cancels and drops both the Timer and the task so
     * startTime builds fresh ones, since neither can be reused after cancel. It then sets count to
     * 60 and posts what=2 so the label is restored on the main thread.
     */
    private void resetTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        count = 60;
        handler.sendEmptyMessage(2);
    }

    /**
     * Schedules the tick task at once and then every 1000 ms. Each run only posts what=1, leaving
     * all changes to count and the views to the handler on the main thread.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        if (timer != null) {
            timer.schedule(timerTask, 0, 1000);
        }
    }


    /**
     * Created as a field on the main thread, so both message kinds run on the UI thread. what=1 is
     * one tick: from count 60 the first tick shows 59 at once, and the tick that takes count to 0
     * about 59 seconds later calls resetTime. what=2 restores the idle label and colour.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    count--;
                    String str = count + getString(R.string.get_verifytime);
                    getVerify.setText(str);
                    getVerify.setTextColor(getResources().getColor(R.color.black45));
                    if (count <= 0)
                        resetTime();
                    break;
                case 2:
                    getVerify.setText(getString(R.string.get_verify));
                    getVerify.setTextColor(getResources().getColor(R.color.titlebackgroud));
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, then drops any queued what=1 and what=2 messages so the handler
        // does not touch views after destroy.
        if (timer != null) {
            timer.cancel();
        }
        for (int i = 1; i < 3; i++) {
            handler.removeMessages(i);
        }
    }
}
