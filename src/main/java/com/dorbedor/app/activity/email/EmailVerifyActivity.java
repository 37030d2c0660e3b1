/*
 * Runs one code-verification step, chosen by the "verifyWay" intent extra: the phone number, the
 * current email, or a new email. initData sets the labels and a six-digit numeric input, then
 * calls getVerify at once so a code is requested as soon as the screen opens. getVerify sends the
 * code request, through ApiRequest with RxJava for the phone or an xUtils POST for email, and
 * drives a 60-second resend countdown; a Timer posts messages to a main-thread Handler that
 * redraws getVerifyText. verifyEmail posts the typed code and, on success, opens EmailAddActivity
 * or PersonMessageActivity. The shared state is countdown, countdownTimer and countdownTask, which
 * stopCountdown resets, and the cacheKey returned by an email send, which later requests send
 * back.
 */
package com.dorbedor.app.activity.email;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.personcontent.PersonMessageActivity;
import com.dorbedor.app.model.RespondCodeModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.ValidatorUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 邮箱验证界面
 */

@ContentView(R.layout.email_verify)
public class EmailVerifyActivity extends BaseFragmentActivity {

    /**
     * Selects the branch in initData, getVerify and verifyEmail: "mobile", "email" or "newEmail".
     * Any other value, null included, makes initData show a toast and finish.
     */
    String verifyWay;
    private String mobile;
    /**
     * Both fields are read from the same "email" extra, so they always hold the same value.
     * newEmail appears only in the hint text, and the newEmail branches send email.
     */
    private String email,newEmail;

    /**
     * Non-null only while a countdown is scheduled. startCountdown uses it as the running flag,
     * and stopCountdown cancels it and clears it.
     */
    private TimerTask countdownTask;

    /**
     * "2" selects the updateEmail type and any other value selects addEmail. It is forwarded to
     * EmailAddActivity.
     */
    private String modifyType;

    /**
     * Null until an email send succeeds and stores the server's resultObject here. It is then
     * added to every later email request and handed to EmailAddActivity after the old email is
     * verified.
     */
    private String cacheKey;

    @ViewInject(R.id.titleText)
    TextView titleText;

    @ViewInject(R.id.inputVerifyCodeHint)
    private TextView hintText;

    @ViewInject(R.id.verifyEdit)
    private EditText verifyEdit;

    @ViewInject(R.id.nextButton)
    private TextView nextButton;

    @ViewInject(R.id.getVerifyText)
    private TextView getVerifyText;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        super.initData();
        verifyWay = getIntent().getStringExtra("verifyWay");
        mobile = getIntent().getStringExtra("mobile");
        // A missing extra becomes "" rather than null, so the hint never shows "null" and
        // getVerify's empty check catches it and finishes the activity.
        email = getIntent().getStringExtra("email")==null?"":getIntent().getStringExtra("email");
        newEmail = getIntent().getStringExtra("email")==null?"":getIntent().getStringExtra("email");
        // Defaults to "2" when the extra is absent, which means the update path below.
        modifyType = getIntent().getStringExtra("modifyType")==null?"2":getIntent().getStringExtra("modifyType");

        // Each branch caps the input at six digits to match the length check in verifyEmail.
        // countdown is still 60 here, so the resend guard in getVerify(null) lets the first
        // request through.
        if("mobile".equals(verifyWay)){
            titleText.setText("手机验证");
            hintText.setText("请输入您" + mobile + "手机收到的验证码。");
            verifyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            verifyEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            nextButton.setText("下一步");
            getVerify(null);
        }else if("email".equals(verifyWay)){
            titleText.setText("邮箱验证");
            hintText.setText("请输入您"+email+"邮箱收到的验证码。");
            verifyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            verifyEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            nextButton.setText("下一步");
            getVerify(null);

        }else if("newEmail".equals(verifyWay)){
            titleText.setText("新邮箱验证");
            hintText.setText("请输入您"+newEmail+"邮箱收到的验证码。");
            verifyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            verifyEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            // The newEmail step is the last one, so its button reads as finishing rather than
            // continuing.
            nextButton.setText("完成");
            getVerify(null);

        }else{
            // An unknown verifyWay has no send or check path, so the screen closes.
            ToastUtil.showDefaultToast(this,"请选择验证方式");
            finish();
        }
    }

    /**
     * 验证邮箱
     * @param view
     */
    @Event(R.id.nextButton)
    private void verifyEmail(View view){
        //校验输入的验证码
        if(TextUtils.isEmpty(verifyEdit.getText().toString())||verifyEdit.getText().toString().trim().length()!=6){
            // Rejects empty input or input whose trimmed length is not 6; for example " 12345"
            // trims to 5 and is rejected. The untrimmed text is what gets sent.
            ToastUtil.showDefaultToast(this, "请输入正确的验证码");
            return;
        }

        if("mobile".equals(verifyWay)){
            Map<String,Object> param = new HashMap<>();
            param.put("mobile",mobile);
            // Type "9" matches the type used when the SMS code was sent in getVerify.
            param.put("type","9");
            param.put("mobileVerifyCode",verifyEdit.getText().toString());

            // The request runs on the io scheduler and the callback on the main thread, so call()
            // can show toasts and start activities.
            addSubscription(ApiRequest.requestMapped(param, "userService_pc.authenticationByMobile", Object.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<Object>>() {

                        @Override
                        public void call(Result<Object> result) {
                            if (result.success) {
                                // The phone path hands on only modifyType, not cacheKey, because
                                // it never sets one.
                                Intent intent = new Intent(EmailVerifyActivity.this,EmailAddActivity.class);
                                intent.putExtra("modifyType",modifyType);
                                startActivity(intent);
                            } else {
                                ToastUtil.showDefaultToast(EmailVerifyActivity.this,"验证失败，重新验证。");
                            }
                        }
                    }));
        }else if("email".equals(verifyWay)){
            //验证原邮箱
            String uri = ServerConfig.webBaseUrl + "email/addEmailByEmailCheck.jhtml";
            // Checks the old email's code. "verifyOldEmail" and cacheKey must match the values
            // used in the send request from getVerify's email branch.
            AppRequestParams params = new AppRequestParams(this, uri);
            params.addParameter("email", email);
            params.addParameter("type", "verifyOldEmail");
            params.addParameter("verify",verifyEdit.getText().toString());
            params.addParameter("cacheKey",cacheKey);
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Log.e("请求成功", result + "===");
                    RespondCodeModel model = GsonUtils2.fromJson(result,new TypeToken<RespondCodeModel>(){});
                    // "0000" counts as success. "3333" goes to AuthUtils.logoutOnExpire. Any other
                    // code, or an unparsable body (null model), shows a failure toast.
                    if(model!=null && "0000".equals(model.getResultCode())){
                        Intent intent = new Intent(EmailVerifyActivity.this,EmailAddActivity.class);
                        intent.putExtra("modifyType",modifyType);
                        // The cacheKey from the send step goes along to EmailAddActivity.
                        intent.putExtra("cacheKey",cacheKey);
                        startActivity(intent);
                    }else if(model!=null && "3333".equals(model.getResultCode())){
                        AuthUtils.logoutOnExpire(EmailVerifyActivity.this);
                    }else{
                        if(model!=null){
                            // Shows the server's resultMsg when it has one, otherwise a generic
                            // retry message.
                            ToastUtil.showDefaultToast(EmailVerifyActivity.this,TextUtils.isEmpty(model.getResultMsg())?"验证失败，重新验证。":model.getResultMsg());
                        }else{
                            ToastUtil.showDefaultToast(EmailVerifyActivity.this,"验证失败，重新验证。");
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("请求失败", ex.toString() + "===");
                    // Covers xUtils transport or callback errors; the user only sees the generic
                    // retry toast.
                    ToastUtil.showDefaultToast(EmailVerifyActivity.this, "验证失败，重新验证。");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else if("newEmail".equals(verifyWay)){
            String uri = ServerConfig.webBaseUrl + "email/addEmailByEmailCheck.jhtml";
            AppRequestParams params = new AppRequestParams(this, uri);
            // email and newEmail hold the same value, so this sends the address shown in the hint.
            params.addParameter("email", email);

            // Must choose the same type as the newEmail send in getVerify; both derive it from
            // modifyType the same way.
            if("2".equals(modifyType)){
                params.addParameter("type", "updateEmail");
            }else{
                params.addParameter("type", "addEmail");
            }
            params.addParameter("verify",verifyEdit.getText().toString());
            params.addParameter("cacheKey",cacheKey);
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Log.e("请求成功", result + "===");
                    RespondCodeModel model = GsonUtils2.fromJson(result,new TypeToken<RespondCodeModel>(){});
                    if(model!=null && "0000".equals(model.getResultCode())){
                        if("2".equals(modifyType)){
                            // The toast text follows modifyType: "2" reports a changed email,
                            // otherwise an added one.
                            ToastUtil.showDefaultToast(EmailVerifyActivity.this,"修改邮箱成功。");
                        }else{
                            ToastUtil.showDefaultToast(EmailVerifyActivity.this,"添加邮箱成功。");
                        }
                        Intent intent = new Intent(EmailVerifyActivity.this,PersonMessageActivity.class);
                        // Passes on the verified address.
                        intent.putExtra("email",email);
                        startActivity(intent);
                    }else if(model!=null && "3333".equals(model.getResultCode())){
                        AuthUtils.logoutOnExpire(EmailVerifyActivity.this);
                    }else{
                        if(model!=null){
                            ToastUtil.showDefaultToast(EmailVerifyActivity.this,TextUtils.isEmpty(model.getResultMsg())?"验证失败，重新验证。":model.getResultMsg());
                        }else{
                            ToastUtil.showDefaultToast(EmailVerifyActivity.this,"验证失败，重新验证。");
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("请求失败", ex.toString() + "===");
                    ToastUtil.showDefaultToast(EmailVerifyActivity.this, "验证失败，重新验证。");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 60 means idle. Each tick lowers it, so 1..59 means a countdown is running and the resend
     * guards refuse. For example, the first tick fires at once and sets 59, which blocks a resend
     * until stopCountdown resets it to 60.
     */
    private int countdown = 60;
    /**
     * 获取验证码
     * @param view
     */
    @Event(R.id.getVerifyText)
    private void getVerify(View view){
        if("mobile".equals(verifyWay)){
            // Values 1..59 mean a code was sent less than a minute ago. Between startCountdown and
            // its first handled tick the value is still 60, so a very fast second tap can pass.
            if(countdown>0 && countdown <= 59){
                ToastUtil.showDefaultToast(this,"手机验证码一分钟以后才能再次发送！");
                return;
            }
            // An empty or invalid number cannot receive a code, so the screen closes instead of
            // sending.
            if(TextUtils.isEmpty(mobile)){
                ToastUtil.showDefaultToast(this,"手机号码为空，请更换验证方式。");
                finish();
            }else if(!ValidatorUtils.isPhoneNumber(mobile)){
                ToastUtil.showDefaultToast(this,"手机号码有误,请更换验证方式。");
                finish();
            }else{
                Map<String,Object> param = new HashMap<>();
                param.put("mobile",mobile);
                param.put("type", "9");

                // On the phone path the countdown starts only after the send succeeds. A failure
                // calls stopCountdown, which restores the button label.
                addSubscription(ApiRequest.requestMapped(param, "userService_pc.sendVerifyCodeToMobile", Object.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Result<Object>>() {

                            @Override
                            public void call(Result<Object> result) {
                                if (result.success) {
                                    startCountdown();
                                    ToastUtil.showDefaultToast(EmailVerifyActivity.this,"短信已发送");
                                } else {
                                    ToastUtil.showDefaultToast(EmailVerifyActivity.this,"获取验证码失败，请稍后再试。");
                                    stopCountdown();
                                }
                            }
                        }));
            }
        }else if("email".equals(verifyWay)){
            if(countdown>0 && countdown<=59){
                ToastUtil.showDefaultToast(this,"邮箱验证码一分钟以后才能再次发送！");
                return;
            }
            if(TextUtils.isEmpty(email)){
                ToastUtil.showDefaultToast(this,"邮箱地址为空，请更换验证方式。");
                finish();
            }else if(!ValidatorUtils.isEmail(email)){
                ToastUtil.showDefaultToast(this,"邮箱地址有误,请更换验证方式。");
                finish();
            }else{
                // On the email paths the countdown starts before the request, so every failure
                // branch below must call stopCountdown to reopen the button.
                startCountdown();
                String uri = ServerConfig.webBaseUrl+"email/sendEmailForAddEmailCheck.jhtml";
                AppRequestParams params = new AppRequestParams(this,uri);
                params.addParameter("email",email);
                params.addParameter("type","verifyOldEmail");
                params.addParameter("origin","app");
                params.addParameter("cacheKey",cacheKey);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        Log.e("请求成功",result+"===");
                        // The body is parsed as RespondSimpleModel<String> so resultObject can be
                        // read as the cacheKey.
                        RespondSimpleModel model = GsonUtils2.fromJson(result,new TypeToken<RespondSimpleModel<String>>(){});
                        if(model!=null && "0000".equals(model.getResultCode())){
                            ToastUtil.showDefaultToast(EmailVerifyActivity.this,"邮件已发送");
                            // Stores the key that verifyEmail sends with the code. A later resend
                            // replaces it.
                            cacheKey = (String)model.getResultObject();
                        }else if(model!=null && "3333".equals(model.getResultCode())){
                            // Resets the countdown before handing control to logoutOnExpire.
                            stopCountdown();
                            AuthUtils.logoutOnExpire(EmailVerifyActivity.this);
                        }else{
                            stopCountdown();
                            if(model!=null){
                                ToastUtil.showDefaultToast(EmailVerifyActivity.this,TextUtils.isEmpty(model.getResultMsg())?"验证失败，重新验证。":model.getResultMsg());
                            }else{
                                ToastUtil.showDefaultToast(EmailVerifyActivity.this,"验证失败，重新验证。");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("请求失败",ex.toString()+"===");
                        ToastUtil.showDefaultToast(EmailVerifyActivity.this,"验证失败，重新验证。");
                        // Transport failure: reset the countdown so the user can request again at
                        // once.
                        stopCountdown();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }else if("newEmail".equals(verifyWay)){
            if(countdown>0 && countdown<=59){
                ToastUtil.showDefaultToast(this,"邮箱验证码一分钟以后才能再次发送！");
                return;
            }
            if(TextUtils.isEmpty(email)){
                ToastUtil.showDefaultToast(this,"邮箱地址为空，请更换验证方式。");
                finish();
            }else if(!ValidatorUtils.isEmail(email)){
                ToastUtil.showDefaultToast(this,"邮箱地址有误,请更换验证方式。");
                finish();
            }else{
                // Same countdown handling as the old-email branch: start first, stop on any
                // failure.
                startCountdown();
                String uri = ServerConfig.webBaseUrl+"email/sendEmailForAddEmailCheck.jhtml";
                AppRequestParams params = new AppRequestParams(this,uri);
                params.addParameter("email",email);
                // Sends any cacheKey from an earlier send; on the first request this is still
                // null.
                params.addParameter("cacheKey",cacheKey);
                // Must match the type chosen in verifyEmail's newEmail branch.
                if("2".equals(modifyType)){
                    params.addParameter("type","updateEmail");
                }else{
                    params.addParameter("type","addEmail");
                }
                params.addParameter("origin","app");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        Log.e("请求成功",result+"===");
                        RespondSimpleModel model = GsonUtils2.fromJson(result,new TypeToken<RespondSimpleModel<String>>(){});
                        if(model!=null && "0000".equals(model.getResultCode())){
                            ToastUtil.showDefaultToast(EmailVerifyActivity.this,"邮件已发送");
                            // Replaces the cacheKey with the one tied to this latest send.
                            cacheKey = (String)model.getResultObject();
                        }else if(model!=null && "3333".equals(model.getResultCode())){
                            stopCountdown();
                            AuthUtils.logoutOnExpire(EmailVerifyActivity.this);
                        }else{
                            stopCountdown();
                            if(model!=null){
                                ToastUtil.showDefaultToast(EmailVerifyActivity.this,TextUtils.isEmpty(model.getResultMsg())?"验证失败，重新验证。":model.getResultMsg());
                            }else{
                                ToastUtil.showDefaultToast(EmailVerifyActivity.this,"验证失败，重新验证。");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("请求失败",ex.toString()+"===");
                        ToastUtil.showDefaultToast(EmailVerifyActivity.this,"验证失败，重新验证。");
                        stopCountdown();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }

    @Event(R.id.back)
    private void back(View view){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same handler as the on-screen back button.
        back(null);
    }

    @Override
    protected void onDestroy() {
        // stopCountdown cancels the Timer and queues a -1 message. removeCallbacksAndMessages then
        // drops that message and any pending tick, so the Handler never touches views after
        // destroy. Reversing the order would leave the -1 queued.
        stopCountdown();
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created at construction. stopCountdown nulls it, because a cancelled Timer cannot schedule
     * again, and startCountdown then builds a new one.
     */
    Timer countdownTimer = new Timer();
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler(){
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick lowers the count by one. For example, 60 becomes 59, and the label
                    // shows 59 followed by the get_verifytime string.
                    countdown --;
                    String vStr = countdown+ getString(R.string.get_verifytime);
                    getVerifyText.setText(vStr);

                    // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
                    // deprecated setBackgroundDrawable.
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                        getVerifyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapeblue00));
                    }else{
                        getVerifyText.setBackground(getResources().getDrawable(R.drawable.shapeblue00));
                    }
                    getVerifyText.setTextColor(getResources().getColor(R.color.white));
                    // When the count reaches 0, stopCountdown resets it to 60 and posts -1. The
                    // "0" label is shown only until that message is handled.
                    if(countdown <= 0){
                        //停止计时器
                        stopCountdown();
                    }

                    break;
                case -1:
                    // Restores the idle label and style, marking that a new code can be requested.
                    getVerifyText.setText(getString(R.string.get_verify));
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                        getVerifyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapeblue1));
                    }else{
                        getVerifyText.setBackground(getResources().getDrawable(R.drawable.shapeblue1));
                    }
                    getVerifyText.setTextColor(getResources().getColor(R.color.titlebackgroud));
                    break;
            }
        }
    };

    /**
     * Works when no countdown is running: the null checks skip the cancels, and it still resets
     * countdown and posts -1. Cancelling the Timer also stops any task it holds.
     */
    private void stopCountdown(){
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // Resetting to 60 reopens the resend guards in getVerify.
        countdown = 60;
        countdownHandler.sendEmptyMessage(-1);
    }

    /**
     * 开始计时器
     */
    private void startCountdown(){
        // Rebuilds the Timer after stopCountdown nulled it.
        if(countdownTimer==null){
            countdownTimer = new Timer();
        }
        // A TimerTask can be scheduled only once, and Timer throws IllegalStateException on a
        // second schedule. So a call while a countdown is already running returns at once.
        if(countdownTask != null){
            return;
        }
        if(countdownTask == null){
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so it only posts a message and
                    // leaves view updates to the Handler.
                    Message message = new Message();
                    message.what = 1;
                    countdownHandler.sendMessage(message);
                }
            };
        }
        if (countdownTimer != null) {
            // Delay 0 and period 1000 ms: ticks at 0 s, 1 s, … 59 s take countdown from 59 to 0,
            // about a minute in all.
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }
}
