/*
 * Lets the user choose one of two ways to pay a company deposit, with the explanatory texts built
 * from the "margin" and "marginMaxPrice" intent extras. initData reads the extras and fills the
 * texts. The two layout click handlers set chargeOneSelected and swap the highlight backgrounds,
 * and confirmChoice acts on that flag. With the first option the choice is sent to the server and
 * a DepositChoiceDialog reports the outcome. With the second option the same extras are forwarded
 * to AccountDepositActivity.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.dialog.DepositChoiceDialog;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.activity_depositnumber)
public class DepositNumberActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.rl_deposit_one)
    RelativeLayout depositOneLayout;
    @ViewInject(R.id.rl_deposit_two)
    RelativeLayout depositTwoLayout;
    @ViewInject(R.id.tv_payattente)
    TextView payAttentionView;
    @ViewInject(R.id.tv_caseone_explain)
    TextView caseOneExplainView;
    @ViewInject(R.id.tv_casetwo_explain)
    TextView caseTwoExplainView;
    @ViewInject(R.id.include_title)
    RelativeLayout titleLayout;

    /**
     * Read only by confirmChoice; starting true means confirming without tapping either layout
     * takes the first option's path.
     */
    private boolean chargeOneSelected = true;
    /**
     * Kept as the raw intent strings and concatenated into the texts unchanged; a missing extra is
     * concatenated as "null".
     */
    private String margin;
    private CompanyModel company;
    private String marginMaxPrice;
    /**
     * A new dialog is created and assigned on every server reply, replacing the previous
     * reference.
     */
    private DepositChoiceDialog chargeWayDialog;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData() {
        titleView.setText(getResources().getString(R.string.approveName));
        // May be null when the extra is absent, in which case requestChargeWay sends no companyId.
        company = (CompanyModel) getIntent().getSerializableExtra("company");
        margin = getIntent().getStringExtra("margin");
        marginMaxPrice = getIntent().getStringExtra("marginMaxPrice");
        // Example: with marginMaxPrice "500" and margin "5", the first option's text describes
        // deducting 5% of each commission until 500 is reached, and the second describes a one-off
        // top-up of 500.
        payAttentionView.setText("注：商家要求需缴纳" + marginMaxPrice + "元保证金，退出公司后保证金可取出");
        caseOneExplainView.setText("保证金从服务佣金上扣除,每笔佣金扣除" + margin + "%,直至扣满" + marginMaxPrice + "元为止。");
        caseTwoExplainView.setText("一次性充值" + marginMaxPrice + "元保证金");

        // Runs after the texts are set and only recolours the title bar, based on
        // AppConfig.themeColor.
        applyTitleColor();
    }

    @Event(R.id.tv_add)
    private void confirmChoice(View view) {
        if (chargeOneSelected) {
            // The first option does not open a payment screen; it sends chargeWay "2" to the
            // server and waits for the reply.
            requestChargeWay("2");
        } else {
            // The second option forwards the same three extras unchanged, so the next screen gets
            // the same amounts and company.
            startActivity(new Intent(this, AccountDepositActivity.class).putExtra("margin", margin).putExtra("marginMaxPrice", marginMaxPrice).putExtra("company", company));
        }
    }

    @Event(R.id.rl_deposit_one)
    private void selectOne(View view) {
        // Selecting only changes the flag and the two backgrounds; nothing is sent until
        // confirmChoice runs.
        chargeOneSelected = true;
        depositOneLayout.setBackgroundResource(R.drawable.bg_deposit_choose);
        depositTwoLayout.setBackgroundResource(R.drawable.bg_deposit_default);
    }

    @Event(R.id.rl_deposit_two)
    private void selectTwo(View view) {
        chargeOneSelected = false;
        depositOneLayout.setBackgroundResource(R.drawable.bg_deposit_default);
        depositTwoLayout.setBackgroundResource(R.drawable.bg_deposit_choose);
    }

    private void requestChargeWay(String chargeWay) {
        // The progress dialog opened here is closed at the start of the reply callback, before
        // either branch runs.
        showProgressDialog(this, "正在当前选择方案...");
        Map<String, Object> map = new HashMap<String, Object>();
        if (company != null) {
            map.put("companyId", company.getCompanyId());
        }
        map.put("chargeWay", chargeWay);
        // The request is subscribed on the io scheduler and observed on the Android main thread,
        // so the callback can update views and show dialogs directly.
        addSubscription(ApiRequest.requestMapped(map, "companyService_pc.servicerConfirmChargWay", Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        // Both branches show a toast and a fresh DepositChoiceDialog; the boolean
                        // passed to show is the server's success flag, and on failure the toast
                        // carries the server message.
                        if (result.success) {
                            ToastUtil.showDefaultToast(DepositNumberActivity.this, "方案选择成功");
                            chargeWayDialog = new DepositChoiceDialog(DepositNumberActivity.this);
                            chargeWayDialog.show(true);
                        } else {
                            ToastUtil.showDefaultToast(DepositNumberActivity.this, result.message);
                            chargeWayDialog = new DepositChoiceDialog(DepositNumberActivity.this);
                            chargeWayDialog.show(false);
                        }
                    }
                }));
    }

    /**
     * 设置title的颜色
     */
    private void applyTitleColor() {
        // A null theme, or any name other than the six listed, leaves the title bar background as
        // laid out; each listed name maps to one fixed colour.
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    titleLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    titleLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    titleLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    titleLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    titleLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    titleLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
                default:
                    break;
            }
        }
    }
}
