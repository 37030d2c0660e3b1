/*
 * Lets the user change the login password after proving identity with an SMS code and an image
 * code. initView fills the input hints and a masked phone tip. getImageVerify fetches the image
 * code, and getVerify sends the SMS code and starts a 60-second countdown: a Timer on a background
 * thread posts tick messages to countdownHandler, which updates the button on the main thread.
 * changeLoadPsd runs validateInputs, which checks the fields and the stored password hash, then
 * sends the change request and logs out on success. resetCountdown and onDestroy stop the timer
 * and drop queued handler messages.
 */
package com.dorbedor.app.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.request.VerifyImgModel;
import com.dorbedor.app.model.response.VerifyResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.json.PhoneMasker;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.KeyboardUtils;
import com.dorbedor.app.utils.Md5Utils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.ValidatorUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.utils.sdk.crypto.BitmapUtil;
import com.dorbedor.app.view.ClearEditText;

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

@ContentView(R.layout.modifipassword)
public class ModifiLoginPsdActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.oldPsdLoadText)
    private EditText oldPasswordInput;
    @ViewInject(R.id.newPsdLoadText1)
    private EditText newPasswordInput;
    @ViewInject(R.id.newPsdLoadText2)
    private EditText confirmPasswordInput;
    @ViewInject(R.id.regist_verify_txt)
    private ClearEditText verifyCodeInput;
    /**
     * 重新获取验证码
     */
    @ViewInject(R.id.z_get_verify)
    private TextView getVerifyButton;
    /**
     * 手机号相关提示
     */
    @ViewInject(R.id.tv_phone_tip)
    private TextView phoneTipView;
    /**
     * 图形验证码
     */
    @ViewInject(R.id.tv_iamge_verify)
    private TextView imageVerifyButton;
    @ViewInject(R.id.verify_img)
    private ImageView verifyImageView;
    @ViewInject(R.id.et_verity)
    private EditText imageVerifyInput;
    /**
     * Created lazily in startCountdown and nulled in resetCountdown, so each start builds a fresh
     * task; a cancelled TimerTask cannot be scheduled again.
     */
    private TimerTask countdownTask;
    /**
     * Key returned with the latest image code. It stays empty until getImageVerify succeeds and is
     * sent as imageKey with the change request.
     */
    private String imageKey = "";
    /**
     * The "userInfo" store; validateInputs reads the saved password hashes from it, so it must be
     * opened in initView before any submit.
     */
    SharedPreferences preferences = null;
    SharedPreferences.Editor preferencesEditor = null;
    /**
     * Set in initView to 登录 or 支付 and used only to build the input hints.
     */
    String typeName = "";
    /**
     * Filled from UserPrefs.getToken() in initView, shown masked in the tip, and sent by getVerify
     * as the SMS target after its spaces are stripped.
     */
    String phoneNumber = "";
    /**
     * When true, leaving the screen by either back path logs the user out instead of only closing
     * it.
     */
    boolean fromLogin = false;    //是否从登录页面来的

    /**
     * 当前倒计时时间
     */
    private int countdownSeconds = 60;
    /**
     * 倒计时
     */
    Timer countdownTimer = new Timer();
    /**
     * The handler is built with the activity on the main thread, so ticks posted from the Timer
     * thread change the views there. Message 1 is a tick and message 2 restores the idle label.
     */
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: scheduling has no delay, so the first tick takes 60 to 59 and shows
                    // "59" followed by the get_verifytime text. The sixtieth tick reaches 0 and
                    // triggers the reset.
                    countdownSeconds--;
                    String str = countdownSeconds + getString(R.string.get_verifytime);
                    getVerifyButton.setText(str);
                    getVerifyButton.setTextColor(getResources().getColor(R.color.black45));
                    // At zero the timer stops and the counter returns to 60, which getVerify
                    // treats as ready to send again.
                    if (countdownSeconds <= 0) {
                        resetCountdown();
                    }
                    break;
                case 2:
                    // Restores the idle text and accent colour after a reset.
                    getVerifyButton.setText(getString(R.string.get_verify));
                    getVerifyButton.setTextColor(getResources().getColor(R.color.titlebackgroud));
            }
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        titleView.setText("修改登录密码");

        preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        fromLogin = this.getIntent().getBooleanExtra("isFromLogin", false);

        // A missing type extra defaults to "0". "0" gives login hints and "1" gives payment hints;
        // any other value keeps the raw string and the layout's own hints.
        if (getIntent().getStringExtra("type") != null) {
            typeName = getIntent().getStringExtra("type");
        } else {
            typeName = "0";
        }
        if (typeName.equals("0")) {
            typeName = "登录";
            oldPasswordInput.setHint("" + "请输入原始" + typeName + "密码");
            newPasswordInput.setHint("" + "请输入新的" + typeName + "密码");
            confirmPasswordInput.setHint("" + "请输入确认密码");
        } else if (typeName.equals("1")) {
            typeName = "支付";
            oldPasswordInput.setHint("" + "请输入原始" + typeName + "密码");
            newPasswordInput.setHint("" + "请输入新的" + typeName + "密码");
            confirmPasswordInput.setHint("" + "请输入确认密码");
        }

        phoneNumber = UserPrefs.getToken();
        // The two-argument Html.fromHtml exists only from API 24, so older devices use the
        // one-argument form. Both show the masked number in blue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            phoneTipView.setText(Html.fromHtml("使用已验手机号<font color='#1aa3ff'>" + PhoneMasker.mask(phoneNumber) + "</font>来获取验证码进行身份验证", Html.FROM_HTML_MODE_LEGACY));
        } else {
            phoneTipView.setText(Html.fromHtml("使用已验手机号<font color='#1aa3ff'>" + PhoneMasker.mask(phoneNumber) + "</font>来获取验证码进行身份验证"));
        }

        // The image area starts as a text button; getImageVerify swaps it for the picture once one
        // loads.
        imageVerifyButton.setVisibility(View.VISIBLE);
        verifyImageView.setVisibility(View.GONE);
    }

    /**
     * 返回上一页
     */
    @Event(R.id.my_back)
    private void back(View btn) {
        // Screens opened from login end the session on back, passing an empty message.
        if (fromLogin) {
            AuthUtils.logout(this, "");
        }
        finish();
    }

    /**
     * 刷新验证码
     */
    @Event(R.id.tv_iamge_verify)
    private void getImageVerify(View view) {
        String apiName = ServerConfig.createVerifyUrl;
        VerifyImgModel verifyImgModel = new VerifyImgModel();
        verifyImgModel.type = "login";
        addSubscription(ApiRequest.request(apiName, JsonUtils2.toJson(verifyImgModel), VerifyResponseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<VerifyResponseModel>>() {
                    @Override
                    public void call(Result<VerifyResponseModel> result) {
                        // On success the picture replaces the button, the key is kept for the
                        // change request and the verify field is decoded into the bitmap. On
                        // failure only the server message is shown.
                        if (result.success) {
                            verifyImageView.setVisibility(View.VISIBLE);
                            imageVerifyButton.setVisibility(View.GONE);
                            VerifyResponseModel verifyResponseModel = result.data;
                            imageKey = verifyResponseModel.key;
                            Bitmap bitmap = BitmapUtil.toBitmap(verifyResponseModel.verify);
                            verifyImageView.setImageBitmap(bitmap);
                        } else {
                            ToastUtil.showDefaultToast(ModifiLoginPsdActivity.this, result.message);
                        }
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // System back goes through back() so the logout rule for fromLogin holds there as well.
        back(null);
    }

    /**
     * 确认修改
     */
    @Event(R.id.z_confrim)
    private void changeLoadPsd(View view) {
        KeyboardUtils.hideKeyboard(view);
        // Passes 登录, so validateInputs compares against the stored login hash and uses login
        // wording in its toasts.
        boolean isCheckSuccess = validateInputs("登录", oldPasswordInput, newPasswordInput, confirmPasswordInput);
        if (isCheckSuccess) {
            // The dialog is hidden in the callback on both the success and failure branches.
            showProgressDialog(this, "密码修改中,请稍后~");

            Md5Utils.getInstance();

            // The old and new passwords are sent trimmed as typed, together with both codes and
            // the image key; the email code is sent empty.
            Map<String, Object> params = new HashMap<>();
            params.put("mobileVeriCode", verifyCodeInput.getText().toString());
            params.put("imageVeriCode", imageVerifyInput.getText().toString());  //图形验证码
            params.put("imageKey", imageKey);
            params.put("oldPassword", oldPasswordInput.getText().toString().trim());
            params.put("newPassword", newPasswordInput.getText().toString().trim());
            params.put("emailVeriCode", "");

            addSubscription(ApiRequest.requestMapped(params, "userService_pc.changeLoginPWD", Object.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<Object>>() {
                        @Override
                        public void call(Result<Object> result) {
                            hideProgressDialog();
                            if (result.success) {
                                // On success AuthUtils.logout ends the session with this message,
                                // so the user signs in again with the new password.
                                AuthUtils.logout(ModifiLoginPsdActivity.this,"登录密码修改成功，请重新登录");
                            } else {
                                ToastUtil.showDefaultToast(ModifiLoginPsdActivity.this, result.message);
                            }
                        }
                    }));
        }
    }

    /**
     * 验证修改密码的输入框数据
     *
     * @param type 类型
     * @return true - 验证通过，false - 验证失败
     */
    private boolean validateInputs(String type, EditText oldPasswordInput, EditText newPasswordInput, EditText confirmPasswordInput) {
        // Each check shows one toast and returns at the first failure. The order is old, new and
        // confirm blank checks, SMS code length, old-password match, strength, then confirmation
        // match. A field holding only spaces counts as blank because spaces are removed before the
        // empty test.
        if (oldPasswordInput.getText() == null
                || oldPasswordInput.getText().toString().replaceAll(" ", "").equals("")) {
            ToastUtil.showDefaultToast(this, "原始" + type + "密码不可为空");
            return false;
        } else if (newPasswordInput.getText() == null
                || newPasswordInput.getText().toString().replaceAll(" ", "").equals("")) {
            ToastUtil.showDefaultToast(this, "新" + type + "密码不可为空");
            return false;
        } else if (confirmPasswordInput.getText() == null
                || confirmPasswordInput.getText().toString().replaceAll(" ", "").equals("")) {
            ToastUtil.showDefaultToast(this, "确认" + type + "密码不可为空");
            return false;
        } else if (verifyCodeInput.getText().toString().length() != 6) {
            ToastUtil.showDefaultToast(this, "验证码格式输入有误");
            return false;
        } else {
            // Every space is removed from the old password, while the new ones are only trimmed at
            // the ends.
            String oldPassword = oldPasswordInput.getText().toString().replaceAll(" ", "");
            String newPassword = newPasswordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString().trim();
            Md5Utils md5test = Md5Utils.getInstance();

            // For 登录, the old password plus the MD5End string is hashed and compared with
            // "password" in userInfo. If Md5Utils returns no instance, the plain text is compared
            // instead.
            if (type.equals("登录")) {
                // 比较原始密码是否一致
                String oldPasswordMD5 = md5test != null ?
                        md5test.hashString(oldPassword + getString(R.string.MD5End)) :
                        oldPassword;
                if (!oldPasswordMD5.equals(preferences.getString("password", ""))) {
                    ToastUtil.showDefaultToast(this, "原始密码输入错误");
                    return false;
                }

                // 密码强度校验
                if (!ValidatorUtils.isStrongPassword(newPassword)) {
                    ToastUtil.showDefaultToast(this, "请输入一个长度在8-16位之间," +
                            "至少同时包含大写字母、小写字母、数字三种字符且不包含空格的登录密码");
                    return false;
                }

                // 两次密码是否一致
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtil.showDefaultToast(this, "两次密码不一致！");
                    return false;
                }
            } else if (type.equals("支付")) {
                // For 支付, the hash is taken without the suffix and compared with "payPwd". When
                // Md5Utils returns null this check is skipped entirely.
                if (md5test != null && !md5test.hashString(oldPassword).equals(preferences.getString("payPwd", ""))) {
                    ToastUtil.showDefaultToast(this, "原始密码输入错误");
                    return false;
                }
                if (!ValidatorUtils.isStrongPassword(newPassword)) {
                    ToastUtil.showDefaultToast(this, "请输入一个长度在8-16位之间,至少同时包含大写字母、" +
                            "小写字母、数字三种字符且不包含空格的支付密码");
                    return false;
                }
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtil.showDefaultToast(this, "两次密码不一致！");
                    return false;
                }
            }
            // Reached only when no check failed. A type other than the two labels passes after the
            // four field checks.
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops future ticks, and removing messages 1 and 2 drops ticks
        // already queued, so none touch the views after destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        for (int i = 1; i < 3; i++) {
            countdownHandler.removeMessages(i);
        }

    }

    /**
     * 重置倒计时
     */
    private void resetCountdown() {
        // Both the timer and the task are thrown away, because a cancelled Timer or TimerTask
        // cannot be scheduled again; startCountdown rebuilds them.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        countdownSeconds = 60;
        // The label is restored through the handler so the change runs on the main thread even
        // when this is reached from a tick.
        countdownHandler.sendEmptyMessage(2);
    }

    /**
     * 开始获取验证码倒计时
     */
    private void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    countdownHandler.sendMessage(message);
                }
            };
        }
        if (countdownTimer != null) {
            // Delay 0 and period 1000 ms: the first tick fires at once, then one per second.
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }

    /**
     * 获取手机验证码
     */
    @Event(R.id.z_get_verify)
    private void getVerify(View view) {
        phoneNumber = phoneNumber.toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(phoneNumber)
                || !ValidatorUtils.isPhoneNumber(phoneNumber)) {
            ToastUtil.showDefaultToast(this, "请输入正确的手机号码");
            return;
        }
        // A value from 1 to 59 means a countdown is running. 60 means idle, either at start or
        // after a reset, and only then may a new code be requested.
        if (countdownSeconds > 0 && countdownSeconds <= 59) {
            ToastUtil.showDefaultToast(this, "手机验证码一分钟以后才能再次发送！");
            return;
        }
        if (phoneNumber == null || "".equals(phoneNumber)) {
            ToastUtil.showDefaultToast(this, "手机号码不能为空！");
            return;
        }
        if (!ValidatorUtils.isPhoneNumber(phoneNumber)) {
            ToastUtil.showDefaultToast(this, "手机号码有误！");
            return;
        }

        // The countdown starts before the request, so repeated taps are refused while the request
        // is in flight.
        startCountdown();
        showProgressDialog(this, "正在获取验证码...");

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("type", "3");

        addSubscription(ApiRequest.requestMapped(params, "userService_pc.sendVerifyCodeToMobile", Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if (result.success) {
                            ToastUtil.showDefaultToast(ModifiLoginPsdActivity.this, "验证码已发送");
                        } else {
                            // A failed send resets the countdown so the user can retry at once.
                            resetCountdown();
                            ToastUtil.showDefaultToast(ModifiLoginPsdActivity.this, result.message);
                        }
                    }
                }));
    }

}
