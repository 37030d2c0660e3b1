/*
 * Shows the user's account summary: two deposit amounts, the available balance and the number of
 * bank cards, all loaded by loadAccount from the "appAccountService.queryMyAccount" service. The
 * amounts are kept in fields so the withdraw action can pass the available balance on, and the
 * "pin" extra received at start is forwarded to the withdraw and bank-card screens. Every return
 * from a started activity calls loadAccount again, so the figures reflect any withdrawal or new
 * card.
 */
package com.dorbedor.app.activity.personcontent;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.MyNewAccountModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * name:MyAccountActivity
 * description：我的帐户页面
 */
@ContentView(R.layout.myaccount)
public class MyAccountActivity extends BaseFragmentActivity {
    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.marginCallNum)
    private TextView marginCallNumText;
    @ViewInject(R.id.marginCallNumCargo)
    private TextView marginCallNumCargoText;
    @ViewInject(R.id.accountBalance)
    private TextView accountBalanceText;
    @ViewInject(R.id.bankCardNum)
    private TextView bankCardNumText;

    /**
     * Received from the caller's intent and only passed on to the withdraw and bank-card screens.
     */
    private String pin;

    /**
     * Start empty and change only when a load succeeds, so withdraw sends "" as availableMoney if
     * no load has succeeded yet.
     */
    String bondMoney = "", bondMoneyHy = "", availableMoney = "", banksNum = "";

    @Override
    protected void initView() {
        super.initView();
        titleText.setText(getResources().getString(R.string.myaccount));
        applyTopColor();

        pin = getIntent().getStringExtra("pin");

        loadAccount();
    }

    @Override
    protected void initData() {
    }

    private void loadAccount() {
        Map<String, Object> pargramMap = new HashMap<>();
        // The query sends an empty parameter map; it runs on the io scheduler and its result is
        // handled on the main thread, where the views are updated.
        addSubscription(ApiRequest.requestMapped(pargramMap, "appAccountService.queryMyAccount", MyNewAccountModel.class)
               .subscribeOn(rx.schedulers.Schedulers.io())
               .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<MyNewAccountModel>>() {
                    @Override
                    public void call(Result<MyNewAccountModel> result) {
                        if (result.success) {
                            MyNewAccountModel account = result.data;
                            bondMoney = result.data.bondMoney;
                            bondMoneyHy = result.data.bondMoneyHy;
                            availableMoney = result.data.userMoney;
                            banksNum = result.data.banksNum;
                            marginCallNumText.setText(bondMoney);
                            marginCallNumCargoText.setText(bondMoneyHy);
                            accountBalanceText.setText(availableMoney);
                            // An empty card count is shown as "0"; the count then gets the suffix
                            // "张", so "2" shows as "2张" and "" as "0张".
                            String bankCards = "".equals(banksNum) ? "0" : banksNum;
                            bankCards += "张";
                            bankCardNumText.setText(bankCards);
                        }else {
                            // On failure the fields keep their previous values.
                            ToastUtil.showDefaultToast(MyAccountActivity.this, "查询账户信息失败，请稍后再试。");
                        }
                    }

                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Event(R.id.backBtn)
    private void back(View view) {
        finish();
    }

    @Event(R.id.withdraw)
    private void withDraw(View view) {
        Intent intent = new Intent(this, WithDrawActivity.class);
        intent.putExtra("pin", pin);
        intent.putExtra("availableMoney", availableMoney);
        // Passes the balance from the last successful load.
        startActivityForResult(intent, 10001);

    }

    @Event(R.id.accountDetails)
    private void accountDetails(View view) {
        startActivityForResult(new Intent(this, AccountDetailsActivity.class), 10001);
    }

    @Event(R.id.addBankCard)
    private void addBankCard(View view) {
        Intent intent = new Intent(this, SelectBankCardActivity.class);
        intent.putExtra("nextPage", "myaccount");
        intent.putExtra("pin", pin);
        startActivityForResult(intent, 0);
    }

    /**
     * Reloads no matter which screen returned or with what result code, including the cancelled
     * case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadAccount();
    }


    /**
     * 应用顶部主题色
     */
    private void applyTopColor() {
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
            }
        }
    }

}
