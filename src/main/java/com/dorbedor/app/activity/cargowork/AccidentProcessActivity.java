/*
 * Shows and edits the accident description and follow-up opinion for one order. initData reads
 * orderNo and caseNo from the launching intent and posts orderNo to the query endpoint, then fills
 * the two edit fields from the parsed AccidentModel. The submit button posts the edited text to
 * the save endpoint, together with both numbers and the id of the model that was loaded. The load
 * and the submit branch on resultCode in the same way.
 */
package com.dorbedor.app.activity.cargowork;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.AccidentModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.accidentprocess)
public class AccidentProcessActivity extends BaseFragmentActivity {

	@ViewInject(R.id.titleText)
	TextView titleView;

	@ViewInject(R.id.accidentDescEdit)
	private EditText accidentDescEditText;

	@ViewInject(R.id.subsequentOptionsEdit)
	private EditText subsequentOptionsEditText;

	/**
	 * Set only by a successful load. submit reads its id, which ties the save to the record that
	 * was displayed.
	 */
	AccidentModel accidentModel;

	String orderNo = "";
	String caseNo = "";
	
	@Override
	protected void initData() {
		super.initData();

		titleView.setText("事故经过与后续处理意见");
		// A missing extra becomes "". An intent without orderNo therefore still sends orderNo=""
		// instead of null.
		orderNo = (getIntent().getStringExtra("orderNo") == null) ? "" : getIntent().getStringExtra("orderNo");
		caseNo = getIntent().getStringExtra("caseNo") == null ? "" : getIntent().getStringExtra("caseNo");
		// This call must come after orderNo is read, because the request copies the field's value
		// when it is built.
		loadAccidentProcess();
	}

	/**
	 * 获取事故过程
	 */
	private void loadAccidentProcess() {
		// Only orderNo is sent. If the reply lacks resultCode, resultObject or resultMsg,
		// getString throws and the catch shows the generic failure toast.
		String method = ServerConfig.orderBaseUrl + "hyorder/queryHyOrderWork.jhtml";
		AppRequestParams appRequestParams = new AppRequestParams(this, method);
		appRequestParams.addParameter("orderNo", orderNo);
		x.http().post(appRequestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("请求成功", result + "===");
				try {
					JSONObject jsonObject = new JSONObject(result);
					// "0000" fills the form, or shows a toast if resultObject is empty. "3333"
					// hands off to AuthUtils.logoutOnExpire. Any other code shows the server's
					// resultMsg, or the fallback text when that is empty.
					if ("0000".equals(jsonObject.getString("resultCode"))) {
						if (TextUtils.isEmpty(jsonObject.getString("resultObject"))) {
							String resultMsg = TextUtils.isEmpty(jsonObject.getString("resultMsg")) ? "获取事故经过失败" : jsonObject.getString("resultMsg");
							ToastUtil.showDefaultToast(AccidentProcessActivity.this, resultMsg);
						} else {
							accidentModel = GsonUtils2.fromJson(jsonObject.getString("resultObject"), new TypeToken<AccidentModel>() {
							});
							if (accidentModel != null) {
								// Null model fields are turned into empty strings before they
								// reach the edit boxes.
								accidentDescEditText.setText(accidentModel.getAccidentDesc() == null ? "" : accidentModel.getAccidentDesc());
								subsequentOptionsEditText.setText(accidentModel.getDealingOpinion() == null ? "" : accidentModel.getDealingOpinion());
							}
						}

					} else if ("3333".equals(jsonObject.getString("resultCode"))) {
						AuthUtils.logoutOnExpire(AccidentProcessActivity.this);
					} else {
						String resultMsg = TextUtils.isEmpty(jsonObject.getString("resultMsg")) ? "获取事故经过失败" : jsonObject.getString("resultMsg");
						ToastUtil.showDefaultToast(AccidentProcessActivity.this, resultMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showDefaultToast(AccidentProcessActivity.this, "获取事故经过失败");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("请求失败", ex.toString() + "===");
				// A failed request only shows a toast, and the fields keep their current contents.
				ToastUtil.showDefaultToast(AccidentProcessActivity.this, "获取事故经过失败");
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
		// The system back key goes through the header button's handler. back ignores its View
		// argument, so passing null is fine.
		back(null);
	}

	@Event(value = R.id.submitButton, type = View.OnClickListener.class)
	private void submit(View view) {
		String method = ServerConfig.orderBaseUrl + "hyorder/saveHyOrderWork.jhtml";
		AppRequestParams appRequestParams = new AppRequestParams(this, method);

		// A null Editable becomes "", so both text parameters are always sent, even if nothing was
		// typed.
		String accidentDesc = (accidentDescEditText.getText() == null) ? "" : accidentDescEditText.getText().toString();
		String subsequentOptions = (subsequentOptionsEditText.getText() == null) ? "" : subsequentOptionsEditText.getText().toString();
		appRequestParams.addParameter("accidentDesc", accidentDesc);
		appRequestParams.addParameter("dealingOpinion", subsequentOptions);
		appRequestParams.addParameter("caseNo", caseNo);
		appRequestParams.addParameter("orderNo", orderNo);
		// The id is empty whenever accidentModel is null: the load failed, returned no object, or
		// had not completed when submit was pressed.
		appRequestParams.addParameter("id", accidentModel == null ? "" : accidentModel.getId());
		x.http().post(appRequestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e("请求成功", result + "===");
				try {
					JSONObject jsonObject = new JSONObject(result);
					if ("0000".equals(jsonObject.getString("resultCode"))) {
						// optString lets a reply with no resultMsg still show the success toast.
						// The failure branch uses getString, so a missing message there reaches
						// the catch instead. On success the activity stays open and the fields are
						// not reloaded.
						String resultMsg = TextUtils.isEmpty(jsonObject.optString("resultMsg")) ? "提交成功" : jsonObject.optString("resultMsg");
						ToastUtil.showDefaultToast(AccidentProcessActivity.this, resultMsg);
					} else if ("3333".equals(jsonObject.getString("resultCode"))) {
						AuthUtils.logoutOnExpire(AccidentProcessActivity.this);
					} else {
						String resultMsg = TextUtils.isEmpty(jsonObject.getString("resultMsg")) ? "提交失败" : jsonObject.getString("resultMsg");
						ToastUtil.showDefaultToast(AccidentProcessActivity.this, resultMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showDefaultToast(AccidentProcessActivity.this, "提交失败");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("请求失败", ex + "===");
				ToastUtil.showDefaultToast(AccidentProcessActivity.this, "提交失败");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});

	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
