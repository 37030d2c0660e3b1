/*
 * Shows the logo, name, address and admin contact details of the CompanyModel passed in the
 * launching intent under "company", and lets the user withdraw a pending request to leave that
 * company. initData fills the views once, and recallQuitCompany later reads the same company field
 * for its apply id. If the withdrawal succeeds, a toast confirms it, CompanyDetailActivity's class
 * goes to the application's killAppointActivity and this screen finishes. If it fails, the
 * server's message is toasted and the screen stays open.
 */
package com.dorbedor.app.activity.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

//退出公司
@ContentView(R.layout.activity_quitcompanydetail)
public class QuitCompanyDetailActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleView;

    @ViewInject(R.id.iv_company_url)
    ImageView companyLogoView;
    @ViewInject(R.id.tv_company_name)
    TextView companyNameView;
    @ViewInject(R.id.tv_company_link)
    TextView companyLinkView;
    @ViewInject(R.id.tv_company_phone)
    TextView companyPhoneView;
    @ViewInject(R.id.tv_company_email)
    TextView companyEmailView;
    @ViewInject(R.id.tv_company_address)
    TextView companyAddressView;


    /**
     * Set only in initData from the intent extra, and read again when the recall button is
     * pressed.
     */
    private CompanyModel company;

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("详情");
        company = (CompanyModel) getIntent().getSerializableExtra("company");
        // With no company extra, every view is left untouched. Otherwise the logo is
        // circle-cropped, sized to the image view's width and height at this moment, and replaced
        // by the default person icon if loading fails.
        if(company!=null){

            //加载logo图片
            Glide.with(this).load(company.getCompanyLogoUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())
                    .override(companyLogoView.getWidth(),companyLogoView.getHeight()).error(R.drawable.default_person_icon)).into(companyLogoView);
            //加载公司名
            companyNameView.setText(company.getCompanyName());
            //加载地址
            companyAddressView.setText(company.getAddress());
            //联系人
            companyLinkView.setText(company.getAdminName());
            //手机
            companyPhoneView.setText(company.getAdminMobile());
            //email
            companyEmailView.setText(company.getAdminEmail());
        }
    }

    @Override
    protected void initView() {


    }


    @Event(R.id.llayout_back)
    private void back(View view){
        finish();
    }

    //撤回申请
    @Event(R.id.bt_recall)
    private void recallQuitCompany(View view){
        showProgressDialog(this,"撤回申请中...");
        Map<String,Object> paramMap = new HashMap<>();
        // Without a company the map stays empty and the request is still sent. The apply id is
        // turned into a string by appending an empty string.
        if(company!=null){
            paramMap.put("id",company.getApplyId()+"");
        }

        // The request runs on the IO scheduler and the Result is delivered on the main thread, so
        // the dialog, toasts and finish() below touch views on the UI thread. The subscription is
        // handed to the base activity through addSubscription.
        addSubscription(ApiRequest.requestMapped(paramMap,"accountBondApiService.cancelApplyBond",Object.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        hideProgressDialog();
                        if(result.success){
                            ToastUtil.showDefaultToast(QuitCompanyDetailActivity.this,"撤回申请成功~");

                            // Besides finishing itself, the screen hands CompanyDetailActivity's
                            // class to the application's killAppointActivity.
                            DorbedorApplication.getInstance().killAppointActivity(CompanyDetailActivity.class);
                            finish();
                        }else {
                            ToastUtil.showDefaultToast(QuitCompanyDetailActivity.this,result.message);
                        }
                    }
                }));
    }
}
