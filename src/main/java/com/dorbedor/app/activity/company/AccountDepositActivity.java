/*
 * Shows a company's deposit screen and lets the user confirm a charge way with the server.
 * initData reads the margin values and the company from the launching Intent and displays
 * marginMaxPrice. The select button then sends companyId and chargeWay "1" to
 * companyService_pc.servicerConfirmChargWay on an IO thread and handles the reply on the main
 * thread. Success opens a DepositChoiceDialog for the same company; failure shows the server
 * message in a MessageDialog that enterClickListener closes.
 */
package com.dorbedor.app.activity.company;

import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.dialog.DepositChoiceDialog;
import com.dorbedor.app.activity.dialog.MessageDialog;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 账户保证金Activity
 */
@ContentView(R.layout.activity_accountdeposit)
public class AccountDepositActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tv_deposit_value)
    TextView depositValue;


    /**
     * Both strings come from the Intent extras of the same names; marginMaxPrice is the one shown
     * in depositValue.
     */
    private String margin;
    private String marginMaxPrice; //保证金最大价格

    private CompanyModel company;

    private DepositChoiceDialog planSelectDialog;
    private MessageDialog tipDialog;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();

        margin = getIntent().getStringExtra("margin");
        marginMaxPrice = getIntent().getStringExtra("marginMaxPrice");
        // Null when the Intent carries no "company" extra; select then sends the request without a
        // companyId.
        company = (CompanyModel) getIntent().getSerializableExtra("company");
        depositValue.setText(marginMaxPrice);
    }

    @Event(R.id.backImg)
    private void back(View view) {
        finish();
    }

    @Event(R.id.but_select)
    private void select(View view){
        // The progress dialog stays up until the reply arrives; hideProgressDialog runs first in
        // the callback on both the success and the failure path.
        showProgressDialog(this,"正在当前选择方案...");
        Map<String, Object> params = new HashMap<>();
        if (company != null){
            params.put("companyId",company.getCompanyId());
        }
        params.put("chargeWay","1");

        // The request runs on Schedulers.io(), and observeOn moves the callback to the main thread
        // so it can touch toasts, views and dialogs.
        addSubscription(ApiRequest.requestMapped(params, "companyService_pc.servicerConfirmChargWay",Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if (result.success) {
                            ToastUtil.showDefaultToast(AccountDepositActivity.this,"方案选择成功");
                            planSelectDialog = new DepositChoiceDialog(AccountDepositActivity.this);
                            planSelectDialog.setCompany(company);
                            planSelectDialog.show(true);
                        } else {
                            tipDialog = new MessageDialog(AccountDepositActivity.this, enterClickListener);
                            tipDialog.show(result.message, true);
                        }
                    }
                })
        );
    }

    /**
     * Close handler for the failure dialog; clearing tipDialog after dismiss means the next
     * failure builds a fresh MessageDialog.
     */
    private View.OnClickListener enterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_enter:
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                        tipDialog = null;
                    }
                    break;
            }
        }
    };



}
