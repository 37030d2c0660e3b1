/*
 * Lists the audit opinions for one order in a ListView. initData reads orderNo from the intent,
 * binds an AuditOptionAdapter to an empty list and posts orderNo to the audit-info endpoint. The
 * parsed AuditOptionModel objects are appended to that same list before the adapter is notified,
 * so the activity and the adapter share one list instance. Empty, failed or malformed replies show
 * a toast, and result code "3333" hands off to AuthUtils.logoutOnExpire.
 */
package com.dorbedor.app.activity.cargowork;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.AuditOptionAdapter;
import com.dorbedor.app.model.AuditOptionModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.auditoption_cargo)
public class AuditOptionActivity extends BaseFragmentActivity {

	@ViewInject(R.id.auditOptionList)
	private ListView auditOptionListView;

	@ViewInject(R.id.titleText)
	TextView titleView;

	AuditOptionAdapter auditAdapter;

	/**
	 * This list is shared with auditAdapter and must be changed in place. Assigning a new list
	 * would leave the adapter displaying the old one.
	 */
	List<AuditOptionModel> auditOptions;

	String orderNo = "";

	@Override
	protected void initData() {
		super.initData();

		titleView.setText("审核意见");
		orderNo = (getIntent().getStringExtra("orderNo") == null) ? "" : getIntent().getStringExtra("orderNo");

		auditOptions = new ArrayList<AuditOptionModel>();
		auditAdapter = new AuditOptionAdapter(this, auditOptions);
		// The adapter is bound before loading, so results arriving later only need
		// notifyDataSetChanged.
		auditOptionListView.setAdapter(auditAdapter);
		loadAuditOptions();
	}

	/**
	 * 获取审核意见
	 */
	private void loadAuditOptions() {
		String method = ServerConfig.orderBaseUrl + "hyorder/queryOrderAuditInfo.jhtml";
		AppRequestParams appRequestParams = new AppRequestParams(this, method);
		appRequestParams.addParameter("orderNo", orderNo);
		x.http().post(appRequestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("请求成功", result + "==");
				try {
					JSONObject jsonObject = new JSONObject(result);
					if ("0000".equals(jsonObject.getString("resultCode"))) {
						// An empty resultObject and a parsed list with zero items both show the
						// same empty-list toast.
						if (jsonObject.get("resultObject") == null || TextUtils.isEmpty(jsonObject.getString("resultObject"))) {
							ToastUtil.showDefaultToast(AuditOptionActivity.this, "审核意见列表为空");
						} else {
							List<AuditOptionModel> models = GsonUtils2.fromJson(jsonObject.getString("resultObject"), new TypeToken<List<AuditOptionModel>>() {
							});
							if (models != null && models.size() > 0) {
								// New entries are appended without clearing, so each call adds
								// another copy of the results. initData makes that call once.
								auditOptions.addAll(models);
								auditAdapter.notifyDataSetChanged();
							} else {
								ToastUtil.showDefaultToast(AuditOptionActivity.this, "审核意见列表为空");
							}
						}
					} else if ("3333".equals(jsonObject.getString("resultCode"))) {
						AuthUtils.logoutOnExpire(AuditOptionActivity.this);
					} else {
						// getString throws if resultMsg is absent, so such a reply reaches the
						// catch and shows the fixed failure text.
						String resultMsg = TextUtils.isEmpty(jsonObject.getString("resultMsg")) ? "获取审核意见失败" : jsonObject.getString("resultMsg");
						ToastUtil.showDefaultToast(AuditOptionActivity.this, resultMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showDefaultToast(AuditOptionActivity.this, "获取审核意见失败");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("请求失败", ex.toString() + "==");
				ToastUtil.showDefaultToast(AuditOptionActivity.this, "获取审核意见失败");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Event(value = R.id.btn_headerLeft, type = View.OnClickListener.class)
	private void back(View view) {
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// The system back key and the header button both end in finish().
		back(null);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
