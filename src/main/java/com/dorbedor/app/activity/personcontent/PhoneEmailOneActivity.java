/*
 * Confirms that the user controls the current phone number or email before the email can be
 * changed, with the "verifyWay" extra ("mobile" or "email") choosing the channel. The send button
 * requests a code for the address from "mobileoremail", and on success a java.util.Timer posts a
 * handler message each second to count the button label down from 60, until resetTimer restores
 * it. The next button submits the typed code to the matching verify endpoint and forwards the
 * returned result data as "lastAccessToken" to PhoneEmailTwoActivity.
 */
package com.dorbedor.app.activity.personcontent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.PhoneMasker;
import com.dorbedor.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @描述：修改邮箱的activity ( 此页面根据verifyWay来确定以邮箱方式验证或手机方式验证)
 */
@ContentView(R.layout.activity_phone_email_one)
public class PhoneEmailOneActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    private TextView titleView;

    @ViewInject(R.id.get_verify)
    private TextView getVerifyView;

    @ViewInject(R.id.et_verify_txt)
    private TextView verifyCodeInput;

    /**
     * Phone number or email address from the "mobileoremail" extra; which one it is follows from
     * verifyWay, and it goes unmasked into requests but masked into the tip.
     */
    private String mobileOrEmail;
    private String verifyWay;

    @ViewInject(R.id.tv_phone_tip)
    private TextView tipView;

    /**
     * Set before the send request and cleared in its callback on either outcome, so repeated taps
     * while a request is in flight send nothing.
     */
    private boolean sending; //是否正在请求发送验证码
    private TimerTask timerTask;
    /**
     * Created up front for the first countdown; resetTimer cancels and nulls it because a
     * cancelled java.util.Timer cannot schedule again, and startTimer then builds a new one.
     */
    Timer timer = new Timer();
    /**
     * Seconds left before another code may be requested: 60 means idle, and 1 through 59 means a
     * countdown is running, which getVerify uses to refuse a resend.
     */
    private int countdown = 60;

    //1：倒计时刷新按钮文字  2：恢复获取验证码按钮
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The first tick fires right after scheduling, so 60 becomes 59 at once and
                    // reaches 0 about 59 seconds later, when resetTimer puts it back to 60 and
                    // queues the label restore.
                    countdown--;
                    String getverify = countdown + getString(R.string.get_verifytime);
                    getVerifyView.setText(getverify);

                    getVerifyView.setTextColor(getResources().getColor(R.color.black45));

                    if (countdown <= 0) {
                        resetTimer();
                    }
                    break;
                case 2:
                    getVerifyView.setText(getString(R.string.get_verify));

                    getVerifyView.setTextColor(getResources().getColor(R.color.titlebackgroud));

                    break;
            }
        }
    };

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("修改邮箱");
        mobileOrEmail = getIntent().getStringExtra("mobileoremail");
        verifyWay = getIntent().getStringExtra("verifyWay");
        // Only "mobile" and "email" set a tip, and the address is shown through PhoneMasker rather
        // than in full.
        if (verifyWay.equals("mobile")) {
            tipView.setText("请输入手机号为" + PhoneMasker.maskMobile(mobileOrEmail) + "收到的验证码");
        } else if (verifyWay.equals("email")) {
            tipView.setText("请输入邮箱" + PhoneMasker.maskEmail(mobileOrEmail) + "收到的验证码");
        }
    }

    @Event(value = {R.id.tv_back})
    private void backImag(View view) {
        finish();
    }

    //发送验证码
    @Event(value = {R.id.get_verify})
    private void getVerify(View view) {
        // A countdown between 1 and 59 means a code was sent under a minute ago; 60, the idle
        // value, lets the request through.
        if (countdown > 0 && countdown <= 59) {
            ToastUtil.showDefaultToast(this, "手机验证码一分钟以后才能再次发送！");
            return;
        }

        if (sending) {
            return;
        }
        sending = true;

        String url = "";
        Map<String, Object> map = new HashMap<>();

        if (verifyWay.equals("mobile")) {
            url = "userService_pc.sendVerifyCodeToMobile";
            map.put("mobile", mobileOrEmail);
        } else if (verifyWay.equals("email")) {
            url = "userService_pc.sendVerifyCodeToEmail";
            map.put("email", mobileOrEmail);
        }
        map.put("type", "4");
        // The request runs on the io scheduler and the callback on the main thread, so the
        // callback can change views and timer state directly.
        addSubscription(ApiRequest.requestMapped(map,
                url, Object.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> result) {
                if (result.success) {
                    startTimer();
                    ToastUtil.showDefaultToast(PhoneEmailOneActivity.this, "短信已发送");
                } else {
                    ToastUtil.showDefaultToast(PhoneEmailOneActivity.this, result.message);
                    // A failed send puts countdown back to 60 and restores the label, so the user
                    // can retry at once.
                    resetTimer();
                }
                sending = false;
            }
        }));
    }

    //重置定时器
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        countdown = 60;
        handler.sendEmptyMessage(2);
    }

    //开启定时器
    private void startTimer() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetTimer();
        // Removes messages with what 1 and 2, dropping queued ticks and the restore message
        // resetTimer just posted, so the handler does not update views after the activity is
        // destroyed.
        for (int i = 1; i < 3; i++) {
            handler.removeMessages(i);
        }
    }

    @Event(value = {R.id.tv_next})
    private void next(View view) {
        if (TextUtils.isEmpty(verifyCodeInput.getText().toString().replaceAll(" ", ""))) {
            ToastUtil.showDefaultToast(this, "请输入验证码~");
            return;
        }

        showProgressDialog(this,"验证中...");
        String url = "";
        Map<String, Object> map = new HashMap<>();

        if (verifyWay.equals("mobile")) {
            url = "userService_pc.verifyMobile";
            map.put("mobile",mobileOrEmail);
            map.put("mobileVerifyCode", verifyCodeInput.getText().toString().replaceAll(" ", ""));
        } else if (verifyWay.equals("email")) {
            url = "userService_pc.verifyEmail";
            map.put("email",mobileOrEmail);
            map.put("emailVerifyCode", verifyCodeInput.getText().toString().replaceAll(" ", ""));
        }

        map.put("type", "4");
        addSubscription(ApiRequest.requestMapped(map,
                url, String.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> result) {
                hideProgressDialog();
                if (result.success) {
                    // result.data is the token the second page needs, verifyWay is forwarded with
                    // it, and this page finishes so back navigation skips it.
                    PhoneEmailOneActivity.this.startActivity(new Intent(PhoneEmailOneActivity.this, PhoneEmailTwoActivity.class).putExtra("verifyWay", verifyWay).putExtra("lastAccessToken", result.data));
                    PhoneEmailOneActivity.this.finish();
                } else {
                    ToastUtil.showDefaultToast(PhoneEmailOneActivity.this, "校验短信验证码失败，请稍后再试");
                }
            }
        }));
    }

}
