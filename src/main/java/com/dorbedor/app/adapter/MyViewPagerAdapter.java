/*
 * Fragment pager that creates each tab's fragment from its TabInfo class and caches it in the
 * tab's fragment field. Arguments are built only when a fragment is created, so the setters must
 * run before then; later changes do not reach an existing fragment. Arguments are layered in
 * order: order fields, the E-help flag, the common bundle, then the tab's own bundle, and each
 * later layer overwrites same-named keys. instantiateItem stores the fragment the manager actually
 * attached, so getFragment returns the live one.
 */
package com.dorbedor.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dorbedor.app.view.TabInfo;

import java.util.ArrayList;

/**
 * Fragment pager over a list of TabInfo. Each fragment is made once per tab and gets as
 * arguments the order info, the common arguments and the bundle set for its tab id
 * (2 case info, 3 order work, 4 transport / photos, 5 leave messages).
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab ids matched in argumentsFor; a tab with any other id gets only the shared arguments.
     */
    private static final int TAB_CASE_INFO = 2;
    private static final int TAB_ORDER_WORK = 3;
    private static final int TAB_TRANSPORT = 4;
    private static final int TAB_LEAVE_MESSAGE = 5;

    private Context context;
    private ArrayList<TabInfo> tabs;
    private String orderNo;
    private String caseNo;
    private String transportType;
    private String type;
    private Bundle fragmentArguments;
    private Bundle caseInfoBundle;
    private Bundle orderWorkBundle;
    private Bundle transportBundle;
    private Bundle leaveMessageBundle;

    public MyViewPagerAdapter(Context context, FragmentManager fm, ArrayList<TabInfo> tabs) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
    }

    public void setOrderInfo(String orderNo, String caseNo, String transportType) {
        this.orderNo = orderNo;
        this.caseNo = caseNo;
        this.transportType = transportType;
    }

    /** "1": the order is an E-help order. */
    public void setType(String type) {
        this.type = type;
    }

    public void setFragmentArguments(Bundle arguments) {
        this.fragmentArguments = arguments;
    }

    public void setCaseInfoBundle(Bundle bundle) {
        this.caseInfoBundle = bundle;
    }

    public void setOrderWorkBundle(Bundle bundle) {
        this.orderWorkBundle = bundle;
    }

    public void setTransportBundle(Bundle bundle) {
        this.transportBundle = bundle;
    }

    public void setLeaveMessageBundle(Bundle bundle) {
        this.leaveMessageBundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tab = tabs.get(position);
        if (tab.fragment == null) {
            // Built at most once per tab; getFragment goes through here too, so it can create a
            // fragment for a page not yet shown.
            tab.fragment = Fragment.instantiate(context, tab.getFragmentClass().getName(), argumentsFor(tab));
        }
        return tab.fragment;
    }

    public Fragment getFragment(int position) {
        return getItem(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment manager may hand back the fragment it kept for this page.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment for the page,
        // so the fragment returned here can differ from the cached one; storing it keeps the tab
        // pointing at the attached fragment.
        tabs.get(position).fragment = fragment;
        return fragment;
    }

    private Bundle argumentsFor(TabInfo tab) {
        Bundle args = new Bundle();
        // caseNo and transportType are added only together with orderNo, and either may itself be
        // null.
        if (orderNo != null) {
            args.putString("orderNo", orderNo);
            args.putString("caseNo", caseNo);
            args.putString("transportType", transportType);
        }
        if (type != null) {
            args.putString("isEhelpOrder", type);
        }
        if (fragmentArguments != null) {
            // Added after the order fields, so a key such as "orderNo" in the common bundle
            // replaces the value from setOrderInfo.
            args.putAll(fragmentArguments);
        }
        Bundle own = null;
        switch (tab.getId()) {
            case TAB_CASE_INFO:
                own = caseInfoBundle;
                break;
            case TAB_ORDER_WORK:
                own = orderWorkBundle;
                break;
            case TAB_TRANSPORT:
                own = transportBundle;
                break;
            case TAB_LEAVE_MESSAGE:
                own = leaveMessageBundle;
                break;
        }
        if (own != null) {
            // The tab's own bundle goes last, so its keys win over every earlier layer.
            args.putAll(own);
        }
        return args;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
