/*
 * One screen edits one of three contact fields, a mobile number, a QQ number or an email address,
 * picked by the int extra "currentCode" that initView stores in resultCode; that value decides
 * both which inputs are shown and which submit method the save action calls. Mobile mode also
 * needs an SMS code: getVerificationCode asks the server to send one, and on success
 * startCountdown runs a Timer whose background ticks are posted to messageHandler, which redraws
 * the button on the main thread and calls resetCountdown when the count reaches zero. Each submit
 * method checks its input locally, sends it to the server, and on success sets a result for the
 * caller and finishes. onDestroy stops the timer and drops queued messages.
 */
package com.dorbedor.app.activity.personcontent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.ValidatorUtils;
import com.dorbedor.app.view.ClearEditText;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * name:ChangePhoneNumActivity
 * description：修改手机号码页面
 */
@ContentView(R.layout.phone_num_change)
public class ChangePhoneNumActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.rightText)
    TextView rightText;

    @ViewInject(R.id.newMobile)
    private ClearEditText mobileInput;
    @ViewInject(R.id.verifyCode)
    private EditText verifyCodeInput;

    @ViewInject(R.id.getVerificationCode)
    private TextView codeButton;

    /**
     * Opened in initView on the "userInfo" file; the editor is used only after a successful mobile
     * change, to store the new number under "mobile".
     */
    SharedPreferences userPrefs = null;
    SharedPreferences.Editor prefsEditor = null;
    /**
     * Non-null exactly while a countdown is scheduled; startCountdown uses it as its "already
     * running" guard and resetCountdown clears it.
     */
    private TimerTask countdownTask;

    @Override
    protected void initView() {
        super.initView();
        titleText.setText(getResources().getString(R.string.changePhoneNum));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");

        // 36865 (mobile), 36866 (QQ) and 36867 (email) are the only modes handled; any other value
        // leaves the default layout and makes the save action do nothing, since
        // submitChangePhoneNum has no default branch.
        resultCode = getIntent().getIntExtra("currentCode", 36865);
        userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        prefsEditor = userPrefs.edit();
        // The same input box serves all three modes, so only its hint and input type change; the
        // SMS-code field and button are shown only in mobile mode.
        switch (resultCode) {
            case 36865:
                titleText.setText("更换手机号码");
                codeButton.setVisibility(View.VISIBLE);
                verifyCodeInput.setVisibility(View.VISIBLE);
                mobileInput.setHint("请输入新的手机号");
                mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
                mobileInput.setMaxEms(11);
                break;
            case 36866:
                titleText.setText("填写QQ号");
                codeButton.setVisibility(View.GONE);
                verifyCodeInput.setVisibility(View.GONE);
                mobileInput.setHint("请输入正确有效的QQ号码");
                mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 36867:
                titleText.setText("填写邮箱地址");
                codeButton.setVisibility(View.GONE);
                verifyCodeInput.setVisibility(View.GONE);
                mobileInput.setHint("请输入正确有效的e-mail地址");
                mobileInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Seconds left on the resend countdown; 60 means idle, and getVerificationCode treats 1..59 as
     * running.
     */
    private int countdown = 60;

    /**
     * Created on the thread that builds the activity, the main thread, so TimerTask ticks, which
     * run on the Timer's own thread, reach the button views through this handler rather than
     * touching them directly.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {

        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by resetCountdown to put the button back to its idle label and colours,
                // which re-enables getVerificationCode.
                case -1:
                    codeButton.setText(getString(R.string.get_verify));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        codeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapeblue1));
                    } else {
                        codeButton.setBackground(getResources().getDrawable(R.drawable.shapeblue1));
                    }
                    codeButton.setTextColor(getResources().getColor(R.color.titlebackgroud));
                    break;
                // One tick per second: the count is decremented before it is shown, so the first
                // tick displays 59; when it reaches 0 the countdown is torn down, and the -1
                // message that follows restores the button.
                case 1:
                    countdown--;
                    codeButton.setText(countdown + "秒后重新发送");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        codeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapeblue00));
                    } else {
                        codeButton.setBackground(getResources().getDrawable(R.drawable.shapeblue00));
                    }
                    codeButton.setTextColor(getResources().getColor(R.color.white));
                    if (countdown <= 0) {
                        resetCountdown();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Overwritten in initView from the intent, so this initial value matters only before initView
     * runs; it is also returned as the result code by the QQ and email paths.
     */
    private int resultCode = 36865;
    String qqNumber = "";
    String email = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and removing both message kinds keeps ticks from reaching views of a
        // destroyed activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        messageHandler.removeMessages(-1);
        messageHandler.removeMessages(1);
    }

    /**
     * Created eagerly, so the first startCountdown can use it; after resetCountdown it is null and
     * startCountdown builds a new one.
     */
    Timer countdownTimer = new Timer();

    private void resetCountdown() {
        if (countdownTimer != null) {//倒计时
            countdownTimer.cancel();//先停掉原任务
            // A cancelled java.util.Timer can never schedule again (schedule throws
            // IllegalStateException), so the reference is dropped and startCountdown creates a
            // fresh Timer next time.
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // Back to 60, the idle value; getVerificationCode allows a new request only outside 1..59.
        countdown = 60;
        messageHandler.sendEmptyMessage(-1);
    }

    /**
     * A call while a countdown runs is ignored, since scheduling a TimerTask that is already
     * scheduled throws IllegalStateException. A delay of 0 makes the first tick immediate, so the button shows 59
     * at once and the countdown ends about 59 s later.
     */
    private void startCountdown() {
        if (countdownTask != null) {
            return;
        }
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread and only posts a message; all view work happens in
                    // handleMessage.
                    Message message = new Message();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                }
            };
        }
        if (countdownTimer != null) {
            countdownTimer.schedule(countdownTask, 0L, 1000L);
        }

    }

    @Event(R.id.backBtn)
    private void back(View view) {
        finish();
    }

    String mobile = "";

    @Event(R.id.rightText)
    private void submitChangePhoneNum(View view) {
        // Routes by the mode chosen in initView.
        switch (resultCode) {
            case 36865:
                submitMobile();
                break;
            case 36866:
                submitQqNumber();
                break;
            case 36867:
                submitEmail();
                break;
        }

    }


    private void submitEmail() {
        // The blank check strips ordinary spaces only, so input of just spaces counts as empty;
        // the address itself is then validated and sent as typed, spaces included.
        if (mobileInput.getText() == null || mobileInput.getText().toString().replaceAll(" ", "").equals("")) {
            ToastUtil.showDefaultToast(this, "email地址不可为空");
            return;
        }
        if (ValidatorUtils.isEmail(mobileInput.getText().toString())) {
            email = mobileInput.getText().toString();
            // Sent as a POST through xUtils to the account API; the reply JSON is parsed into
            // RespondSimpleModel and branched on its code string.
            String url = ServerConfig.accountApiUrl + "updateEmail";
            AppRequestParams requestParams = new AppRequestParams(this, url);
            requestParams.addParameter("email", email);
            org.xutils.x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("请求成功", result + "====");
                    RespondSimpleModel respondSimpleModel = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel>() {
                    });
                    // A "success" code returns to the caller with the mode code as result code;
                    // "fail" shows the server's message, "3333" goes to AuthUtils.logoutOnExpire,
                    // and anything else, including an unparsable reply, shows a generic failure
                    // toast.
                    if (respondSimpleModel != null && "success".equals(respondSimpleModel.getCode())) {
                        ToastUtil.showDefaultToast(ChangePhoneNumActivity.this, "邮箱修改成功，请到该邮箱激活。");
                        Intent intent = new Intent();
                        // The "email" extra is added only when the stored address is non-empty and
                        // valid, so the caller may get an Intent without it.
                        if (email != null && !email.equals("") && ValidatorUtils.isEmail(email)) {
                            intent.putExtra("email", email);
                        }
                        setResult(resultCode, intent);
                        finish();
                    } else if (respondSimpleModel != null && "fail".equals(respondSimpleModel.getCode())) {
                        ToastUtil.showDefaultToast(ChangePhoneNumActivity.this, respondSimpleModel.getMessage());
                    } else if (respondSimpleModel != null && "3333".equals(respondSimpleModel.getCode())) {
                        AuthUtils.logoutOnExpire(ChangePhoneNumActivity.this);
                    } else {
                        ToastUtil.showDefaultToast(ChangePhoneNumActivity.this, "修改邮箱失败，请稍后再试。");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("请求失败", ex.toString() + "==");
                    ToastUtil.showDefaultToast(ChangePhoneNumActivity.this, "修改邮箱失败，请稍后再试。");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    Log.e("===finished", "finished===");
                }
            });

        } else {
            ToastUtil.showDefaultToast(this, "请输入规范的邮箱号");
        }

    }

    /**
     * Unlike email, the QQ number goes through the Rx ApiRequest path: the request runs on the io
     * scheduler and the result is handled on the main thread.
     */
    private void submitQqNumber() {
        if (mobileInput.getText() == null || mobileInput.getText().toString().replaceAll(" ", "").equals("")) {
            ToastUtil.showDefaultToast(this, "QQ号不可为空");
            return;
        }
        // When validation fails nothing is sent and no toast is shown.
        if (ValidatorUtils.isQqNumber(mobileInput.getText().toString())) {
            qqNumber = mobileInput.getText().toString();
            Map<String, Object> pargrmaMap = new HashMap<>();
            pargrmaMap.put("qqNumber", qqNumber);
            addSubscription(ApiRequest.requestMapped(pargrmaMap, "userService_pc.updateUserBaseInfo", Object.class)
                   .subscribeOn(rx.schedulers.Schedulers.io())
                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<Object>>() {

                        @Override
                        public void call(Result<Object> result) {
                            if (result.success) {
                                ToastUtil.showDefaultToast(ChangePhoneNumActivity.this, "成功修改~");
                                Intent intent = new Intent();
                                // Same pattern as email: the "qq" extra is added only if the saved
                                // number is still non-empty and valid, and the mode code is
                                // returned as the result code.
                                if (qqNumber != null && !qqNumber.equals("")
                                        && ValidatorUtils.isQqNumber(qqNumber)) {
                                    intent.putExtra("qq", qqNumber);
                                }
                                setResult(resultCode, intent);
                                finish();

                            } else {
                                ToastUtil.showDefaultToast(ChangePhoneNumActivity.this, "修改QQ失败，请稍后再试。");
                            }
                        }

                    }));

        }
    }

    /**
     * Checks run in order (mobile not blank, mobile valid, code not blank, code exactly 6
     * characters) and the first failure shows a toast and returns; spaces are removed before each
     * check, so "123 456" passes as "123456".
     */
    private void submitMobile() {
        if (mobileInput.getText() == null || mobileInput.getText().toString().replaceAll(" ", "").equals("")) {
            ToastUtil.showDefaultToast(this, "手机号码不可为空");
            return;
        }
        if (!ValidatorUtils.isPhoneNumber(mobileInput.getText().toString().replaceAll(" ", ""))) {
            ToastUtil.showDefaultToast(this, "请输入正确的手机号码");
            return;
        }

        if (verifyCodeInput.getText() == null || verifyCodeInput.getText().toString().replaceAll(" ", "")
               .equals("")) {
            ToastUtil.showDefaultToast(this, "验证码不可为空");
            return;

        } else if (verifyCodeInput.getText().toString().replaceAll(" ", "").length() != 6) {
            ToastUtil.showDefaultToast(this, "请输入正确长度的验证码");
            return;
        } else {
            // The mobile and code sent are the space-stripped values, matching what was validated.
            mobile = mobileInput.getText().toString().replaceAll(" ", "");
            String url = ServerConfig.userApiUrl + "verifyMobile";
            AppRequestParams requestParams = new AppRequestParams(this, url);
            requestParams.addParameter("mobile", mobileInput.getText().toString().replaceAll(" ", ""));
            requestParams.addParameter("verify", verifyCodeInput.getText().toString().replaceAll(" ", ""));
            requestParams.addParameter("type", "1");
            org.xutils.x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("请求成功", result + "==");
                    RespondSimpleModel respondSimpleModel = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel>() {
                    });
                    // On "success" the new number is saved to preferences with apply(), which
                    // writes asynchronously, and the result code is 10001 with no data Intent,
                    // unlike the QQ and email paths.
                    if (respondSimpleModel != null && "success".equals(respondSimpleModel.getCode())) {
                        prefsEditor.putString("mobile", mobileInput.getText().toString().replaceAll(" ", ""));
                        prefsEditor.apply();
                        ToastUtil.showDefaultToast(ChangePhoneNumActivity.this, "修改手机号码成功");
                        setResult(10001);
                        finish();
                    } else if (respondSimpleModel != null && "fail".equals(respondSimpleModel.getCode())) {
                        ToastUtil.showDefaultToast(ChangePhoneNumActivity.this, respondSimpleModel.getMessage());
                    } else if (respondSimpleModel != null && "3333".equals(respondSimpleModel.getCode())) {
                        AuthUtils.logoutOnExpire(ChangePhoneNumActivity.this);
                    } else {
                        // Here an unknown code with a parsed body shows the server's message; only
                        // a null parse falls back to the generic text.
                        ToastUtil.showDefaultToast(ChangePhoneNumActivity.this, respondSimpleModel != null
                                ? respondSimpleModel.getMessage() : "修改手机号码失败，请稍后再试。");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("请求失败", ex.toString() + "===");
                    ToastUtil.showDefaultToast(ChangePhoneNumActivity.this, "修改手机号码失败，请稍后再试。");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });


        }

    }

    @Event(R.id.getVerificationCode)
    private void getVerificationCode(View view) {
        // The button label doubles as a lock: while counting it reads "N秒后重新发送", so any text other
        // than the idle literal falls through to the final toast.
        String btnText = codeButton.getText().toString().trim();

        if (btnText.equals("获取验证码")) {
            if (mobileInput.getText() == null) {
                ToastUtil.showDefaultToast(this, "请输入手机号码");
                return;
            }
            final String mobile = mobileInput.getText().toString().replaceAll(" ", "");
            // With countdown at 60 (idle) or 0 the request goes ahead; a value in 1..59 means a
            // countdown is still running.
            if (countdown > 0 && countdown <= 59) {//说明倒计时正在进行中
                ToastUtil.showDefaultToast(this, "手机验证码一分钟以后才能再次发送！");
            } else {//可以继续发送验证码
                if (null == mobile || "".equals(mobile)) {
                    ToastUtil.showDefaultToast(this, "手机号码不能为空！");
                    return;
                }
                if (!ValidatorUtils.isPhoneNumber(mobile)) {
                    ToastUtil.showDefaultToast(this, "手机号码有误！");
                    return;
                }
                //发送短信
                Map<String, Object> pargramMap = new HashMap<>();
                pargramMap.put("mobile", mobile);
                // The countdown starts only after the server confirms the send, so a failed
                // request leaves the button clickable; on failure resetCountdown restores the idle
                // state.
                pargramMap.put("type", "4");
                addSubscription(ApiRequest.requestMapped(pargramMap, "userService_pc.sendVerifyCodeToMobile", Object.class)
                       .subscribeOn(rx.schedulers.Schedulers.io())
                       .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<Object>>() {
                            @Override
                            public void call(Result<Object> result) {
                                if (result.success) {
                                    startCountdown();
                                    ToastUtil.showDefaultToast(ChangePhoneNumActivity.this,
                                           "获取验证码成功，请注意查收。");
                                } else {
                                    ToastUtil.showDefaultToast(ChangePhoneNumActivity.this,
                                            "获取验证码失败，请稍后再试。");
                                    resetCountdown();
                                }
                            }

                        }));
            }
        } else {
            //提示中
            ToastUtil.showDefaultToast(this, "请" + btnText + "后再获取");
        }

    }
}
