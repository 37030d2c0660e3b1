/*
 * Switches tab pages inside one container by hiding and showing fragments. setup must run before
 * addTab, because addTab uses the stored context and manager. addTab records a TabInfo per tab and
 * picks up any fragment the manager already holds under that tab's tag. onAttachedToWindow finds
 * those fragments again, hides all but the last shown one and shows the current tab; after that,
 * each tab change runs doTabChanged in its own transaction. mLastTab carries the shown tab from
 * one switch to the next.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * Bottom tab host of the home screen. Like the support FragmentTabHost, but each tab's fragment
 * (tagged with the tab's tag) is kept once added and tabs switch by hiding and showing them, so
 * their views are made only once. clearAllTabs drops the tabs, not the fragments: tabs added again
 * under the same tags take their fragments back.
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * One entry per added tab, in order, searched linearly by tag.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    /**
     * Tab whose fragment is currently shown; null before the first switch.
     */
    private TabInfo mLastTab;
    /**
     * True between attach and detach. Earlier tab changes move only the tab widget, and the
     * fragment work waits for onAttachedToWindow.
     */
    private boolean mAttached;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public MyFragmentTabHost(Context context) {
        this(context, null);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this host so every tab switch reaches onTabChanged; another listener set on
        // the TabHost would replace it.
        super.setOnTabChangedListener(this);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The tab's own content is an empty placeholder view; the visible page is the fragment
        // placed in mContainerId.
        tabSpec.setContent(tag -> new View(mContext));
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // Reuses a fragment the manager still holds under this tag, so it is shown again instead
        // of being added a second time.
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        mTabs.add(info);
        // The entry is already in mTabs, so if adding the tab triggers a tab change, onTabChanged
        // can find it.
        addTab(tabSpec);
    }

    @Override
    public void clearAllTabs() {
        super.clearAllTabs();
        // The fragments stay in the FragmentManager and are found again by tag when tabs are
        // re-added.
        mTabs.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (TabInfo tab : mTabs) {
            // Looked up again by tag, since the manager may now hold a fragment that addTab did
            // not see.
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            // Only the tab last shown stays visible; every other fragment sharing the container is
            // hidden.
            if (tab.fragment != null && tab != mLastTab) {
                ft.hide(tab.fragment);
            }
        }
        doTabChanged(getCurrentTabTag(), ft);
        ft.commit();
        // Runs the transaction at once instead of leaving it queued for later.
        mFragmentManager.executePendingTransactions();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attach the switch is skipped; onAttachedToWindow later shows whichever tab is
        // current then.
        if (mAttached) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            doTabChanged(tabId, ft);
            ft.commit();
        }
    }

    /**
     * Hides the previous tab's fragment and shows the new one, creating it on first visit from the
     * tab's class and args and adding it under the tab tag. An unknown tag gives a null newTab:
     * the old page is hidden and nothing is shown.
     */
    private void doTabChanged(String tag, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tag)) {
                newTab = tab;
                break;
            }
        }
        // Same tab again, including null to null: nothing to change.
        if (mLastTab == newTab) {
            return;
        }
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.hide(mLastTab.fragment);
        }
        if (newTab != null) {
            if (newTab.fragment == null) {
                newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
                ft.add(mContainerId, newTab.fragment, newTab.tag);
            } else {
                ft.show(newTab.fragment);
            }
        }
        mLastTab = newTab;
    }
}
