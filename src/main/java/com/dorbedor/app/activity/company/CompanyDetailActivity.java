/*
 * Shows one company's details, passed in through the launching intent, and lets the user toggle
 * order taking, open their team, handle the deposit, quit the company or confirm a quit notice.
 * initData fills the views from the CompanyModel and derives chargeType, a code from "0" to "4".
 * myDeposit later uses that code to choose between fetching a deposit configuration and opening a
 * deposit detail screen. Every server call goes through ApiRequest.requestMapped on an io thread,
 * delivers its result on the main thread and is registered with addSubscription. Confirming a
 * charge way posts a RefreshEvent, which makes CompanyRefresh reload the company and run the same
 * chargeType derivation again; EventBus registration starts in initData and ends in onDestroy.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.dialog.MessageDialog;
import com.dorbedor.app.activity.join.SearchGroupActivity;
import com.dorbedor.app.model.ChargeDepositModel;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.model.TeamModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.suke.widget.SwitchButton;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * @Description: 公司详情
 */
@ContentView(R.layout.activity_companydetail)
public class CompanyDetailActivity extends BaseFragmentActivity {

    /**
     * Set from the "company" intent extra in initData and replaced by CompanyRefresh.
     * confirmChargeWay, applyQuitCompany, quitreadCompany, queryQuitCompanyInfo and CompanyRefresh
     * read it without a null check, so they need that extra to be present.
     */
    private CompanyModel company;
    /**
     * Holds the agreement dialog only while it is on screen. dialogClickListener dismisses it and
     * sets it back to null, so a repeated tap finds nothing to dismiss.
     */
    private MessageDialog chargeDialog;

    /**
     * Empty until derived. "0" to "2" mean nothing is paid yet (company charge way "1" to "3"),
     * and "3" or "4" mean charge way "1" or "2" is in force. An empty or unmatched value makes
     * myDeposit do nothing.
     */
    private String chargeType = "";
    /**
     * Filled together with marginMaxPrice from the queryChargeDeposit result, then passed on as
     * intent extras or placed in the dialog text.
     */
    private String margin = "";
    private String marginMaxPrice = "";
    // True while the order switch is being moved back after a failed change.
    private boolean revertingOrderSwitch = false;

    @ViewInject(R.id.titleText)
    private TextView titleView;
    @ViewInject(R.id.tv_company_name)
    TextView companyName;
    @ViewInject(R.id.tv_company_link)
    TextView adminName;
    @ViewInject(R.id.tv_company_phone)
    TextView adminPhone;
    @ViewInject(R.id.tv_company_email)
    TextView adminEmail;
    /**
     * Its checked state mirrors the company's order switch flag. Each user change sends a request
     * through changeOrderSwitch.
     */
    @ViewInject(R.id.check_jiedan)
    SwitchButton orderSwitch;
    @ViewInject(R.id.tv_company_address)
    TextView companyAddress;
    @ViewInject(R.id.iv_company_url)
    ImageView companyLogo;
    @ViewInject(R.id.rl_deposit)
    RelativeLayout depositLayout;
    @ViewInject(R.id.tv_deposit_num)
    TextView depositNum;
    @ViewInject(R.id.ll_read_quit_company)
    RelativeLayout quitLayout;
    @ViewInject(R.id.include_title)
    RelativeLayout titleLayout;

    public static final int CODE_FRESH = 1000;

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("详情");
        company = (CompanyModel) getIntent().getSerializableExtra("company");
        if (company != null) {
            // The logo key is URL-encoded and appended to readFileByKeyUrl. The request sends
            // AppConfig.cookie as its Cookie header.
            String url = ServerConfig.readFileByKeyUrl + URLEncoder.encode(company.getCompanyLogoUrl());
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Cookie", AppConfig.cookie).build());
            // The logo is cropped to a circle and sized to the view's current width and height. If
            // loading fails, the default person icon is shown instead.
            Glide.with(this).load(glideUrl).apply(RequestOptions.bitmapTransform(new CircleCrop()).override(companyLogo.getWidth(), companyLogo.getHeight()).error(R.drawable.default_person_icon)).into(companyLogo);
            companyName.setText(company.getCompanyName());
            companyAddress.setText(company.getAddress());
            adminName.setText(company.getAdminName());
            adminPhone.setText(company.getAdminMobile());
            adminEmail.setText(company.getAdminEmail());
            // A flag other than "1" or "0" leaves the switch in its layout default state.
            if (company.getGetOrderSwitch().equals("1")) {
                orderSwitch.setChecked(true);
            } else if (company.getGetOrderSwitch().equals("0")) {
                orderSwitch.setChecked(false);
            }
            // Join state "5" shows the row that quitreadCompany handles; any other state hides it.
            if (company.getJoinState().equals("5")) {
                quitLayout.setVisibility(View.VISIBLE);
            } else {
                quitLayout.setVisibility(View.GONE);
            }
            // When chargeWay is empty, companyChargeWay picks an unpaid code. For example, "" with
            // companyChargeWay "2" gives chargeType "1" and the text "未缴". Otherwise chargeWay "1"
            // shows the bond and gives "3". Case "0" on either side hides the deposit row and
            // leaves chargeType unchanged.
            if (company.getChargeWay().equals("")) {
                switch (company.getCompanyChargeWay()) {
                    case "0":
                        depositLayout.setVisibility(View.GONE);
                        break;
                    case "1":
                        chargeType = "0";
                        depositNum.setText("未缴");
                        break;
                    case "2":
                        chargeType = "1";
                        depositNum.setText("未缴");
                        break;
                    case "3":
                        chargeType = "2";
                        depositNum.setText("未缴");
                        break;
                }
            } else {
                switch (company.getChargeWay()) {
                    case "0":
                        depositLayout.setVisibility(View.GONE);
                        break;
                    case "1":
                        depositNum.setText(company.getBond());
                        chargeType = "3";
                        break;
                    case "2":
                        depositNum.setText(company.getBond());
                        chargeType = "4";
                        break;
                }
            }
        }

        // The listener is attached only after the switch state has been loaded from the company,
        // so that initial setChecked never sends a request.
        orderSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (revertingOrderSwitch) {
                    return;
                }
                changeOrderSwitch();
            }
        });
        // 注册事件
        EventBus.getDefault().register(this);
        // 标题栏颜色设置
        applyTitleColor();
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // 修改接单状态
    private void changeOrderSwitch() {
        // The request carries only companyId and not the switch's new state. With a null company
        // the map is sent empty.
        showProgressDialog(this, "修改接单状态中...");
        Map<String, Object> paramsMap = new HashMap<>();
        if (company != null) {
            // Appending "" sends the id as a string, while confirmChargeWay and the quit calls put
            // the raw value into the map.
            paramsMap.put("companyId", company.getCompanyId() + "");
        }
        addSubscription(ApiRequest.requestMapped(paramsMap, "companyService_pc.changeOrderSwitch", Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> objectResult) {
                        hideProgressDialog();
                        // On failure, the server message is shown and the switch is moved back
                        // without sending another request.
                        if (objectResult.success) {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, "接单状态修改完~");
                        } else {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, objectResult.message);
                            revertingOrderSwitch = true;
                            orderSwitch.setChecked(!orderSwitch.isChecked());
                            revertingOrderSwitch = false;
                        }
                    }
                }));
    }

    // 查看我的团队
    @Event(value = R.id.ll_search_my_team)
    private void queryMyTeam(View view) {
        // Looks up the user's team in this company and opens a screen that depends on the result.
        showProgressDialog(this, "查看我的团队...");
        Map<String, Object> paramsMap = new HashMap<>();
        if (company != null) {
            paramsMap.put("companyId", company.getCompanyId() + "");
        }
        addSubscription(ApiRequest.requestMapped(paramsMap, "teamService_pc.queryMyTeamByCompanyId", TeamModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<TeamModel>>() {
                    @Override
                    public void call(Result<TeamModel> teamResult) {
                        hideProgressDialog();
                        if (teamResult.success) {
                            // No data opens SearchGroupActivity with the company. An applyState of
                            // "1" opens MyTeamActivity, and any other state opens
                            // TeamStatusActivity, each with the team.
                            if (teamResult.data == null) {
                                startActivity(new Intent(CompanyDetailActivity.this, SearchGroupActivity.class).putExtra("company", company));
                            } else {
                                if (teamResult.data.getApplyState().equals("1")) {
                                    startActivity(new Intent(CompanyDetailActivity.this, MyTeamActivity.class).putExtra("team", teamResult.data));
                                } else {
                                    startActivity(new Intent(CompanyDetailActivity.this, TeamStatusActivity.class).putExtra("team", teamResult.data));
                                }
                            }
                        } else {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, teamResult.message);
                        }
                    }
                }));
    }

    // 我的保证金
    @Event(value = R.id.ll_account_deposit)
    private void myDeposit(View view) {
        // Codes "0" to "2" fetch the deposit configuration first, through showChargeDeposit. Codes
        // "3" and "4" open the matching deposit detail screen directly with the company.
        switch (chargeType) {
            case "0":
                showChargeDeposit();
                break;
            case "1":
                showChargeDeposit();
                break;
            case "2":
                showChargeDeposit();
                break;
            case "3":
                startActivity(new Intent(CompanyDetailActivity.this, OneTimePositDetailActivity.class).putExtra("company", company));
                break;
            case "4":
                startActivity(new Intent(CompanyDetailActivity.this, MoreDepositDetailActivity.class).putExtra("company", company));
                break;
        }
    }

    // 确认缴费方案
    private void confirmChargeWay() {
        // Always sends chargeWay "2". It is reached only from the agree button of the dialog that
        // showChargeDeposit shows for chargeType "1".
        showProgressDialog(this, "正在获取信息...");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("companyId", company.getCompanyId());
        paramsMap.put("chargeWay", "2");
        addSubscription(ApiRequest.requestMapped(paramsMap, "companyService_pc.servicerConfirmChargWay", CompanyModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<CompanyModel>>() {
                    @Override
                    public void call(Result<CompanyModel> companyModelResult) {
                        hideProgressDialog();
                        if (companyModelResult.success) {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, "方案选择成功");
                            // This activity is itself registered, so its CompanyRefresh reloads
                            // the company and recomputes chargeType. Any other RefreshEvent
                            // subscriber is notified as well.
                            EventBus.getDefault().post(new EventMessages.RefreshEvent());
                        } else {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, companyModelResult.message);
                        }
                    }
                }));
    }

    // 收保证金的方式
    private void showChargeDeposit() {
        showProgressDialog(this, "正在获取配置方案...");
        // Sends an empty parameter map, so the returned configuration does not depend on this
        // company.
        addSubscription(ApiRequest.requestMapped(new HashMap<String, Object>(), "sharePriceApiService.queryChargeDeposit", ChargeDepositModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ChargeDepositModel>>() {
                    @Override
                    public void call(final Result<ChargeDepositModel> chargeDepositModelResult) {
                        hideProgressDialog();
                        if (chargeDepositModelResult.success) {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, "查询配置成功");
                            // Both values are kept in fields, so the dialog text and the intents
                            // below use the latest result.
                            margin = chargeDepositModelResult.data.getMargin();
                            marginMaxPrice = chargeDepositModelResult.data.getMarginMaxPrice();
                            // Only codes "0" to "2" lead here from myDeposit. Anything else shows
                            // the generic error toast.
                            switch (chargeType) {
                                case "0":
                                    startActivity(new Intent(CompanyDetailActivity.this, AccountDepositActivity.class).putExtra("margin", margin).putExtra("marginMaxPrice", marginMaxPrice).putExtra("company", company));
                                    break;
                                case "1":
                                    chargeDialog = new MessageDialog(CompanyDetailActivity.this, dialogClickListener);
                                    // The message states the total deposit and the percentage
                                    // taken from each commission. For example, with margin "10"
                                    // and marginMaxPrice "500", it says 500 yuan is collected at
                                    // 10% per commission until 500 is reached, and is refundable
                                    // after leaving.
                                    chargeDialog.show("根据商家要求需缴纳" + marginMaxPrice + "元保证金，缴纳方式为从每笔服务佣金中扣取" + margin + "%，直至扣缴满" + marginMaxPrice + "元为止。缴纳的保证金在退出商户后可全额退到您的个人账户。", false);
                                    chargeDialog.resizeToScreen();
                                    // The left and right buttons reach dialogClickListener as
                                    // tv_cancel and tv_enter.
                                    chargeDialog.setButtonTexts("拒绝", "同意");
                                    break;
                                case "2":
                                    startActivity(new Intent(CompanyDetailActivity.this, DepositNumberActivity.class).putExtra("company", company).putExtra("margin", margin).putExtra("marginMaxPrice", marginMaxPrice));
                                    break;
                                default:
                                    ToastUtil.showDefaultToast(CompanyDetailActivity.this, "出错了~");
                                    break;
                            }
                        } else {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, chargeDepositModelResult.message);
                        }

                    }
                }));
    }

    // Dialog 取消/确定
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel only closes the dialog. Enter closes it and then confirms the charge way.
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (chargeDialog != null) {
                        chargeDialog.dismiss();
                        chargeDialog = null;
                    }
                    break;
                case R.id.tv_enter:
                    if (chargeDialog != null) {
                        chargeDialog.dismiss();
                        chargeDialog = null;
                    }
                    confirmChargeWay();
                    break;
            }
        }
    };

    // 退出公司申请
    private void applyQuitCompany() {
        // The progress dialog is not hidden when data is "2", because queryQuitCompanyInfo shows
        // its own and hides it when its result arrives.
        showProgressDialog(this, "正在申请退出公司...");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("companyId", company.getCompanyId());
        addSubscription(ApiRequest.requestMapped(paramsMap, "companyService_pc.userQuitCompany", String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        if (stringResult.success) {
                            // Data "2" leads to the quit detail screen. Any other successful value
                            // simply closes this screen.
                            if (stringResult.data.equals("2")) {
                                queryQuitCompanyInfo();
                            } else {
                                hideProgressDialog();
                                finish();
                            }

                        } else {
                            hideProgressDialog();
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, stringResult.message);
                        }
                    }
                }));
    }

    // 退出公司
    @Event(R.id.ll_quit_company)
    private void quitCompany(View view) {
        // Starts the quit flow without any confirmation step.
        applyQuitCompany();
    }

    // 退出阅读
    @Event(R.id.ll_read_quit_company)
    private void quitreadCompany(View view) {
        // Sends the company's applyId as "id" and closes the screen once the server accepts it.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", company.getApplyId() + "");
        addSubscription(ApiRequest.requestMapped(paramsMap, "readBackBondApply.readBackBondApply", String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        hideProgressDialog();
                        if (stringResult.success) {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, "确认成功");
                            finish();
                        } else {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, stringResult.message);
                        }
                    }
                }));
    }

    // 退出公司详情
    private void queryQuitCompanyInfo() {
        // Loads the current company info. On success with data it opens QuitCompanyDetailActivity
        // and closes this screen; with null data it only hides the progress dialog.
        showProgressDialog(this, "正在获取信息...");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("companyId", company.getCompanyId());
        addSubscription(ApiRequest.requestMapped(paramsMap, "companyService_pc.queryServicerCompanyInfo", CompanyModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<CompanyModel>>() {
                    @Override
                    public void call(Result<CompanyModel> companyModelResult) {
                        hideProgressDialog();
                        if (companyModelResult.success) {
                            if (companyModelResult.data != null) {
                                startActivity(new Intent(CompanyDetailActivity.this, QuitCompanyDetailActivity.class).putExtra("company", companyModelResult.data));
                                finish();
                            }
                        } else {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, companyModelResult.message);
                        }
                    }
                }));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so the bus releases this activity.
        EventBus.getDefault().unregister(this);
    }

    // 刷新监听事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CompanyRefresh(EventMessages.RefreshEvent event) {
        // Runs on the main thread without a progress dialog. Only the quit row, the deposit row
        // and chargeType are refreshed; the name, logo, contact fields and switch keep their
        // initial values.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("companyId", company.getCompanyId());
        addSubscription(ApiRequest.requestMapped(paramsMap, "companyService_pc.queryServicerCompanyInfo", CompanyModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<CompanyModel>>() {
                    @Override
                    public void call(Result<CompanyModel> companyModelResult) {
                        if (companyModelResult.success) {
                            if (companyModelResult.data != null) {
                                company = companyModelResult.data;
                                if (company.getJoinState().equals("5")) {
                                    quitLayout.setVisibility(View.VISIBLE);
                                } else {
                                    quitLayout.setVisibility(View.GONE);
                                }
                                // The same mapping as in initData. Any change to the codes must be
                                // made in both places.
                                if (company.getChargeWay().equals("")) {
                                    switch (company.getCompanyChargeWay()) {
                                        case "0":
                                            depositLayout.setVisibility(View.GONE);
                                            break;
                                        case "1":
                                            chargeType = "0";
                                            depositNum.setText("未缴");
                                            break;
                                        case "2":
                                            chargeType = "1";
                                            depositNum.setText("未缴");
                                            break;
                                        case "3":
                                            chargeType = "2";
                                            depositNum.setText("未缴");
                                            break;
                                    }
                                } else {
                                    switch (company.getChargeWay()) {
                                        case "0":
                                            depositLayout.setVisibility(View.GONE);
                                            break;
                                        case "1":
                                            depositNum.setText(company.getBond());
                                            chargeType = "3";
                                            break;
                                        case "2":
                                            depositNum.setText(company.getBond());
                                            chargeType = "4";
                                            break;
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showDefaultToast(CompanyDetailActivity.this, companyModelResult.message);
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Each known AppConfig.themeColor name maps to one fixed title bar colour. A null or unknown
     * name keeps the layout's background.
     */
    private void applyTitleColor() {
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
            }
        }
    }
}
