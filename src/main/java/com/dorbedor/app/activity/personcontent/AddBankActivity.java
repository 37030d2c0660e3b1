/*
 * Lets the user add a bank card, or edit one when the launching intent's type extra is "1". Either
 * way, an SMS verification code for the stored phone number is needed first. initView fills the
 * form from the intent in edit mode, shows a fixed grid of banks, and ties the code button's style
 * to its label. getVerify starts a 60-second countdown driven by a Timer that posts messages to
 * handler, which updates the button on the main thread; stopCountdown ends it and restores the
 * button. netButton checks the form, then calls addBank or updateBank, and a successful reply
 * returns result 1 to the caller and closes the screen.
 */
package com.dorbedor.app.activity.personcontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.BankCardTypeAdapter;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.BankCardTypeModel;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ValidatorUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;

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
 * 新增银行卡
 */
@ContentView(R.layout.add_bankcard)
public class AddBankActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleView;

    Context context;

    List<BankCardTypeModel> bankList;

    BankCardTypeAdapter adapter;

    @ViewInject(R.id.phoneMobile)
    private TextView phoneText;

    @ViewInject(R.id.getVerify)
    private TextView getVerifyButton;

    @ViewInject(R.id.bankBranch)
    private EditText bankBranchEdit;

    @ViewInject(R.id.verifyText)
    private EditText verifyCodeEdit;

    @ViewInject(R.id.bankGrid)
    private GridView bankGrid;

    @ViewInject(R.id.bankNoText)
    private EditText bankNoEdit;

    @ViewInject(R.id.userName)
    private TextView userNameText;

    /**
     * Created lazily by startCountdown and set to null by stopCountdown, since a cancelled
     * TimerTask cannot be scheduled again.
     */
    private TimerTask countdownTask;

    /**
     * Read from the intent only in add mode, and sent as usePin by addBank.
     */
    private String pin;

    /**
     * "1" selects edit mode; any other value, including null, means add mode.
     */
    private String actionType;

    /**
     * Seconds left before another code can be requested. 60 means no countdown is running, and
     * getVerify refuses while the value is between 1 and 59.
     */
    private int countdown = 60;

    /**
     * Set to null by stopCountdown because a cancelled Timer cannot schedule again; startCountdown
     * then makes a new one.
     */
    Timer timer = new Timer();

    private String mobile = "";

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // With a delay of 0 the first tick arrives at once, so the label reads 59
                    // right after sending. The 60th tick reaches 0 and stops the countdown.
                    countdown--;
                    String txt = countdown + "秒后重新发送";
                    // setText fires the TextWatcher below, which applies the gray style because
                    // the label lacks "验证码"; the lines after it override that with the blue
                    // background and white text.
                    getVerifyButton.setText(txt);
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        getVerifyButton.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.shapeblue00));
                    } else {
                        getVerifyButton.setBackground(getResources().getDrawable(
                                R.drawable.shapeblue00));
                    }
                    getVerifyButton.setTextColor(getResources().getColor(
                            R.color.white));
                    // At 0 the timer is cancelled, countdown goes back to 60, and -1 is posted to
                    // restore the button.
                    if (countdown <= 0) {
                        stopCountdown();
                    }

                    break;

                case -1:
                    getVerifyButton.setText(getString(R.string.get_verify));
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        getVerifyButton.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.shapeblue1));
                    } else {
                        getVerifyButton.setBackground(getResources().getDrawable(
                                R.drawable.shapeblue1));
                    }
                    getVerifyButton.setTextColor(getResources().getColor(
                            R.color.titlebackgroud));
                    break;

                default:
                    break;
            }
        }

        ;
    };
    /**
     * Bank fields sent to the server; bankName and bankCode come from the intent in edit mode, or
     * from the tapped grid cell.
     */
    String bankName = "";
    String bankCode = "";
    String bankNo = "";
    String branchBank = "";
    String bankId = "";

    /**
     * Also runs when no countdown is active: both null checks skip, countdown is set to 60 again,
     * and the -1 message still resets the button.
     */
    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        countdown = 60;

        handler.sendEmptyMessage(-1);
    }

    /**
     * Builds a fresh Timer and task if stopCountdown cleared them, then ticks every 1000 ms
     * starting immediately.
     */
    private void startCountdown() {
        if (timer == null) {
            timer = new Timer();
        }

        if (countdownTask == null) {
            countdownTask = new TimerTask() {

                @Override
                public void run() {
                    android.os.Message message = new android.os.Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        if (timer != null && countdownTask != null) {
            timer.schedule(countdownTask, 0, 1000);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        titleView.setText(getResources().getString(R.string.addbank));
        Intent intent = getIntent();
        actionType = intent.getStringExtra("type");
        // Edit mode prefills the branch and card number and later preselects the bank; the pin
        // extra is read only in add mode.
        if ("1".equals(actionType)) {
            bankNo = intent.getStringExtra("bankNo");
            bankId = intent.getStringExtra("bankId");
            bankName = intent.getStringExtra("bankName");
            bankCode = intent.getStringExtra("bankCode");
            branchBank = intent.getStringExtra("branchBank");
            titleView.setText("修改银行卡");
            bankBranchEdit.setText(branchBank);
            bankNoEdit.setText(bankNo);
        } else {
            pin = intent.getStringExtra("pin");
        }

        // The phone shown here is the one getVerify reads back and sends for the code.
        mobile = UserPrefs.getPhone();

        phoneText.setText(mobile);

        context = this;
        userNameText.setText(AppConfig.realName);

        // Fixed list of banks shown in the grid; a tap copies the chosen entry's bank name and
        // code into the fields sent to the server.
        bankList = new ArrayList<>();
        bankList.add(new BankCardTypeModel("中国银行", "000001", "ZGYH"));
        bankList.add(new BankCardTypeModel("工商银行", "000002", "GSYH"));
        bankList.add(new BankCardTypeModel("农业银行", "000003", "GSYH"));
        bankList.add(new BankCardTypeModel("建设银行", "000004", "JSYH"));
        bankList.add(new BankCardTypeModel("招商银行", "000005", "ZSYH"));
        bankList.add(new BankCardTypeModel("中国邮政", "000006", "ZGYZ"));
        bankList.add(new BankCardTypeModel("交通银行", "000007", "JTYH"));
        bankList.add(new BankCardTypeModel("中信银行", "000008", "ZXYH"));
        bankList.add(new BankCardTypeModel("民生银行", "000009", "MXYH"));
        bankList.add(new BankCardTypeModel("光大银行", "000010", "GDYH"));
        bankList.add(new BankCardTypeModel("兴业银行", "000011", "XYYH"));
        bankList.add(new BankCardTypeModel("浦发银行", "000012", "PFYH"));
        bankList.add(new BankCardTypeModel("广发银行", "000013", "GFYH"));
        bankList.add(new BankCardTypeModel("平安银行", "000014", "PAYH"));
        bankList.add(new BankCardTypeModel("华夏银行", "000015", "HXYH"));

        adapter = new BankCardTypeAdapter(context, bankList);

        bankGrid.setAdapter(adapter);
        // In edit mode the cell matching the card's bank code is marked selected; in add mode
        // bankCode is still empty, so nothing is selected.
        if (!TextUtils.isEmpty(bankCode)) {
            adapter.selectByBankCode(bankCode);
            adapter.notifyDataSetChanged();
        }
        // Keeps the button style tied to its label: a label containing "验证码" gets the blue active
        // style, and any other text gets the gray one. All three callbacks apply the same rule.
        getVerifyButton.addTextChangedListener(new TextWatcher() {

            @Override
            @SuppressLint("NewApi")
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (getVerifyButton.getText().toString().contains("验证码")) {
                    getVerifyButton.setTextColor(getResources().getColor(
                            R.color.titlebackgroud));

                    getVerifyButton.setBackground(getResources().getDrawable(
                            R.drawable.shapeblue1));
                } else {
                    getVerifyButton.setTextColor(getResources().getColor(
                            R.color.graybuttontext));
                    getVerifyButton.setBackground(getResources().getDrawable(
                            R.drawable.shapegray));
                }
            }

            @Override
            @SuppressLint("NewApi")
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (getVerifyButton.getText().toString().contains("验证码")) {
                    getVerifyButton.setTextColor(getResources().getColor(
                            R.color.titlebackgroud));
                    getVerifyButton.setBackground(getResources().getDrawable(
                            R.drawable.shapeblue1));
                } else {
                    getVerifyButton.setTextColor(getResources().getColor(
                            R.color.graybuttontext));
                    getVerifyButton.setBackground(getResources().getDrawable(
                            R.drawable.shapegray));
                }
            }

            @Override
            @SuppressLint("NewApi")
            public void afterTextChanged(Editable s) {
                if (getVerifyButton.getText().toString().contains("验证码")) {
                    getVerifyButton.setTextColor(getResources().getColor(
                            R.color.titlebackgroud));
                    getVerifyButton.setBackground(getResources().getDrawable(
                            R.drawable.shapeblue1));
                } else {
                    getVerifyButton.setTextColor(getResources().getColor(
                            R.color.graybuttontext));
                    getVerifyButton.setBackground(getResources().getDrawable(
                            R.drawable.shapegray));
                }
            }
        });
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.bankGrid)
    private void OnItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        // The adapter marks the cell, and the name and code are read from the same list position
        // so they stay in step with the grid.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        bankName = bankList.get(position).getBankName();
        bankCode = bankList.get(position).getBankCode();
    }

    @Event(R.id.warnFlg)
    private void warnFlag(View v) {
        ToastUtil
                .showCenterToast(AddBankActivity.this, "持卡人由系统自动获取车童名字，不可手动更改");
    }

    @Event(R.id.netButton)
    private void netButton(View v) {

        // The card number is kept untrimmed, but the empty check below ignores spaces: "   " is
        // rejected, while "1234 5678" passes and is sent with its space.
        bankNo = bankNoEdit.getText().toString();// 银行卡号
        String branch = bankBranchEdit.getText().toString().trim();// 开户支行
        String verifyCode = verifyCodeEdit.getText().toString().trim();// 验证码
        // Checks run in order and stop at the first failure: holder name (null or the "未上传姓名"
        // placeholder), card number, chosen bank, branch, then code. Each failure shows its own
        // toast.
        if ((null == AppConfig.realName)
                || (AppConfig.realName.equals("未上传姓名"))) {
            ToastUtil.showDefaultToast(context, "持卡人姓名获取异常，是否未加盟？");
            return;
        } else if ((bankNo == null) || (bankNo.replaceAll(" ", "").equals(""))) {
            ToastUtil.showDefaultToast(AddBankActivity.this, "请输入银行卡号");
            return;

        } else if ((bankName == null) || (bankName.replaceAll(" ", "").equals(""))) {
            ToastUtil.showDefaultToast(AddBankActivity.this, "请选择所属银行");

            return;

        } else if (TextUtils.isEmpty(branch)) {
            ToastUtil.showDefaultToast(AddBankActivity.this, "请输入开户支行");

            return;

        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showDefaultToast(AddBankActivity.this, "请输入手机验证码");

            return;

        }

        // Edit mode updates the existing card by bankId; otherwise a new card is added.
        if ("1".equals(actionType)) {
            updateBank(verifyCode, branch);
        } else {
            addBank(verifyCode, branch);
        }
    }

    /**
     * 添加银行卡
     *
     * @param verifyCode 验证码
     * @param branch     支行名称
     */
    private void addBank(String verifyCode, String branch) {
        // The code and phone go in a nested mobileVerifyMap beside the card fields. newUserId must
        // parse as a decimal integer, or Integer.valueOf throws NumberFormatException before any
        // request is sent.
        Map<String, Object> body;
        Map<String, Object> mobileVerifyMap;
        body = new HashMap<>();
        mobileVerifyMap = new HashMap<>();
        mobileVerifyMap.put("mobileVerifyCode", verifyCode);
        mobileVerifyMap.put("mobile", mobile);
        body.put("bankName", bankName);
        body.put("bankNo", bankNo);
        body.put("userName", AppConfig.realName);
        body.put("usePin", pin);
        body.put("bankCode", bankCode);
        body.put("branchBank", branch);
        body.put("objId", Integer.valueOf(AppConfig.newUserId));
        body.put("objType", "1");
        body.put("mobileVerifyMap", mobileVerifyMap);
        addSubscription(ApiRequest.requestMapped(body, "userService_pc.addBankInfo", Object.class).subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> result) {
                if (result.success) {
                    ToastUtil.showDefaultToast(AddBankActivity.this, "添加成功");
                    // Result code 1 tells the caller the card was saved. On failure the server's
                    // message is shown and the form stays open.
                    setResult(1);
                    AddBankActivity.this.finish();
                } else {
                    ToastUtil.showDefaultToast(AddBankActivity.this, result.message);
                }
            }
        }));
    }

    /**
     * 修改银行卡
     *
     * @param verifyCode 验证码
     * @param branch     支行名称
     */
    private void updateBank(String verifyCode, String branch) {
        Map<String, Object> body;
        Map<String, Object> mobileVerifyMap;
        body = new HashMap<>();
        mobileVerifyMap = new HashMap<>();
        mobileVerifyMap.put("mobileVerifyCode", verifyCode);
        mobileVerifyMap.put("mobile", mobile);
        body.put("bankName", bankName);
        // bankId from the edit intent must also be a decimal integer string, or
        // NumberFormatException is thrown here. Unlike addBank, no userName or usePin is sent.
        body.put("bankId", Integer.valueOf(bankId));
        body.put("bankNo", bankNo);
        body.put("bankCode", bankCode);
        body.put("branchBank", branch);
        body.put("objId", Integer.valueOf(AppConfig.newUserId));
        body.put("objType", "1");
        body.put("mobileVerifyMap", mobileVerifyMap);
        addSubscription(ApiRequest.requestMapped(body, "userService_pc.updateBankInfo", Object.class).subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> result) {
                if (result.success) {
                    ToastUtil.showDefaultToast(AddBankActivity.this, "修改成功");
                    setResult(1);
                    AddBankActivity.this.finish();
                } else {
                    ToastUtil.showDefaultToast(AddBankActivity.this, result.message);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("resultCode", resultCode + "==");
        // A result of 1 from a screen started here is passed on to this screen's caller, and this
        // screen closes too.
        if (resultCode == 1) {
            setResult(1);
            this.finish();
        }

    }

    @Event(R.id.leftImage)
    private void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopCountdown posts -1, so the loop after it removes that message along with any pending
        // ticks (what values -1 to 1). This keeps the handler from updating views after
        // destruction.
        stopCountdown();
        for (int i = -1; i < 2; i++) {
            handler.removeMessages(i);
        }
    }

    @Event(R.id.getVerify)
    private void getVerify(View v) {
        // The number is reread from the label on each tap and kept in mobile for the verify map
        // sent later.
        mobile = phoneText.getText().toString().trim();

        // A running countdown blocks a resend; the value is 60 when idle because stopCountdown
        // resets it.
        if (countdown > 0 && countdown <= 59) {

            ToastUtil.showDefaultToast(AddBankActivity.this,
                    "手机验证码一分钟以后才能再次发送！");

        } else {
            if (mobile != null && !"".equals(mobile)) {
                if (!ValidatorUtils.isPhoneNumber(mobile)) {

                    ToastUtil.showDefaultToast(AddBankActivity.this, "手机号码有误！");

                } else {
                    // The countdown starts before the reply arrives, so repeated taps are blocked
                    // at once; a failed send stops it and re-enables the button.
                    startCountdown();
                    Map<String, Object> body = new HashMap<>();
                    body.put("mobile", mobile);
                    body.put("type", "6");
                    addSubscription(ApiRequest.requestMapped(body, "userService_pc.sendVerifyCodeToMobile", Object.class)
                            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                            subscribe(new rx.functions.Action1<Result<Object>>() {

                                @Override
                                public void call(
                                        Result<Object> result) {
                                    if (result.success) {
                                        ToastUtil.showDefaultToast(AddBankActivity.this, "短信已发送");
                                    } else {
                                        ToastUtil.showDefaultToast(AddBankActivity.this, result.message);
                                        stopCountdown();
                                    }
                                }
                            }));

                }
            } else {

                ToastUtil.showDefaultToast(AddBankActivity.this, "手机号码不能为空！");

            }

        }
    }
}
