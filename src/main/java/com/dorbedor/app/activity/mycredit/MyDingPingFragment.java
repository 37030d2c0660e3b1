/*
 * Shows the user's reviews page by page from the account API's queryMyComment endpoint, in a
 * MyListView with pull-to-refresh and load-more. onRefresh, onLoadMore and switchFrament all call
 * getDianpingResult, whose worker thread posts userId and the current pageNo and passes the reply
 * to myHandler. The handler appends the parsed reviews to the list it shares with the adapter. It
 * advances pageNo only when a page had entries, so the next load asks for the following page.
 */
package com.dorbedor.app.activity.mycredit;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.activity.base.BaseFragment;
import com.dorbedor.app.adapter.MyCreditDianpingAdapter;
import com.dorbedor.app.listener.SwitchFragmentListener;
import com.dorbedor.app.model.MyCreditDianpingModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.ProgressUtil;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.dorbedor.app.view.MyListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDingPingFragment extends BaseFragment implements
		MyListView.IXListViewListener, SwitchFragmentListener {

	@ViewInject(R.id.myCreditDianpingList)
	protected MyListView myCreditDianpingList;

	Context context;
	List<MyCreditDianpingModel> list;
	MyCreditDianpingAdapter myCreditDianpingAdapter;
	/**
	 * This is the next page to request. Example: replies of 10 and then 0 reviews leave it at 2,
	 * so the next load-more asks for page 2 again.
	 */
	private int pageNo = 1;
	/**
	 * Created by message 4, which only getDianpingResult(true) sends; messages 5 and 7 dismiss it
	 * if it exists.
	 */
	private ProgressDialog mpDialog = null;

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(getActivity(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:// 网络错误

				Toast.makeText(getActivity(), "亲,网络不给力哦",
						Toast.LENGTH_SHORT).show();
				// Hiding the footer and ending both pull indicators lets the user pull again after
				// a failure.
				myCreditDianpingList.setGoneFooter(true);
				myCreditDianpingList.stopRefresh();
				myCreditDianpingList.stopLoadMore();
				break;
			case 4:// 加载进度条
				mpDialog = ProgressUtil.getProgressDialog(getActivity());

				break;
			case 5:// 关闭进度条
				if (mpDialog != null) {
					mpDialog.dismiss();
				}

				break;
			case 6:// 去掉footer
				myCreditDianpingList.setGoneFooter(true);
				break;
			case 7:
				String result = msg.obj.toString();
				if (mpDialog != null) {
					mpDialog.dismiss();
				}
				Log.e("result", result);

				try {
					JSONObject jsonObject = new JSONObject(result);
					if (catchValue(jsonObject, "code").equals("success")) {
						// An empty page hides the load-more footer through message 6 and leaves
						// pageNo unchanged.
						if (catchValue(jsonObject, "listSize").equals("0")) {
							myHandler.sendEmptyMessage(6);
						} else if (catchValue(jsonObject, "listSize")
								.equals("1")) {
							pageNo = pageNo + 1;
							MyCreditDianpingModel myCreditDianpingModel = JSONUtils
									.fromJson(
											catchValue(jsonObject, "list"),
											new TypeToken<MyCreditDianpingModel>() {
											});
							list.add(myCreditDianpingModel);
						} else if (Integer.parseInt(catchValue(jsonObject,
								"listSize")) > 1) {
							pageNo = pageNo + 1;
							List<MyCreditDianpingModel> tempList = JSONUtils
									.fromJson(
											catchValue(jsonObject, "list"),
											new TypeToken<List<MyCreditDianpingModel>>() {
											});

							list.addAll(tempList);
						}
						// Refresh and load-more indicators are stopped here on a success reply.
						myCreditDianpingList.stopRefresh();
						myCreditDianpingList.stopLoadMore();
					} else {
						// getString throws when "message" is missing; the catch below then shows
						// the network-failure toast instead.
						myHandler.obtainMessage(0,
								jsonObject.getString("message"))
								.sendToTarget();
						myCreditDianpingList.stopRefresh();
						myCreditDianpingList.stopLoadMore();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(1);
				}

				// onRefresh already notified after clearing, so an empty list needs no redraw
				// here.
				if (list != null && list.size() > 0) {
					myCreditDianpingAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}

		};
	};

	@Override
	protected void onBeforeOnCreateView() {
		setLayoutResourceID(R.layout.mycreditdianping);
	}

	@Override
	protected void onAfterOnCreateView() {
		super.onAfterOnCreateView();
		context = getActivity();

		list = new ArrayList<MyCreditDianpingModel>();
		myCreditDianpingAdapter = new MyCreditDianpingAdapter(context, list);
		myCreditDianpingList.setAdapter(myCreditDianpingAdapter);
		myCreditDianpingList.setXListViewListener(this);
		myCreditDianpingList.setPullLoadEnable(true);
		myCreditDianpingList.setPullRefreshEnable(true);
		// The footer starts hidden, and no data loads here; the first request comes from
		// switchFrament.
		myCreditDianpingList.setGoneFooter(true);
	}

	@Override
	public void switchFrament(int FRAGMENT, Boolean isFirst, String extras) {
		// Neither branch resets pageNo or the list, so each switch requests the page pageNo holds
		// and appends it.
		if (isFirst) {
			getDianpingResult(false);
		} else {
			getDianpingResult(false);
		}

	}

	@Override
	public void onRefresh() {
		// Paging restarts at page 1 on an empty list, so refreshed reviews replace the old ones
		// instead of following them.
		pageNo = 1;
		if (list != null && list.size() > 0) {
			list.clear();
			myCreditDianpingAdapter.notifyDataSetChanged();
		}
		getDianpingResult(false);

	}

	@Override
	public void onLoadMore() {
		getDianpingResult(false);
	}

	/**
	 * Every caller here passes false for isShow. The worker reads pageNo when it builds the
	 * request.
	 */
	public void getDianpingResult(final boolean isShow) {// 获取点评

		new Thread() {

			public void run() {
				if (isShow) {
					myHandler.sendEmptyMessage(4);
				}
				String url = ServerConfig.accountApiUrl
						+ "queryMyComment";
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("userId", CTConstants.USERID);
				rawParams.put("pageNo", pageNo + "");

				String sreString = HttpClientUtil.sendPostHttpReq(url,
						rawParams);
				if (sreString != null && !sreString.equals("")) {
					myHandler.obtainMessage(7, sreString).sendToTarget();

				} else {
					// Message 5 dismisses any progress dialog before message 1 reports the
					// failure.
					myHandler.sendEmptyMessage(5);
					myHandler.sendEmptyMessage(1);
				}

			};
		}.start();

	}

	/**
	 * A missing key gives "", so size checks such as equals("0") need no null handling.
	 */
	private String catchValue(JSONObject jo, String str) throws JSONException {
		return jo.has(str) ? (jo.getString(str) == null ? "" : jo
				.getString(str)) : "";
	}

}
