/*
 * Shows the detail screen for one cargo insurance order as two tabs: the report-info tab at index
 * 0 and the basic-info tab at index 1. onCreate reads the order number, case number and transport
 * type from the intent, with a missing extra becoming an empty string. It passes them, together
 * with the tab list built by initTabs, to the pager adapter that the tab strip is bound to. The
 * activity is registered with the default EventBus from onCreate to onDestroy. While registered,
 * each RefreshOrderEvent switches the pager back to the basic-info tab.
 */
package com.dorbedor.app.activity.work;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.adapter.MyViewPagerAdapter;
import com.dorbedor.app.fragments.GoodsCaseInfoFragment;
import com.dorbedor.app.fragments.GoodsOrderBaseInfoFragment;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.view.TabInfo;
import com.dorbedor.app.view.ViewPagerCompat;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:货运险订单详情
 */

public class GoodsOrderDetailActivity extends BaseActivity{
    private MyViewPagerAdapter pagerAdapter;
    /**
     * Filled by initTabs before the adapter is built and handed to it, so the order of entries
     * fixes each tab's page index.
     */
    private ArrayList<TabInfo> tabInfos = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPagerCompat viewPager;
    private TextView titleText;
    private TextView rightText;


    //案件号
    private String caseNo;
    //订单编号
    private String orderNo;
    //运输类型
    private String transportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; a subscriber left registered would keep
        // receiving events after the activity is gone.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_goods_detail);
        // A missing extra becomes "" so the adapter always receives non-null strings.
        orderNo = getIntent().getStringExtra("orderNo")==null?"":getIntent().getStringExtra("orderNo");
        caseNo = getIntent().getStringExtra("caseNo")==null?"":getIntent().getStringExtra("caseNo");
        transportType = getIntent().getStringExtra("transportType")==null?"":getIntent().getStringExtra("transportType");
        initViews();
    }


    private void initViews(){
        tabLayout = (TabLayout) findViewById(R.id.goods_detail_indicator);
        viewPager = (ViewPagerCompat)findViewById(R.id.goods_detail_pager);
        titleText = (TextView) findViewById(R.id.titleText);
        rightText = (TextView)findViewById(R.id.rightText);

        titleText.setText("货运险");


        ImageView backImage = (ImageView) findViewById(R.id.backImage);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initTabs();
        pagerAdapter = new MyViewPagerAdapter(this,getSupportFragmentManager(), tabInfos);
        pagerAdapter.setOrderInfo(orderNo,caseNo,transportType);
        viewPager.setAdapter(pagerAdapter);
        // With a limit equal to the tab count (2), the pager keeps both fragments alive instead of
        // recreating one on each switch.
        viewPager.setOffscreenPageLimit(tabInfos.size());
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 is the basic-info tab, so the screen opens on it rather than on the report tab.
        viewPager.setCurrentItem(1);
    }

    private void initTabs(){
        // Clearing first keeps a repeated call from duplicating the two tabs.
        tabInfos.clear();
        tabInfos.add(new TabInfo(2, "报案信息", GoodsCaseInfoFragment.class));
        tabInfos.add(new TabInfo(3, "基本信息", GoodsOrderBaseInfoFragment.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchBaseInfoPage(EventMessages.RefreshOrderEvent refreshOrder){
        viewPager.setCurrentItem(1);
    }
}
