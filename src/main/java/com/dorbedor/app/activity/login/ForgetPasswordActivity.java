/*
 * Resets a login or payment password by phone number, with an image code guarding the SMS request.
 * PhoneNumberWatcher reformats the phone number into 3-4-4 groups as it is typed. Tapping the
 * get-code text validates the number, opens VerifyCodePopup and loads an image code whose key is
 * kept in imageKey; that key and the typed image code are then sent to request the SMS. A
 * successful SMS request starts a Timer that posts to handler once a second, and handler counts
 * the label down from 60 and resets it. Submitting re-reads and validates every field, MD5-hashes
 * the new password according to the intent's type, posts it and, for type "1", also stores the
 * hash locally.
 */
package com.dorbedor.app.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.request.FindPwdRequestModel;
import com.dorbedor.app.model.request.SendMsgVerifyRequestModel;
import com.dorbedor.app.model.request.VerifyImgModel;
import com.dorbedor.app.model.response.VerifyResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.popup.VerifyCodePopup;
import com.dorbedor.app.utils.Md5Utils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.ValidatorUtils;
import com.dorbedor.app.utils.sdk.crypto.BitmapUtil;
import com.dorbedor.app.view.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.forgetpassword)
public class ForgetPasswordActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleView;

    @ViewInject(R.id.regist_userName_txt)
    private ClearEditText userNameEdit;

    @ViewInject(R.id.regist_verify_txt)
    private EditText verifyEdit;

    @ViewInject(R.id.z_get_verify)
    private TextView getVerifyText;

    @ViewInject(R.id.regist_password_txt)
    private EditText passwordEdit;

    @ViewInject(R.id.regist_password_txt2)
    private EditText passwordConfirmEdit;

    @ViewInject(R.id.seePsd)
    private CheckBox seePsdCheck;

    /**
     * A cancelled TimerTask cannot be scheduled again, so resetCountdown nulls this and
     * startCountdown builds a new one whenever it is null.
     */
    private TimerTask countdownTask;

    private VerifyCodePopup verifyDialog;

    /**
     * Key returned with the image code; requestSmsVerify sends it so the server can match the code
     * typed into the popup.
     */
    private String imageKey;

    private String mobile = "";

    private String password = "";

    private String confirmPassword = "";

    private String verifyCode = "";

    /**
     * Seconds left before another SMS may be requested. 60 means idle; the first tick drops it to
     * 59 at once, and getVerify refuses while it is from 1 to 59.
     */
    private int countdown = 60;

    /**
     * Read from the intent extra and set to "0" when that is missing or empty; "0" and "1" choose
     * the password message in validateInput and the hashing in setRegist.
     */
    private String type = "";

    /**
     * The "userInfo" preferences; setRegist writes the payPwd hash through editor for type "1".
     */
    SharedPreferences preferences;

    SharedPreferences.Editor editor = null;

    /**
     * Created here for the first countdown. resetCountdown cancels and nulls it, because a
     * cancelled Timer cannot schedule again, and startCountdown then makes a new one.
     */
    Timer timer = new Timer();

    /**
     * Timer ticks arrive on a background thread and are posted here so the label is changed on the
     * thread that built the activity. Message 1 is a tick and message 2 restores the idle label.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: the tick that takes countdown to 0 calls resetCountdown, which
                    // stops the timer, sets countdown back to 60 and queues message 2.
                    countdown--;
                    String text = countdown + getString(R.string.get_verifytime);
                    getVerifyText.setText(text);
                    getVerifyText.setTextColor(getResources().getColor(R.color.black45));
                    if (countdown <= 0) {
                        resetCountdown();
                    }
                    break;

                case 2:

                    getVerifyText.setText(getString(R.string.get_verify));
                    getVerifyText.setTextColor(getResources().getColor(R.color.titlebackgroud));

                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Shared with PhoneNumberWatcher. It is set before the watcher calls setText, so the
     * onTextChanged fired by that setText only records the new length, clears the flag and returns
     * instead of formatting again.
     */
    private boolean ignoreTextChange = false;

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("忘记密码");

        preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
        type = getIntent().getStringExtra("type");
        if (type == null || type.equals("")) {
            type = "0";
        }

        userNameEdit.addTextChangedListener(new PhoneNumberWatcher(this, userNameEdit));
    }

    /**
     * Stops and nulls both timer objects so startCountdown builds fresh ones. It also sets the
     * count back to 60, which lets getVerify send again, and queues message 2 to restore the
     * label.
     */
    private void resetCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;//这里需要将timer 释放掉 在重新获取验证码的时候 在new一个TimerTask
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        countdown = 60;
        handler.sendEmptyMessage(2);
    }

    private void startCountdown() {
        if (timer == null) {
            timer = new Timer();
        }
        if (countdownTask == null) {

            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        if(timer!=null){

            // A delay of 0 makes the first tick run at once, so the label shows 59 right away,
            // then there is one tick every 1000 ms.
            timer.schedule(countdownTask, 0, 1000);
        }

    }

    /**
     * 请求验证图
     */
    private void requestVerifyImage() {
        // On success, the key is kept for requestSmsVerify and model.verify is decoded by
        // BitmapUtil into the popup's image; on failure there is only a toast, and the popup stays
        // open without an image.
        String url = ServerConfig.createVerifyUrl;
        VerifyImgModel model = new VerifyImgModel();
        model.type = "findPwd";
        addSubscription(ApiRequest.request(url, JsonUtils2.toJson(model), VerifyResponseModel.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<VerifyResponseModel>>() {
            @Override
            public void call(Result<VerifyResponseModel> r) {
                if (r.success) {
                    VerifyResponseModel model = r.data;
                    imageKey = model.key;
                    Bitmap bitmap = BitmapUtil.decode(model.verify);
                    verifyDialog.verifyImage.setImageBitmap(bitmap);
                } else {
                    ToastUtil.showDefaultToast(ForgetPasswordActivity.this, r.message);
                }
            }
        }));
    }

    /**
     * 请求手机验证码
     */
    private void requestSmsVerify(String verify) {
        // The SMS request sends the typed image code, imageKey and the phone number. Only success
        // closes the popup and starts the countdown; a failure shows the server message inside the
        // popup so the user can try another code.
        String url = ServerConfig.createNewUserUrl;
        SendMsgVerifyRequestModel model = new SendMsgVerifyRequestModel();
        model.type = "findPwd";
        model.verify = verify;
        model.key = imageKey;
        model.mobile = mobile;
        addSubscription(ApiRequest.request(url, JsonUtils2.toJson(model), Object.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> r) {
                if (r.success) {
                    ToastUtil.showDefaultToast(ForgetPasswordActivity.this, "短信已发送");
                    verifyDialog.dismiss();
                    // 开始倒计时
                    startCountdown();
                } else {
                    verifyDialog.msgText.setText(r.message);
                }
            }
        }));
    }

    /**
     * 获取验证码
     */
    @Event(R.id.z_get_verify)
    private void getVerify(View v) {
        // Removes the spaces that PhoneNumberWatcher adds, so "123 4567 8901" is checked as
        // "12345678901".
        mobile = userNameEdit.getText().toString().replaceAll(" ", "");
        // Blocks while a countdown runs; countdown is 60 when idle, so the first request passes.
        if ((countdown > 0 && countdown <= 59)) {
            ToastUtil.showDefaultToast(this, "手机验证码一分钟以后才能再次发送！");
        } else if (mobile == null || "".equals(mobile)) {
            ToastUtil.showDefaultToast(this, "手机号码不能为空！");
        } else if (!ValidatorUtils.isPhoneNumber(mobile)) {
            ToastUtil.showDefaultToast(this, "手机号码有误！");
        } else {
            // A new popup and image code are made for each attempt, and each press of its confirm
            // button with a non-empty code sends a new SMS request.
            verifyDialog = new VerifyCodePopup(this);
            verifyDialog.show(v);

            requestVerifyImage();

            verifyDialog.cancelText.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            verifyDialog.dismiss();
                        }
                    });
            verifyDialog.ensureText.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            String verify = verifyDialog.verifyEdit.getText().toString().trim();
                            if (verify.length() == 0) {
                                ToastUtil.showDefaultToast(ForgetPasswordActivity.this, "请输入验证码");
                            } else {
                                requestSmsVerify(verify);
                            }
                        }
                    });
        }
    }

    /**
     * 找回密码
     *
     */
    @Event(R.id.regist)
    private void setRegist(View v) {
        // validateInput reloads mobile, password and verifyCode from the fields, so the request
        // uses the current inputs and not the number captured in getVerify.
        if (validateInput()) {
            String url = ServerConfig.resetPwdUrl;
            FindPwdRequestModel model = new FindPwdRequestModel();
            model.mobile = mobile;
            // verifyCode is the SMS code typed on the page, not the image code from the popup.
            model.phoneVerifyNum = verifyCode;
            model.loginName = mobile;
            // The request type is always "0"; the activity's own type only changes the hashing
            // below.
            model.type = "0";
            String encodePwd = "";
            // Type "0" hashes the password with the R.string.MD5End text appended, and type "1"
            // hashes the password alone; encodePwd keeps its initial value if Md5Utils.getInstance
            // returns null.
            if (type.equals("0")) {
                Md5Utils md5 = Md5Utils.getInstance();
                if (md5 != null) {
                    encodePwd = md5.hashString(password + getString(R.string.MD5End));
                }
            } else if (type.equals("1")) {
                Md5Utils md5 = Md5Utils.getInstance();
                if (md5 != null) {
                    encodePwd = md5.hashString(password);
                }
            }
            model.loginPwd = encodePwd;
            addSubscription(ApiRequest.request(url, JsonUtils2.toJson(model), Object.class)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Object>>() {
                @Override
                public void call(Result<Object> r) {
                    if (r.success) {
                        ToastUtil.showDefaultToast(ForgetPasswordActivity.this, "找回密码成功");
                        // Only for type "1" is the hash of the new password stored under payPwd in
                        // "userInfo", and apply writes it to disk asynchronously.
                        if (type.equals("1")) {
                            Md5Utils md5 = Md5Utils.getInstance();
                            if(md5!=null){
                                editor.putString("payPwd", md5.hashString(password));
                            }
                            editor.apply();
                        }
                        finish();
                    } else {
                        ToastUtil.showDefaultToast(ForgetPasswordActivity.this, r.message);
                    }
                }
            }));
        }
    }

    /**
     * 输入内容验证
     */
    private boolean validateInput() {
        // Every space is removed, not just those at the ends, so the formatting spaces in the
        // phone field and any spaces typed in the passwords are dropped before the checks.
        mobile = userNameEdit.getText().toString().replaceAll(" ", "");
        password = passwordEdit.getText().toString().replaceAll(" ", "");
        confirmPassword = passwordConfirmEdit.getText().toString().replaceAll(" ", "");
        verifyCode = verifyEdit.getText().toString().replaceAll(" ", "");

        if (mobile == null || "".equals(mobile)) {
            ToastUtil.showDefaultToast(this, "手机号码不能为空");
            return false;
        } else if (!ValidatorUtils.isPhoneNumber(mobile)) {
            ToastUtil.showDefaultToast(this, "手机号码有误");
            return false;
        } else if (verifyCode == null || "".equals(verifyCode)) {
            ToastUtil.showDefaultToast(this, "验证码不能为空");
            return false;
        } else if (verifyCode.trim().length() != 6) {
            ToastUtil.showDefaultToast(this, "验证码格式输入有误");
            return false;
        } else if (password == null || "".equals(password)) {
            ToastUtil.showDefaultToast(this, "密码不能为空");
            return false;
        } else {
            // Both types use the same strength rule, and type only changes the wording of the
            // message; any other type skips the strength check and goes straight to the
            // confirmation match.
            if (type.equals("0")) {
                if (!ValidatorUtils.isStrongPassword(password)) {
                    ToastUtil.showDefaultToast(this, "请输入一个长度在8-16位之间,至少同时包含大写字母、小写字母、数字三种字符且不包含空格的登录密码");
                    return false;
                }
            } else if (type.equals("1")) {
                if (!ValidatorUtils.isStrongPassword(password)) {
                    ToastUtil.showDefaultToast(this, "请输入一个长度在8-16位之间,至少同时包含大写字母、小写字母、数字三种字符且不包含空格的支付密码");
                    return false;
                }
            }
            if (!password.equals(confirmPassword)) {
                ToastUtil.showDefaultToast(this, "两次密码不一致！");
                return false;
            }

            return true;
        }
    }

    /**
     * 返回键
     */
    @Event(R.id.back)
    private void back(View v) {
        finish();
    }

    /**
     * System back closes the screen the same way as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * 显示密码
     */
    @Event(R.id.seePsd)
    private void seePassword(View v) {

        // When checked, PasswordTransformationMethod masks the text; when unchecked,
        // HideReturnsTransformationMethod shows it. This handler reads the injected seePsdCheck
        // field.
        if (seePsdCheck.isChecked()) {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            passwordEdit
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        }

    }

    /**
     * 显示密码
     */
    @Event(R.id.seePsd2)
    private void seePassword2(View v) {

        // Reads the state from the clicked view, so the seePsd2 view must be a CheckBox.
        if (((CheckBox) v).isChecked()) {
            passwordConfirmEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            passwordConfirmEdit
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        }
    }

    /**
     * 帮助
     */
    @Event(R.id.z_help)
    private void verificationHelp(View v) {
        Intent intent = new Intent(this, VerificationHelpActivity.class);
        startActivity(intent);
    }

    /**
     * Keeps the phone field in 3-4-4 digit groups, so 12345678901 shows as "123 4567 8901", and
     * keeps the cursor beside the digit it was at. lastLength holds the digit count from the
     * previous call and decides whether the input grew or shrank.
     */
    private class PhoneNumberWatcher implements TextWatcher {
        private int lastLength = 0;
        private String lastText = "";
        private int selectionPos = 0;
        private StringBuilder formatBuilder = null;
        private Context context;
        private EditText editText;

        public PhoneNumberWatcher(Context context, EditText editText) {
            this.context = context;
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // More than 11 digits only brings a warning: the text stays as typed, and neither the
            // spacing nor lastLength is updated.
            if (s.toString().replaceAll(" ", "").length() > 11) {
                // 超过11位手机号码后，提示错误
                ToastUtil.showDefaultToast(context, "手机号码长度不正确");
                return;
            }

            // This is the nested call fired by the setText below; it records the new digit count
            // and clears the flag.
            if (ignoreTextChange) {
                lastLength = editText.getText().toString().replaceAll(" ", "").length();
                ignoreTextChange = false;
                return;
            }

            // Formatting always starts again from the digits alone, so existing spaces are rebuilt
            // instead of shifted.
            formatBuilder = new StringBuilder();
            selectionPos = editText.getSelectionEnd();
            String text = editText.getText().toString().replaceAll(" ", "");
            formatBuilder.append(text);
            int currentLength = text.length();
            int offset = 0;
            // 输入手机号时，在第3，8的位置插入" "。使用lastLength使得删除的时候不变更
            if (currentLength >= lastLength) {
                lastText = editText.getText().toString();
                lastLength = currentLength;
                // Stopping at currentLength - 1 adds a space only when a digit follows it. i == 2
                // inserts at index 3, and i == 6 inserts at index 8 once the first space has
                // shifted the rest, so "1234" becomes "123 4" while "123" is left alone.
                for (int i = 0; i < currentLength - 1; i++) {
                    if (i == 2 || i == 6) {

                        offset++;
                        formatBuilder.insert(i + offset, " ");
                        ignoreTextChange = true;
                    }
                }
                if (ignoreTextChange) {
                    editText.setText(formatBuilder.toString());
                    // selectionPos was measured before formatting; if the new text has a space
                    // just before it, the cursor skips past that space. Example: typing a fourth
                    // digit after "123" leaves the cursor at 4, and "123 4" has a space at index
                    // 3, so the cursor moves to 5.
                    if (formatBuilder.charAt(selectionPos - 1) == ' ') {
                        editText.setSelection(selectionPos + 1);
                    } else {
                        editText.setSelection(selectionPos);
                    }
                }
            }
            else {
                lastText = editText.getText().toString();
                lastLength = currentLength;
                // Deleting back to three digits drops the trailing space: "123 4" minus the 4 is
                // "123 ", which is reset to "123" with the cursor at 3.
                if (currentLength == 3) {
                    ignoreTextChange = true;
                    selectionPos = 3;
                } else {
                    for (int i = 0; i < currentLength - 1; i++) {
                        if (i == 2 || i == 6) {

                            offset++;
                            formatBuilder.insert(i + offset, " ");
                            ignoreTextChange = true;
                        }
                    }
                }
                if (ignoreTextChange) {
                    editText.setText(formatBuilder.toString());
                    // lastText here is the text just edited, before formatting, and the cursor
                    // moves back one if a space sat before it. Example: deleting the last digit of
                    // "123 4567 8" leaves "123 4567 " with the cursor at 9, which becomes "123
                    // 4567" with the cursor at 8.
                    if (selectionPos > 0 && lastText.charAt(selectionPos - 1) == ' ') {
                        editText.setSelection(selectionPos - 1);
                    } else {
                        editText.setSelection(selectionPos);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks, and removing messages 1 and 2 drops any
        // already queued, so handler does not update views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        for (int i = 1; i < 3; i++) {
            handler.removeMessages(i);
        }
    }

    @Override
    protected void initEvents() {}

}
