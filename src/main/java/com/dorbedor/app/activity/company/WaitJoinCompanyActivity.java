/*
 * Shows the logo, name, address and admin contact details of the CompanyModel passed in the intent
 * under "company", on a screen titled as pending. goAgreeActivity reuses the same company to open
 * the join agreement page in CompanyAgreeActivity.
 */
package com.dorbedor.app.activity.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.AppConfig;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

@ContentView(R.layout.activity_waitjoincompany)
public class WaitJoinCompanyActivity extends BaseFragmentActivity {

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
     * Null when the intent has no "company" extra; then the views stay unfilled and the contract
     * button does nothing.
     */
    private CompanyModel company;

    @Override
    protected void initData() {
        super.initData();
        titleView.setText("待处理");
        company = (CompanyModel) getIntent().getSerializableExtra("company");
        // The logo is circle-cropped and sized to the image view's width and height at this
        // moment. It falls back to the default person icon if loading fails.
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

    //查看合同
    @Event(R.id.bt_check_contract)
    private void goAgreeActivity(View view){
        if(company!=null){
            // The page address is built from ServerConfig.host plus query parameters for the
            // current user id, the session id and the company id. It is passed to
            // CompanyAgreeActivity.open with the title and the company itself.
            CompanyAgreeActivity.open(this,"加盟协议","http://"+ ServerConfig.host+"/apph5/version2/page/protocol/protocol.html?userId="+ AppConfig.newUserId+"&token="+
                    AppConfig.sessionId+"&companyId="+company.getCompanyId(),company);
        }
    }
}
