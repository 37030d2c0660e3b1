/*
 * Lists service packages in a pull-to-refresh list whose adapter shares this fragment's items
 * list. Because of that sharing, clearing items and calling notifyDataSetChanged empties the view.
 * A manual refresh and a tab switch both reset paging to page 1 and clear the list. The error-page
 * buttons either rerun onRefresh or open the system settings screen.
 */
package com.dorbedor.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.adapter.ServicePackageAdapter;
import com.dorbedor.app.callback.FragmentSwitchListener;
import com.dorbedor.app.model.ServicePackageModel;
import com.dorbedor.app.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 服务包 fragment
 */
@ContentView(value = R.layout.my_task_list)
public class ServicePackageFragment extends BaseFragment implements FragmentSwitchListener, MyListView.XListViewListener {
	@ViewInject(R.id.myTaskList)
	private MyListView taskListView;
	@ViewInject(R.id.refresh)
	TextView refreshButton;
	@ViewInject(R.id.setNetwork)
	TextView networkSettingsButton;

	private ServicePackageAdapter adapter;

	/**
	 * pageIndex is 1-based, and every refresh or tab switch resets it to 1. pageSize is fixed at
	 * 10.
	 */
	private boolean hasMoreData = true;
	int pageIndex = 1;
	int pageSize = 10;

	/**
	 * This same list instance is handed to ServicePackageAdapter in initViews, so changes need
	 * notifyDataSetChanged to appear.
	 */
	private List<ServicePackageModel> items = null;

	@SuppressLint("InflateParams")
	@Override
	protected void initViews() {
		super.initViews();
		items = new ArrayList<>();

		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});

		networkSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the top-level system settings screen through ACTION_SETTINGS.
				Intent wifiIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				startActivity(wifiIntent);
			}
		});

		adapter = new ServicePackageAdapter(items, getActivity());
		taskListView.setAdapter(adapter);
		taskListView.setXListViewListener(this);

		// 允许上拉刷新/加载更多
		taskListView.setPullLoadEnable(true);
		taskListView.setPullRefreshEnable(true);
		taskListView.setGoneFooter(true);

		pageIndex = 1;
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		// The adapter is only notified when there was something to clear.
		if (items != null && items.size() > 0) {
			items.clear();
			adapter.notifyDataSetChanged();
		}
		// Re-enables pull-up loading and pull-down refresh after a reset.
		taskListView.setPullLoadEnable(true);
		taskListView.setPullRefreshEnable(true);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void switchFrament(final int tabIndex, Boolean refresh, String tab) {
		// 仅在已附加到 Activity 时处理
		if (getActivity() != null) {
			// tabIndex, refresh and tab are not read. Any switch resets to page 1 and empties the
			// list.
			pageIndex = 1;
			if (items != null && items.size() > 0) {
				items.clear();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initData() {
	}
}
