/*
 * Runs the balance withdrawal screen: it shows the withdrawable balance passed in by the caller,
 * loads the user's bank cards and a withdrawal notice, and submits a withdrawal once an SMS code
 * has been entered. Getting the code takes two steps: a popup shows an image captcha from
 * loadVerifyImage, and its confirm button calls sendVerifyCode, which starts a one-second Timer.
 * Each Timer tick reaches countdownHandler on the main thread, which runs the resend countdown on
 * the button. Typing an amount asks the server about it on every change, and affirmOut checks the
 * form before submitWithdraw posts it. selectedCard is shared state that getVerify, affirmOut and
 * submitWithdraw read and that loadBankCards and onActivityResult replace.
 */
package com.dorbedor.app.activity.personcontent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.request.RequestModel;
import com.dorbedor.app.model.request.SendMsgVerifyRequestModel;
import com.dorbedor.app.model.request.SubmitWithDrawRequestModel;
import com.dorbedor.app.model.request.VerifyImgModel;
import com.dorbedor.app.model.request.WithDrawVerifyRequestModel;
import com.dorbedor.app.model.response.UserBankCardResponseModel;
import com.dorbedor.app.model.response.VerifyResponseModel;
import com.dorbedor.app.model.response.WithDrawInfoResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.popup.VerifyCodePopup;
import com.dorbedor.app.popup.WorkRequestPopup;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.utils.sdk.util.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：提现
 */
@ContentView(R.layout.withdraw)
public class WithDrawActivity extends BaseFragmentActivity {


    /**
     * Anchor view for the withdrawal notice popup opened by loadWithDrawInfo.
     */
    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;

    @ViewInject(R.id.titleText)
    TextView titleText;
    //转出金额输入框
    @ViewInject(R.id.money)
    private EditText moneyEdit;
    //可提现余额
    @ViewInject(R.id.resetMoney)
    private TextView resetMoneyView;
    //银行卡图标
    @ViewInject(R.id.bankLogo)
    private ImageView bankLogoView;
    //绑定银行卡的名字
    @ViewInject(R.id.bankName)
    private TextView bankNameView;
    //绑定银行卡的尾号
    @ViewInject(R.id.tailNum)
    private TextView tailNumView;
    //未填写开户行分支时显示的提示
    @ViewInject(R.id.bankBranchTag)
    private TextView bankBranchTagView;
    //验证码
    @ViewInject(R.id.draw_verify)
    private EditText verifyEdit;

    /**
     * Shows the weekly limit text built by getStyle.
     */
    @ViewInject(R.id.tag)
    private TextView limitText;

    /**
     * Shows phoneNumber, which is also sent as the mobile number for the SMS code and the
     * withdrawal.
     */
    @ViewInject(R.id.draw_phone)
    private TextView phoneText;


    /**
     * Opens the captcha popup and shows the countdown; countdownHandler changes its text,
     * background and colour.
     */
    @ViewInject(R.id.draw_get_verify)
    private TextView getVerifyButton;

    /**
     * Read from UserPrefs.getToken() in initData and used as the mobile number in both
     * sendVerifyCode and submitWithdraw.
     */
    private String phoneNumber;


    /**
     * Filled by loadBankCards and searched by onActivityResult to find the full record of the card
     * chosen on the selection screen.
     */
    List<UserBankCardResponseModel> bankCards;

    /**
     * Taken from the launching intent and only passed on to SelectBankCardActivity.
     */
    private String pin;
    //可提现的金额
    private String availableMoney = "0.00";

    /**
     * Captcha key from loadVerifyImage; sendVerifyCode sends it with the typed captcha, so the
     * image must load before confirm is pressed.
     */
    private String verifyKey;

    //当前选择的银行卡
    private UserBankCardResponseModel selectedCard;

    /**
     * A new popup is built on each getVerify call; the network callbacks always use the latest
     * one.
     */
    private VerifyCodePopup verifyDialog;

    /**
     * Created lazily by startCountdown and set back to null by resetCountdown, because a cancelled
     * TimerTask cannot be scheduled again.
     */
    private TimerTask countdownTask;


    /**
     * Kept in a field so the submit callback can recompute the remaining balance from the amount
     * that was sent.
     */
    private String withdrawAmount = "";


    /**
     * Full countdown length; getVerify uses it to tell whether a countdown is running.
     */
    private int totalCountdown = AppConfig.retryIntervalSeconds;
    /**
     * Holds the seconds left while a countdown runs. It equals totalCountdown before the first
     * tick, and the reset message sets it to 60; the popup's confirm button sends an SMS only
     * while it is 60.
     */
    private int countdown = totalCountdown;

    /**
     * Created while the activity is constructed, so it handles messages on the main thread. The
     * Timer thread only posts what=1 (one tick) and resetCountdown posts what=0 (restore the
     * button), so every view change happens here.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Decrements before showing, and the first tick fires at once (delay 0). With
                    // totalCountdown at 60, the button shows 59 right after sending, and the reset
                    // runs when the value reaches 0.
                    --countdown;
                    String text = countdown + getString(R.string.get_verifytime);
                    getVerifyButton.setText(text);
                    // setBackground needs API 16 (JELLY_BEAN), so older devices use the deprecated
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        getVerifyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapeblue00));
                    } else {
                        getVerifyButton.setBackground(getResources().getDrawable(R.drawable.shapeblue00));
                    }
                    getVerifyButton.setTextColor(getResources().getColor(R.color.white));
                    if (countdown <= 0) {
                        // Stops the Timer and posts what=0, so the countdown ends with case 0
                        // below.
                        resetCountdown();
                    }
                    break;
                case 0:
                    // Setting 60 here is what lets the popup's confirm button send again, because
                    // it checks for exactly 60.
                    countdown = 60;
                    getVerifyButton.setText(getString(R.string.get_verify));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        getVerifyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapeblue1));
                    } else {
                        getVerifyButton.setBackground(getResources().getDrawable(R.drawable.shapeblue1));
                    }
                    getVerifyButton.setTextColor(getResources().getColor(R.color.titlebackgroud));
                    break;
            }
        }
    };


    /**
     * Fills the static texts, then loads cards and the notice, then attaches the amount watcher.
     */
    @Override
    protected void initData() {
        super.initData();

        // The stored token is used as the phone number shown and sent in requests.
        phoneNumber = UserPrefs.getToken();

        titleText.setText("余额提现");
        phoneText.setText(phoneNumber);

        Intent intent = getIntent();
        pin = intent.getStringExtra("pin");
        availableMoney = intent.getStringExtra("availableMoney");
        // Shows the value exactly as passed by the caller, followed by the yuan unit.
        resetMoneyView.setText("  " + availableMoney + "元");

        bankCards = new ArrayList<>();

        limitText.setText(getStyle());


        //初始化对象防止出现NullPintException
        selectedCard = new UserBankCardResponseModel();

        // Both loads are asynchronous; the screen is usable before they return, which is why
        // selectedCard starts as an empty card.
        loadBankCards();
        //加载信息
        loadWithDrawInfo();

        // Attached last, so the amount field has no listener until the loads above have been
        // started.
        setupAmountWatcher();
    }

    /**
     * //加载信息
     */

    private void loadWithDrawInfo() {
        // Posts the old user id; when the reply succeeds and has non-empty content, that text is
        // shown in a popup titled as a withdrawal reminder. Failures are silently ignored.
        String url = ServerConfig.orderBaseUrl + "other/ads/getWithDrawInfo.jhtml";
        RequestModel requestModel = new RequestModel();
        requestModel.setUserId(AppConfig.oldUserId);
        String content = JsonUtils2.toJson(requestModel);
        addSubscription(ApiRequest.request(url, content, WithDrawInfoResponseModel.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<WithDrawInfoResponseModel>>() {
            @Override
            public void call(Result<WithDrawInfoResponseModel> result) {
                if (result.success) {
                    WithDrawInfoResponseModel data = result.data;
                    if (data != null && !TextUtils.isEmpty(data.getContent())) {
                        WorkRequestPopup workRequestPopup = new WorkRequestPopup(WithDrawActivity.this, data.getContent());
                        workRequestPopup.titleText.setText("提现提醒");

                        workRequestPopup.show(topLayout);
                    }
                }
            }
        }));
    }

    /**
     * //监听edittext
     */
    private void setupAmountWatcher() {
        // Only afterTextChanged does work; empty text skips the server check, so clearing the
        // field sends nothing.
        moneyEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String accoumt = s.toString();
                if (!TextUtils.isEmpty(accoumt)) {
                    checkAmount(accoumt);
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * //检查钱数
     */
    private void checkAmount(String amount) {
        // Sends the amount for a check against the current month on the server and, on success,
        // shows whatever message the server returns as a toast.
        String url = ServerConfig.webBaseUrl + "bankCard/checkAmountByCurrentMonth.jhtml";
        WithDrawVerifyRequestModel requestModel = new WithDrawVerifyRequestModel();
        try {
            // Input such as "." or "1e" that Double.valueOf rejects ends the check without a
            // request. Every accepted keystroke starts its own request, so several replies can
            // arrive out of order.
            requestModel.withdrawMoney = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            return;
        }
        String content = JsonUtils2.toJson(requestModel);
        addSubscription(ApiRequest.requestRaw(url, content).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result>() {
            @Override
            public void call(Result result) {
                if (result.success) {
                    ToastUtil.showDefaultToast(WithDrawActivity.this, (String) result.data);
                }
            }
        }));
    }

    /**
     * Builds the weekly-limit notice with one character coloured orange.
     */
    public SpannableStringBuilder getStyle() {
        SpannableStringBuilder style = new SpannableStringBuilder("限每周三提现1次");

        // The range 6 to 7 covers the single character at index 6, the digit "1" in the notice
        // text.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orag)), 6, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * 加载银行卡信息
     */
    private void loadBankCards() {
        // TypeToken keeps the generic List type so the reply can be parsed into card models.
        Type type = new TypeToken<List<UserBankCardResponseModel>>() {
        }.getType();
        Map<String, Object> map = new HashMap<>();
        // An empty new user id is replaced with the stored email value. Long.valueOf below
        // needs a decimal integer string; on null or non-numeric text no cards are loaded.
        if (AppConfig.newUserId != null && AppConfig.newUserId.equals("")) {
            AppConfig.newUserId = UserPrefs.getEmail();
        }
        try {
            map.put("objId", Long.valueOf(AppConfig.newUserId));
        } catch (NumberFormatException e) {
            return;
        }
        // objType "1" is sent together with objId to the userBankList service.
        map.put("objType", "1");

        addSubscription(ApiRequest.requestMappedList(map, "userService_pc.userBankList", type, UserBankCardResponseModel.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<List<UserBankCardResponseModel>>>() {
            @Override
            public void call(Result<List<UserBankCardResponseModel>> result) {
                if (result.success) {
                    //清空数据
                    if (bankCards != null && bankCards.size() > 0) {
                        bankCards.clear();
                    }
                    List<UserBankCardResponseModel> data = result.data;
                    if (data != null && data.size() > 0) {
                        bankCards.addAll(data);
                    }
                    if (bankCards != null && bankCards.size() > 0) {
                        // The first card returned becomes the default selection; without any cards
                        // a toast asks the user to bind one.
                        selectedCard = bankCards.get(0);
                        showBankCard();
                    } else ToastUtil.showDefaultToast(WithDrawActivity.this, "请先绑定银行卡后提现");
                }
            }
        }));
    }

    /**
     * Returns result code 10001 to the caller; onBackPressed goes through here as well, so both
     * exits report the same code.
     */
    @Event(R.id.back)
    private void back(View view) {
        setResult(10001);
        finish();
    }

    /**
     * Asks for a captcha image of type "withdraw"; the reply's verify string is decoded to a
     * bitmap by StringUtil, and its key is kept for sendVerifyCode.
     */
    private void loadVerifyImage() {
        String url = ServerConfig.createVerifyUrl;
        VerifyImgModel verifyModel = new VerifyImgModel();
        verifyModel.type = "withdraw";
        String content = JsonUtils2.toJson(verifyModel);
        addSubscription(ApiRequest.request(url, content, VerifyResponseModel.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<VerifyResponseModel>>() {
            @Override
            public void call(Result<VerifyResponseModel> result) {
                if (result.success) {
                    VerifyResponseModel data = result.data;
                    verifyKey = data.key;
                    Bitmap bitmap = StringUtil.stringToBitmap(data.verify);
                    // Writes into the popup created by getVerify, which always exists before this
                    // request is started.
                    verifyDialog.verifyImage.setImageBitmap(bitmap);
                } else {
                    ToastUtil.showDefaultToast(WithDrawActivity.this, result.message);
                }
            }
        }));
    }

    /**
     * Cancels and clears both the Timer and its task so the next startCountdown builds new ones,
     * then posts what=0 to restore the button.
     */
    private void resetCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Built when the activity is constructed; after a reset it is null until startCountdown
     * recreates it.
     */
    Timer timer = new Timer();

    /**
     * Ticks every 1000 ms starting immediately. The task only posts a message; the Handler changes
     * the views on the main thread.
     */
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
                    countdownHandler.sendMessage(message);

                }
            };
        }

        if (timer != null) {
            try {
                timer.schedule(countdownTask, 0, 1000);
            } catch (Exception e) {
                //计时器已取消或任务已被调度时会抛出异常
                ToastUtil.showDefaultToast(this, "请关闭本页面重新尝试~");
            }

        }
    }


    /**
     * Checks run in order: amount present, branch bank filled in, amount of at least 100, and no
     * countdown running. The first failure shows a toast and stops.
     */
    @Event(R.id.draw_get_verify)
    private void getVerify(View view) {
        String accoumt = moneyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(accoumt) || accoumt.equals(".")) {
            ToastUtil.showDefaultToast(this, "请输入转出金额");
            return;
        }
        // selectedCard is never null here because initData sets an empty card; an empty card has
        // no branch, so the user is stopped until a card loads.
        if (TextUtils.isEmpty(selectedCard.getBranchBank())) {
            ToastUtil.showDefaultToast(this, "没有填写开户行分支，请重新绑定银行卡");
            return;
        }
        // "0.5" parses to 0.5 and is rejected as below 100. Text such as "." is already caught by
        // the check above.
        if (Double.valueOf(accoumt) < 100) {
            ToastUtil.showDefaultToast(this, "提现金额不得少于100元");
            return;
        }
        // True only while ticking. With totalCountdown 60, the value is between 1 and 59 after the
        // first tick, and it is 60 when idle.
        if (countdown > 0 && countdown <= (totalCountdown - 1)) {
            ToastUtil.showDefaultToast(this, "手机验证码一分钟以后才能再次发送！");
            return;
        }

        // Shows the popup before requesting the image, so the callback in loadVerifyImage finds
        // verifyImage ready.
        verifyDialog = new VerifyCodePopup(this);
        verifyDialog.show(view);
        loadVerifyImage();

        verifyDialog.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyDialog.dismiss();
            }
        });

        verifyDialog.ensureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String verify = verifyDialog.verifyEdit.getText().toString().trim();
                if (verify.length() == 0) {
                    ToastUtil.showDefaultToast(WithDrawActivity.this, "请输入验证码");
                } else {
                    // Sends only when no countdown has started since the last reset; otherwise the
                    // user is told the SMS is already on its way.
                    if (countdown == 60) sendVerifyCode(verify);
                    else ToastUtil.showDefaultToast(WithDrawActivity.this, "短信已发送，请等待~");
                }
            }
        });

    }

    /**
     * The countdown starts before the request, so the button locks at once. On failure the popup
     * shows the server message and resetCountdown unlocks the button so the user can retry with a
     * new captcha.
     */
    private void sendVerifyCode(String verify) {
        startCountdown();
        // The SMS is requested from ServerConfig.resetPwdUrl with type "withdraw", together with
        // the captcha key, the typed captcha and the phone number.
        String url = ServerConfig.resetPwdUrl;
        SendMsgVerifyRequestModel verifyModel = new SendMsgVerifyRequestModel();
        verifyModel.type = "withdraw";
        verifyModel.verify = verify;
        verifyModel.key = verifyKey;
        verifyModel.mobile = phoneNumber;
        String content = JsonUtils2.toJson(verifyModel);
        addSubscription(ApiRequest.request(url, content, Object.class).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> result) {
                if (result.success) {
                    verifyDialog.dismiss();
                    ToastUtil.showDefaultToast(WithDrawActivity.this, "短信已发送");
                } else {
                    verifyDialog.msgText.setText(result.message);
                    resetCountdown();
                }
            }
        }));
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * Request code 1 is the one handled in onActivityResult; pin is passed on to the selection
     * screen.
     */
    @Event(R.id.withdraw_select_bank_card)
    private void selectBankCard(View view) {
        Intent intent = new Intent(this, SelectBankCardActivity.class);
        intent.putExtra("nextPage", "withdraw");
        intent.putExtra("pin", pin);
        startActivityForResult(intent, 1);
    }

    /**
     * //一键全额
     *
     * @param view
     */
    @Event(R.id.rolloutall)
    private void rolloutall(View view) {
        // Setting the text fires the amount watcher, so the full amount is also checked by
        // checkAmount.
        moneyEdit.setText(availableMoney);
    }

    /**
     * 确认转出等
     *
     * @param view
     */
    @Event(R.id.affirm)
    private void affirmOut(View view) {
        // Spaces are removed anywhere in the amount, while the code is only trimmed at its ends.
        withdrawAmount = moneyEdit.getText().toString().replaceAll(" ", "");
        String verifyCode = verifyEdit.getText().toString().trim();
        if (withdrawAmount == null || withdrawAmount.equals("") || withdrawAmount.equals(".")) {
            ToastUtil.showDefaultToast(this, "请输入提现金额");
            return;
        }
        if (availableMoney == null || availableMoney.equals("")) {
            ToastUtil.showDefaultToast(this, "可提现金额异常");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showDefaultToast(this, "验证码不可为空");
            return;
        }
        if (selectedCard.getBankNo() == null || selectedCard.getBankNo().equals("")) {
            ToastUtil.showDefaultToast(this, "银行卡号不可为空");
            return;
        }
        // Both values are parsed as doubles; for example "600" against "500.00" is refused. Only
        // amounts at or below the balance reach submitWithdraw.
        if (Double.parseDouble(withdrawAmount) > Double.parseDouble(availableMoney)) {
            ToastUtil.showDefaultToast(this, "提现金额不得高于可提现金额");
            return;
        }
        submitWithdraw(withdrawAmount, verifyCode);
    }

    /**
     * Sends the selected card's bank id, the amount, the phone number, the SMS code and the new
     * user id as objId.
     */
    private void submitWithdraw(String withdrawMoney, String verification) {
        String url = ServerConfig.webBaseUrl + "bankCard/accountWithDraw.jhtml";
        SubmitWithDrawRequestModel submitWithDrawRequestModel = new SubmitWithDrawRequestModel();
        submitWithDrawRequestModel.bankId = selectedCard.getIdBank();
        submitWithDrawRequestModel.withdrawMoney = withdrawMoney;
        submitWithDrawRequestModel.phoneNumber = phoneNumber;
        submitWithDrawRequestModel.verification = verification;
        submitWithDrawRequestModel.objId = Long.valueOf(AppConfig.newUserId);

        String content = JsonUtils2.toJson(submitWithDrawRequestModel);
        addSubscription(ApiRequest.requestRaw(url, content).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result>() {
            @Override
            public void call(Result result) {
                if (result.success) {
                    ToastUtil.showDefaultToast(WithDrawActivity.this, result.message);

                    // Shows the new balance with grouping and two decimals: 1300.00 available
                    // minus 65.5 gives "1,234.50". The activity then finishes with result code 1.
                    double parseDouble = Double.parseDouble(withdrawAmount);
                    double parseDouble1 = Double.parseDouble(availableMoney);
                    String format = new DecimalFormat("###,##0.00").format(parseDouble1 - parseDouble);
                    resetMoneyView.setText(format);

                    setResult(1);
                    finish();
                } else {
                    ToastUtil.showDefaultToast(WithDrawActivity.this, result.message);
                }
            }
        }));
    }

    /**
     * Does nothing when the name or number is null, which is the case for the empty card set in
     * initData.
     */
    private void showBankCard() {

        if (selectedCard.getBankName() == null || selectedCard.getBankNo() == null) {
            return;
        }
        bankNameView.setText(selectedCard.getBankName());
        if (!selectedCard.getBankNo().equals("")) {
            // Shows the last four characters of the card number; a number ending in 5678 shows
            // 5678.
            tailNumView.setText(selectedCard.getBankNo().substring(selectedCard.getBankNo().length() - 4, selectedCard.getBankNo().length()));
        } else tailNumView.setText("");

        // The first matching keyword wins, so order matters: a name such as 中国建设银行 gets the
        // jianshe logo because 建设 is tested before 中国. A name that matches no keyword keeps the
        // image already shown.
        if (selectedCard.getBankName().equals("")) {
            bankLogoView.setImageResource(R.drawable.person_icon);
        } else if (selectedCard.getBankName().contains("建设")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_jianshe);
        } else if (selectedCard.getBankName().contains("交通")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_jiaotong);
        } else if (selectedCard.getBankName().contains("中国")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_zhongyin);
        } else if (selectedCard.getBankName().contains("民生")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_minsheng);
        } else if (selectedCard.getBankName().contains("华夏")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_huaxia);
        } else if (selectedCard.getBankName().contains("招商")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_zhaoshang);
        } else if (selectedCard.getBankName().contains("工商")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_gongshang);
        } else if (selectedCard.getBankName().contains("中信")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_zhongxin);
        } else if (selectedCard.getBankName().contains("邮政")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_youzheng);
        } else if (selectedCard.getBankName().contains("光大")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_guangda);
        } else if (selectedCard.getBankName().contains("农业")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_nongye);
        } else if (selectedCard.getBankName().contains("浦发")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_pufa);
        } else if (selectedCard.getBankName().contains("兴业")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_xingye);
        } else if (selectedCard.getBankName().contains("平安")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_pingan);
        } else if (selectedCard.getBankName().contains("广发")) {
            bankLogoView.setImageResource(R.drawable.litlelogo_pingan);
        }

        // The branch hint shows exactly when the branch is empty, which is also the case that
        // getVerify refuses.
        if (TextUtils.isEmpty(selectedCard.getBranchBank()))
            bankBranchTagView.setVisibility(View.VISIBLE);
        else bankBranchTagView.setVisibility(View.GONE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs each request code under a fixed tag.
        Log.e("===========", requestCode + "==");
        switch (requestCode) {

            case 1:
                if (null != data) {
                    // Missing extras become "". The loaded card with the returned number is
                    // selected first, so its id is used; otherwise an empty card is used.
                    String returnedNo = data.getExtras().getString("bankNo");
                    // Starts from an empty card, so a number that is not in bankCards leaves the
                    // bank id unset.
                    UserBankCardResponseModel matched = new UserBankCardResponseModel();
                    for (UserBankCardResponseModel card : bankCards) {
                        if (returnedNo != null && returnedNo.equals(card.getBankNo())) {
                            matched = card;
                            break;
                        }
                    }
                    selectedCard = matched;
                    // Each extra is read again and null is turned into "", so the setters never
                    // store null.
                    selectedCard.setBankName(data.getExtras().getString("bankName") == null ? "" : data.getExtras().getString("bankName"));
                    selectedCard.setBankNo(data.getExtras().getString("bankNo") == null ? "" : data.getExtras().getString("bankNo"));
                    selectedCard.setUserName(data.getExtras().getString("bankUser") == null ? "" : data.getExtras().getString("bankUser"));
                    selectedCard.setBranchBank(data.getExtras().getString("branch") == null ? "" : data.getExtras().getString("branch"));
                }
                // Runs even when no data came back, and then simply shows the current card again.
                showBankCard();
                break;

            default:
                break;
        }
    }

    /**
     * Stops the Timer and task and removes both message codes (0 and 1), so no pending tick or
     * reset reaches the views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        for (int i = 0; i < 2; i++) {
            countdownHandler.removeMessages(i);
        }

    }


    @Override
    protected void onViewReady() {

    }

}
