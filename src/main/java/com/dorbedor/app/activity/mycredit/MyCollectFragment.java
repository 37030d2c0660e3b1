/*
 * Shows the user's collected companies, fetched from the account API's queryMyCollections endpoint
 * for CTConstants.USERID. onAfterOnCreateView builds the list, binds it to the grid adapter, sets
 * up icon loading and starts the first fetch, and switchFrament refetches. getCollectView empties
 * the list and runs the POST on a worker thread, which passes the reply to myHandler. The handler
 * parses it on the main thread, appends the companies and picks one of three display areas by
 * their count.
 */
package com.dorbedor.app.activity.mycredit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.adapter.MyCreditCollectAdapter;
import com.dorbedor.app.listener.SwitchFragmentListener;
import com.dorbedor.app.model.CollectCompanyModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectFragment extends BaseFragment implements
		SwitchFragmentListener {

	@ViewInject(R.id.collectNum)
	protected TextView collectNum;

	@ViewInject(R.id.collectCompanies)
	protected GridView collectCompanies;

	@ViewInject(R.id.num2Layout)
	protected LinearLayout num2Layout;
	@ViewInject(R.id.collectCompanyIcon2)
	protected ImageView collectCompanyIcon2;
	@ViewInject(R.id.collectCompanyName2)
	protected TextView collectCompanyName2;

	@ViewInject(R.id.collectCompanyIcon3)
	protected ImageView collectCompanyIcon3;
	@ViewInject(R.id.collectCompanyName3)
	protected TextView collectCompanyName3;

	@ViewInject(R.id.num1Layout)
	protected LinearLayout num1Layout;

	@ViewInject(R.id.collectCompanyIcon1)
	protected ImageView collectCompanyIcon1;

	@ViewInject(R.id.collectCompanyName1)
	protected TextView collectCompanyName1;

	Context context;
	MyCreditCollectAdapter myCreditCollectAdapter;
	private BitmapUtils bitmapUtils;
	/**
	 * Shared with myCreditCollectAdapter, so appending here and then calling notifyDataSetChanged
	 * is how the grid sees new companies.
	 */
	List<CollectCompanyModel> list;

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			// A reply can arrive after the fragment has left its activity; without one, the toast
			// and getResources calls cannot run, so the message is dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {

			case 0:
				Toast.makeText(getActivity(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				try {
					JSONObject object = new JSONObject(msg.obj.toString());
					// catchValue turns a missing "code" into "", which sends the reply to the else
					// branch and shows its "message" field.
					if (catchValue(object, "code").equals("success")) {
						if (!catchValue(object, "collectionsListSize").equals(
								"0")) {
							// A size of "1" means collectionsList holds one object rather than an
							// array, so it is parsed as a single model.
							if (catchValue(object, "collectionsListSize")
									.equals("1")) {
								CollectCompanyModel collectCompanyModel = JSONUtils
										.fromJson(
												catchValue(object,
														"collectionsList"),
												new TypeToken<CollectCompanyModel>() {
												});
								list.add(collectCompanyModel);

							} else if (Integer.parseInt(catchValue(object,
									"collectionsListSize")) > 1) {
								List<CollectCompanyModel> tempList = JSONUtils
										.fromJson(
												catchValue(object,
														"collectionsList"),
												new TypeToken<List<CollectCompanyModel>>() {
												});
								list.addAll(tempList);
							}
						}

						// The list was emptied before the request, so this is the count in this
						// reply; for example, collectionsListSize "3" shows 3.
						collectNum.setText(list.size() + "");

						BitmapDisplayConfig bitmapConfig = new BitmapDisplayConfig();
						bitmapConfig.setLoadingDrawable(getResources()
								.getDrawable(R.drawable.person_icon));
						bitmapConfig.setLoadFailedDrawable(getResources()
								.getDrawable(R.drawable.person_icon));
						// An empty list hides all three areas, so no company of an earlier reply
						// stays on screen.
						if (list.size() == 1) {
							num1Layout.setVisibility(View.VISIBLE);
							num2Layout.setVisibility(View.GONE);
							collectCompanies.setVisibility(View.GONE);
							bitmapUtils.display(collectCompanyIcon1, list
									.get(0).getIconUrl(), bitmapConfig);
							collectCompanyName1.setText(list.get(0)
									.getOrgName());

						} else if (list.size() == 2) {
							num1Layout.setVisibility(View.GONE);
							num2Layout.setVisibility(View.VISIBLE);
							collectCompanies.setVisibility(View.GONE);

							bitmapUtils.display(collectCompanyIcon2, list
									.get(0).getIconUrl(), bitmapConfig);
							collectCompanyName2.setText(list.get(0)
									.getOrgName());

							bitmapUtils.display(collectCompanyIcon3, list
									.get(1).getIconUrl(), bitmapConfig);
							collectCompanyName3.setText(list.get(1)
									.getOrgName());

						} else if (list.size() > 2) {
							num1Layout.setVisibility(View.GONE);
							num2Layout.setVisibility(View.GONE);
							collectCompanies.setVisibility(View.VISIBLE);

							myCreditCollectAdapter.notifyDataSetChanged();

						} else {
							num1Layout.setVisibility(View.GONE);
							num2Layout.setVisibility(View.GONE);
							collectCompanies.setVisibility(View.GONE);
						}

					} else {
						myHandler.obtainMessage(0,
								catchValue(object, "message")).sendToTarget();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					myHandler.obtainMessage(0, "亲,网络不给力哦").sendToTarget();
				}

				break;
			}

		};
	};

	@Override
	protected void onBeforeOnCreateView() {
		setLayoutResourceID(R.layout.mycreditcollect);
	}

	@Override
	protected void onAfterOnCreateView() {
		super.onAfterOnCreateView();
		context = getActivity();
		list = new ArrayList<CollectCompanyModel>();
		myCreditCollectAdapter = new MyCreditCollectAdapter(context, list);
		collectCompanies.setAdapter(myCreditCollectAdapter);
		bitmapUtils = new BitmapUtils(getActivity(), CTConstants.BASE_PATH);
		// 开启缓存
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(false);
		// 设置线程池的大小，此处是设置为了3
		bitmapUtils.configThreadPoolSize(3);

		// The handler appends to list and notifies the adapter, so both must exist before this
		// first fetch.
		getCollectView();
	}

	@Override
	public void switchFrament(int FRAGMENT, Boolean isFirst, String extras) {
		getCollectView();

	}

	/**
	 * Empties the list on the calling thread, then does the blocking POST on a new thread, because
	 * Android does not allow network calls on the main thread.
	 */
	private void getCollectView() {
		if (getActivity() == null) {
			return;
		}
		if (list != null && list.size() > 0) {
			list.clear();
		}
		new Thread() {
			public void run() {
				String url = ServerConfig.accountApiUrl
						+ "queryMyCollections";
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("userId", CTConstants.USERID);
				String sreString = HttpClientUtil.sendPostHttpReq(url,
						rawParams);
				
				if (!sreString.equals("")) {
					myHandler.obtainMessage(2, sreString).sendToTarget();
				} else {
					myHandler.obtainMessage(0, "亲,网络不给力哦").sendToTarget();
				}

			};
		}.start();
	}

	/**
	 * Returns the value as a string, or "" when the key is absent, so callers can compare with
	 * equals without null checks.
	 */
	private String catchValue(JSONObject jo, String str) throws JSONException {
		return jo.has(str) ? (jo.getString(str) == null ? "" : jo
				.getString(str)) : "";
	}

}
