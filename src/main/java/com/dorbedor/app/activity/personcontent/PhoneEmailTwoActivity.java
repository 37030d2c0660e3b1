/*
 * Handles the second step of the email change: the user types a new address, requests a code for
 * it and submits that code. Sending uses the same sending flag, 60-second countdown, Timer and
 * handler arrangement as the first step. Submit checks the inputs, then checkEmailBound starts the
 * chain, its callback calls verifyEmailCode with the lastAccessToken from the first step, and that
 * callback calls changeEmail with the token verification returns. The progress dialog opened in
 * submit stays up across the chain and is hidden wherever it ends; success posts the new address
 * to EventBus and finishes.
 */
package com.dorbedor.app.activity.personcontent;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @描述：修改邮箱第二个页面
 */
@ContentView(R.layout.activity_phone_email_two)
public class PhoneEmailTwoActivity extends BaseFragmentActivity {
    @ViewInject(R.id.get_verify)
    private TextView getVerifyView;

    @ViewInject(R.id.newemail_verify_txt)
    private ClearEditText newEmailInput;

    @ViewInject(R.id.et_verify)
    private EditText verifyCodeInput;

    @ViewInject(R.id.titleText)
    private TextView titleView;

    private String verifyWay;
    /**
     * Token handed over by PhoneEmailOneActivity after the old address was verified; submit will
     * not proceed while it is null or empty.
     */
    private String lastAccessToken;

    private boolean sending; //是否正在请求发送验证码
    private TimerTask timerTask;
    Timer timer = new Timer();
    /**
     * 60 means idle, and 1 to 59 means a countdown runs and Get_verify refuses a resend; each
     * handler tick lowers it by one, and resetTimer puts it back to 60 when it reaches 0.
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
        verifyWay = getIntent().getStringExtra("verifyWay");
        titleView.setText("修改邮箱");
        lastAccessToken = getIntent().getStringExtra("lastAccessToken");
    }

    @Event(value = {R.id.tv_back})
    private void back(View view) {
        finish();
    }

    //发送验证码
    @Event(value = {R.id.get_verify})
    private void Get_verify(View view) {
        // The countdown guard comes before the address check, so a resend is refused during the
        // minute even when the field is empty.
        if (countdown > 0 && countdown <= 59) {
            ToastUtil.showDefaultToast(this, "手机验证码一分钟以后才能再次发送！");
            return;
        } else {
            if (TextUtils.isEmpty(newEmailInput.getText().toString().replaceAll(" ", ""))) {
                ToastUtil.showDefaultToast(this, "请输入邮箱");
                return;
            }
            // sending is cleared in the callback on either outcome, so taps while the request is
            // in flight are ignored without a message.
            if (!sending) {
                sending = true;
                Map<String, Object> map = new HashMap<>();
                // The code goes to the newly typed address, with spaces removed, not to the
                // address verified on the first page.
                map.put("email", newEmailInput.getText().toString().replaceAll(" ", ""));
                map.put("type", "4");
                addSubscription(ApiRequest.requestMapped(map,
                        "userService_pc.sendVerifyCodeToEmail", Object.class).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        if (result.success) {
                            startTimer();
                            ToastUtil.showDefaultToast(PhoneEmailTwoActivity.this, "短信已发送");
                        } else {
                            ToastUtil.showDefaultToast(PhoneEmailTwoActivity.this, "获取邮箱验证码失败，请稍后再试");
                            // On failure a fixed message is shown instead of the server one, and
                            // the countdown and label are restored so the user can retry.
                            resetTimer();
                        }
                        sending = false;
                    }

                }));
            }
        }
    }

    //重置定时器
    private void resetTimer() {
        // Timer and task are nulled because a cancelled java.util.Timer or TimerTask cannot be
        // scheduled again; startTimer creates new ones.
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
        // Cancelling the timer stops new ticks; the loop then removes queued messages with what 1
        // and 2 so the handler does not update views after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        for (int i = 1; i < 3; i++) {
            handler.removeMessages(i);
        }
    }


    @Event(value = {R.id.tv_next})
    private void submit(View view) {
        if (TextUtils.isEmpty(newEmailInput.getText().toString().replaceAll(" ", ""))) {
            ToastUtil.showDefaultToast(this, "请输入邮箱");
            return;
        }
        if (TextUtils.isEmpty(verifyCodeInput.getText().toString().replaceAll(" ", ""))) {
            ToastUtil.showDefaultToast(this, "请输入验证码");
            return;
        }

        // A null or empty token from the intent stops the flow before any request is made.
        if (TextUtils.isEmpty(lastAccessToken)) {
            ToastUtil.showDefaultToast(this, "lastAccessToken失效,请重新尝试~");
            return;
        }

        showProgressDialog(this, "修改邮箱中~");
        checkEmailBound();
    }

    //检查新邮箱是否已被绑定
    private void checkEmailBound() {
        Map<String, Object> map = new HashMap<>();
        map.put("email", newEmailInput.getText().toString().replaceAll(" ", ""));
        addSubscription(ApiRequest.requestMapped(map,
                "userService_pc.checkUserByEmail", Object.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> result) {
                // Only result data that reads as the text false, meaning the address is not yet
                // bound, continues to verification; any other value hides the dialog and reports
                // the address as taken.
                if (result.data.toString().equals("false")) {
                    verifyEmailCode();
                } else {
                    hideProgressDialog();
                    ToastUtil.showDefaultToast(PhoneEmailTwoActivity.this, "此邮箱已被绑定,请填写正确邮箱~");
                }
            }

        }));
    }

    /**
     * Uses the token passed in from verifyEmailCode, not the lastAccessToken field, sending it as
     * accessToken together with the new address read again from the field.
     */
    private void changeEmail(String lastAccessToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", lastAccessToken);
        map.put("newEmail", newEmailInput.getText().toString().replaceAll(" ", ""));
        addSubscription(ApiRequest.requestMapped(map,
                "userService_pc.changeEmail", Object.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> result) {
                hideProgressDialog();
                if (result.success) {
                    ToastUtil.showDefaultToast(PhoneEmailTwoActivity.this, "修改邮箱成功~");
                    // The PairEvent carries the new address and the tag email; the field is read
                    // again here, so it reflects whatever the field holds at this moment.
                    EventBus.getDefault().post(new EventMessages.PairEvent(newEmailInput.getText().toString().replaceAll(" ", ""), "email"));
                    finish();
                } else {
                    ToastUtil.showDefaultToast(PhoneEmailTwoActivity.this, result.message);
                }
            }

        }));
    }


    /**
     * Checks the code sent to the new address, with lastAccessToken in the request; on failure the
     * server message is shown and the dialog hidden, since nothing later in the chain runs.
     */
    private void verifyEmailCode() {
        String url = "userService_pc.verifyEmail";
        Map<String, Object> map = new HashMap<>();

        map.put("email", newEmailInput.getText().toString().replaceAll(" ", ""));
        map.put("type", "4");
        map.put("emailVerifyCode", verifyCodeInput.getText().toString().replaceAll(" ", ""));
        map.put("lastAccessToken", lastAccessToken);

        addSubscription(ApiRequest.requestMapped(map,
                url, String.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> result) {

                if (result.success) {
                    changeEmail(result.data);
                } else {
                    ToastUtil.showDefaultToast(PhoneEmailTwoActivity.this, result.message);
                    hideProgressDialog();
                }

            }

        }));
    }

}
