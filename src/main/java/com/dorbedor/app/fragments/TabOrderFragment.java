/*
 * Hosts a two-page ViewPager tied to a TabLayout, with filter and search buttons in the title bar.
 * setupViews applies the theme and builds tabInfos before creating the adapter from them. It
 * records which pages implement FragmentSwitchListener and tells only the initially selected page
 * to switch with refresh set. Filter clicks are forwarded to the current page if it implements
 * ViewClickListener. The fragment registers with EventBus in initViews and unregisters in
 * onDestroy. Each OrderRefreshEvent in between reapplies the theme colours on the main thread.
 */
package com.dorbedor.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.activity.home.SearchActivity;
import com.dorbedor.app.adapter.MyViewPagerAdapter;
import com.dorbedor.app.callback.FragmentSwitchListener;
import com.dorbedor.app.callback.ViewClickListener;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.view.TabInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页
 */
@ContentView(value = R.layout.home_two)
public class TabOrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	// 筛选按钮
	@ViewInject(R.id.filtrate)
	private TextView filtrateView;
	// 查询按钮
	@ViewInject(R.id.searchEdit)
	private TextView searchEdit;
    @ViewInject(R.id.titleLayout)
    private RelativeLayout titleLayout;

	/**
	 * Maps a page position to its page when that page implements FragmentSwitchListener. Other
	 * positions are absent, so get can return null.
	 */
	private SparseArray<FragmentSwitchListener> fragmentMap;
	protected MyViewPagerAdapter pagerAdapter = null;
	/**
	 * Starts at 0, and initTabs returns it unchanged, so page 0 ("车险") is shown first.
	 */
	protected int selectedIndex = 0;
	/**
	 * Stays -1 until setupViews copies selectedIndex into it.
	 */
	protected int lastSelectedIndex = -1;
	protected ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();

	@Override
	protected void initViews() {
		super.initViews();
		setupViews();
		// Registered after setupViews, so an incoming event finds the views that applyTheme
		// colours already bound. EventBus throws if the same subscriber is registered twice.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@ViewInject(R.id.pager1)
	private ViewPager viewPager;
	@ViewInject(R.id.pagerindicator1)
	private TabLayout tabLayout;

	private void setupViews() {
		// 样式主题
		applyTheme();
		// Must run before the adapter is created, because MyViewPagerAdapter is built from
		// tabInfos.
		selectedIndex = initTabs();
		pagerAdapter = new MyViewPagerAdapter(context, getChildFragmentManager(), tabInfos);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// The limit equals the tab count (2), so both pages are kept created rather than destroyed
		// when off screen.
		viewPager.setOffscreenPageLimit(tabInfos.size());
		tabLayout.setupWithViewPager(viewPager);
		// Selecting after setupWithViewPager keeps the tab indicator in step with the page.
		viewPager.setCurrentItem(selectedIndex);
		lastSelectedIndex = selectedIndex;

		viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin_width));
		viewPager.setPageMarginDrawable(R.color.page_viewer_margin_color);

		fragmentMap = new SparseArray<FragmentSwitchListener>();
		// Walks each adapter position and stores only the pages that implement
		// FragmentSwitchListener.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			Fragment fragment = pagerAdapter.getFragment(i);
			if (fragment instanceof FragmentSwitchListener) {
				FragmentSwitchListener listener = (FragmentSwitchListener) fragment;
				fragmentMap.put(i, listener);
			}
		}
		// Only the initial page receives switchFrament, with refresh true and a null tab. Later
		// tab changes do not call it, since onPageSelected is empty.
		if (fragmentMap.get(selectedIndex) != null) {
			fragmentMap.get(selectedIndex).switchFrament(selectedIndex, true, null);
		}

		filtrateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatUtils.trackEvent(context, "ct_0024", "click");
				// Item 0 sends the click to page 0, and any other index sends it to page 1. With
				// two tabs, that is always the visible page.
				if (viewPager.getCurrentItem() == 0) {
					if (pagerAdapter.getFragment(0) instanceof ViewClickListener) {
						((ViewClickListener) pagerAdapter.getFragment(0)).onViewClick(v);
					}
				} else {
					if (pagerAdapter.getFragment(1) instanceof ViewClickListener) {
						((ViewClickListener) pagerAdapter.getFragment(1)).onViewClick(v);
					}
				}
			}
		});

		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the click statistic before opening SearchActivity.
				StatUtils.trackEvent(context, "ct_0023", "click");

				Intent intent = new Intent(context, SearchActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化tabs
	 *
	 */
	private int initTabs() {
		// Clearing first keeps a repeated call from duplicating tabs. Position 0 maps to MyCarTask
		// and position 1 to MyCargoTask.
		tabInfos.clear();
		tabInfos.add(new TabInfo(0, "车险", MyCarTask.class));
		tabInfos.add(new TabInfo(1, "分散型产品", MyCargoTask.class));
		return selectedIndex;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initViews.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 按配置的主题设置标题栏和标签颜色
	 */
	private void applyTheme() {
		// A null or unrecognised AppConfig.themeColor leaves the layout's own colours. Each known
		// name sets the title bar, the selected tab text and the indicator to one colour, and
		// unselected text stays #232627.
		if (AppConfig.themeColor != null) {
			switch (AppConfig.themeColor) {
				case "dust":
					titleLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    tabLayout.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#F5222D"));
                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#F5222D"));
					break;
				case "volcano":
					titleLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    tabLayout.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#FA541C"));
                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FA541C"));
					break;
				case "sunset":
					titleLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    tabLayout.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#FAAD14"));
                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FAAD14"));
					break;
				case "cyan":
					titleLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    tabLayout.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#13C2C2"));
                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#13C2C2"));
					break;
				case "daybreak":
					titleLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    tabLayout.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#1890FF"));
                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#1890FF"));
					break;
				case "geekblue":
					titleLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    tabLayout.setTabTextColors(Color.parseColor("#232627"), Color.parseColor("#2F54EB"));
                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#2F54EB"));
					break;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	/**
	 * MAIN thread mode delivers the event on the UI thread whatever thread posted it, so the
	 * colour changes in applyTheme run there. Only the theme is reapplied.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshOrderList(EventMessages.OrderRefreshEvent event) {
		applyTheme();
	}
	
	public void checkFirstTabIsCar() {
		// Needs initTabs to have run first, because get(0) on an empty tabInfos throws
		// IndexOutOfBoundsException.
		boolean isFirstCar = tabInfos.get(0).getFragment() instanceof MyCarTask;
	}

	@Override
	protected void initData() {
	}
}
