/*
 * Runs the second step of changing the phone number: the user enters a new number, requests an SMS
 * code for it and submits the code. Submitting chains three server calls in order,
 * checkMobileBound, then verifyMobile, then changeMobile, each started from the previous one's
 * success callback. One progress dialog covers the whole chain until a step ends it.
 * lastAccessToken from the step-one Intent goes into verifyMobile, whose returned token becomes
 * changeMobile's accessToken. The resend countdown works as in step one: a Timer posts ticks to
 * the main-thread handler, which counts down from 60 and resets at 0.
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
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.ValidatorUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_updatephonetwo)
public class UpdatePhoneTwoActivity extends BaseFragmentActivity {
    @ViewInject(R.id.get_verify)
    private TextView getVerify;
    @ViewInject(R.id.et_new_phone)
    private ClearEditText etNewphone;
    @ViewInject(R.id.et_verify)
    private EditText et_verify;
    private TimerTask timerTask;
    /**
     * 60 means idle, and 1 to 59 means a countdown is running and getVerify refuses to resend.
     */
    private int count = 60;
    /**
     * Guards against a second send-code request while one is pending. It is set before the call
     * and cleared in its callback.
     */
    private boolean isfirst;
    /**
     * Token from step one's ID verification. updatePhone will not start the chain while it is
     * empty, and verifyMobile sends it.
     */
    private String lastAccessToken;
    /**
     * resetTime nulls it and startTime makes a new one, because a cancelled Timer cannot schedule
     * again.
     */
    Timer timer = new Timer();

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        lastAccessToken = getIntent().getStringExtra("lastAccessToken");
    }

    @Event(value = R.id.get_verify)
    private void getVerify(View view) {
        // For example, 20 seconds after a send count is 40, so only the wait message shows. A
        // count of 60 (idle) passes.
        if (count > 0 && count <= 59)
            ToastUtil.showDefaultToast(this, "手机验证码一分钟以后才能再次发送！");
        else {
            // Spaces are removed before each check and before sending, so spaced input is
            // validated and sent without them.
            if (TextUtils.isEmpty(etNewphone.getText().toString().replaceAll(" ", ""))) {
                ToastUtil.showDefaultToast(this, "手机号码不能为空！");
            } else if (!ValidatorUtils.isPhoneNumber(etNewphone.getText().toString().replaceAll(" ", ""))) {
                ToastUtil.showDefaultToast(this, "手机号码有误！");
            } else if (!isfirst) {
                isfirst = true;
                Map<String, Object> para = new HashMap<>();
                para.put("mobile", etNewphone.getText().toString().replaceAll(" ", ""));
                para.put("type", "5");
                // Unlike step one, this request also carries AppConfig.newUserId.
                para.put("userId", AppConfig.newUserId);
                addSubscription(ApiRequest.requestMapped(para, "userService_pc.sendVerifyCodeToMobile", Object.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Result<Object>>() {
                            @Override
                            public void call(Result<Object> data) {
                                if (data.success) {
                                    // The countdown starts only after the server accepts. On
                                    // failure a fixed message is shown instead of the server's,
                                    // and the button returns to idle.
                                    startTime();
                                    ToastUtil.showDefaultToast(UpdatePhoneTwoActivity.this, "短信已发送");
                                } else {
                                    ToastUtil.showDefaultToast(UpdatePhoneTwoActivity.this, "获取短信验证码失败，请稍后再试");
                                    resetTime();
                                }
                                isfirst = false;
                            }
                        }));
            }
        }
    }

    @Event(value = R.id.titleLeft)
    private void back(View vive) {
        finish();
    }

    @Event(value = R.id.tv_send_message)
    private void updatePhone(View view) {
        // Only emptiness is checked here, not phone format. lastAccessToken must also be present,
        // since verifyMobile sends it.
        if (TextUtils.isEmpty(etNewphone.getText().toString().replaceAll(" ", ""))) {
            ToastUtil.showDefaultToast(this, "新手机号码输入为空");
        } else if (TextUtils.isEmpty(et_verify.getText().toString().replaceAll(" ", ""))) {
            ToastUtil.showDefaultToast(this, "验证码为空");
        } else if (TextUtils.isEmpty(lastAccessToken)) {
            ToastUtil.showDefaultToast(this, "lastAccessToken为空");
        } else {
            // The dialog is hidden by whichever later callback ends the chain: a failure at any
            // step, or changeMobile's response.
            showProgressDialog(this, "提交中,请稍后~");
            // 验证查询
            checkMobileBound();
        }
    }

    /**
     * Last step of the chain, called from verifyMobile's success with the token that call
     * returned.
     */
    private void changeMobile(String newLastAccessToken) {
        Map<String, Object> para = new HashMap<>();
        para.put("accessToken", newLastAccessToken);
        para.put("newMobile", etNewphone.getText().toString().replaceAll(" ", ""));
        para.put("noLpy", "1");
        addSubscription(ApiRequest.requestMapped(para, "userService_pc.changeMobile", Object.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> data) {
                        BaseFragmentActivity.hideProgressDialog();
                        if (data.success) {
                            ToastUtil.showDefaultToast(UpdatePhoneTwoActivity.this, "保存手机成功");
                            // The new number, with spaces removed, is what gets passed to
                            // UserPrefs.saveToken. The same value is posted on EventBus as a
                            // PairEvent tagged "phone" for any subscribers before this screen
                            // finishes.
                            UserPrefs.saveToken(etNewphone.getText().toString().replaceAll(" ", ""));
                            EventBus.getDefault().post(new EventMessages.PairEvent(etNewphone.getText().toString().replaceAll(" ", ""), "phone"));
                            finish();
                        } else {
                            ToastUtil.showDefaultToast(UpdatePhoneTwoActivity.this, data.message);
                        }
                    }
                }));
    }

    /**
     * Cancels and drops the Timer and the task so startTime builds new ones. It then resets count
     * to 60 and posts what=2 so the handler restores the label.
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
     * The first run is immediate, then every 1000 ms. The task only posts what=1, so count and the
     * views change only on the main thread.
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
     * Runs on the main thread. For what=1, starting from count 60 the first tick shows 59 in the
     * grey colour, and the tick that reaches 0 calls resetTime. For what=2, the idle label and
     * colour come back.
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
        // resetTime stops the Timer and posts what=2. The loop then removes that message and any
        // queued tick, so nothing reaches the handler after destroy.
        resetTime();
        for (int i = 1; i < 3; i++) {
            handler.removeMessages(i);
        }
    }

    /**
     * 判断手机是否被绑定
     */

    private void checkMobileBound() {
        // Continues only when the string form of data.data is exactly "false"; the success flag is
        // not read. Null data or any other value, such as "true", is treated as already bound and
        // ends the chain with the dialog hidden.
        Map<String, Object> para = new HashMap<>();
        para.put("mobile", etNewphone.getText().toString().replaceAll(" ", ""));
        addSubscription(ApiRequest.requestMapped(para, "userService_pc.checkUserByMobile", Object.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> data) {
                        if (data.data != null && data.data.toString().equals("false")) {
                            // 不存在绑定 继续重置手机号
                            verifyMobile();
                        } else {
                            BaseFragmentActivity.hideProgressDialog();
                            ToastUtil.showDefaultToast(UpdatePhoneTwoActivity.this, "此号码已被绑定,请重新填写没有被绑定的手机号码~");
                        }
                    }
                }));
    }

    /**
     * 验证新手机 收到的验证码 是否正确
     */


    private void verifyMobile() {
        // Sends the new number, its SMS code and step one's token. On success data.data is a fresh
        // token that changeMobile sends as accessToken; on failure the chain stops with the server
        // message.
        Map<String, Object> para = new HashMap<>();
        para.put("mobile", etNewphone.getText().toString().replaceAll(" ", ""));
        para.put("mobileVerifyCode", et_verify.getText().toString().replaceAll(" ", ""));
        para.put("type", "5");
        para.put("lastAccessToken", lastAccessToken);  // 身份验证成功的callback后，获得的token
        addSubscription(ApiRequest.requestMapped(para, "userService_pc.verifyMobile", String.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> data) {
                        if (data.success) {
                            changeMobile(data.data);
                        } else {
                            BaseFragmentActivity.hideProgressDialog();
                            ToastUtil.showDefaultToast(UpdatePhoneTwoActivity.this, data.message);
                        }
                    }
                }));
    }
}
