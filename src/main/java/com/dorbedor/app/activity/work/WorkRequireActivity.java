/*
 * Loads and shows the work requirements for the order named by the "orderNo" extra.
 * onAfterOnCreate posts orderNo and, on code "success", renders the response's workRequire field
 * as HTML in the text view. Code "3333" hands off to TokenUtils.disabledToken, any other code
 * toasts the server's message, and a response that fails to parse shows a generic toast. The back
 * icon only finishes the screen.
 */
package com.dorbedor.app.activity.work;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.workrequire)
public class WorkRequireActivity extends BaseFragmentActivity {
	@ViewInject(R.id.workcontext)
	private TextView workRequire;

	@ViewInject(R.id.topLayout)
	RelativeLayout topLayout;
	@ViewInject(R.id.backImage)
	ImageView backImage;
	@ViewInject(R.id.titleText)
	TextView titleText;
	@ViewInject(R.id.rightImage)
	ImageView rightImage;

	String orderNo = "";

	@Override
	protected void onBeforeOnCreate() {
	}

	@Override
	protected void onAfterOnCreate() {
		super.onAfterOnCreate();

		titleText.setText("作业要求");

		// When the extra is missing, orderNo keeps its "" default, so the parameter is sent as an
		// empty string rather than null.
		if(null != getIntent().getStringExtra("orderNo")){
			orderNo = getIntent().getStringExtra("orderNo");
		}

		String url = PathConfigUtils.ctAppOrderUrl + "getZyyq";

		MyRequestParams params = new MyRequestParams(
				WorkRequireActivity.this, url);
		params.addParameter("orderNo", orderNo);

		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("请求失败", ex.toString() + "==");
				ToastUtil.showToast(WorkRequireActivity.this,
						"获取作业要求失败,请稍后再试");
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				Log.e("请求成功", result + "===");

				try {
					// The whole parse and branch runs inside this try, so malformed JSON, or a
					// getString call on a missing key, ends in the catch block's generic toast.
					JSONObject obj = new JSONObject(result);

					// Checking has first avoids the JSONException that getString throws for an
					// absent key.
					if (obj.has("code") && "success".equals(obj.getString("code"))) {

						if(obj.has("workRequire")){
							// Html.fromHtml turns markup in the server text into styled text
							// before it is shown.
							workRequire.setText(Html.fromHtml((obj.getString("workRequire")) == null ? "获取作业要求失败。"
									: obj.getString("workRequire")));
						}
						else{
							ToastUtil.showToast(WorkRequireActivity.this,"未查询到相关作业要求");
						}


					} else if(obj.has("code") && "3333".equals(obj.getString("code"))){
						TokenUtils.disabledToken(WorkRequireActivity.this);
					}else {
						// When "message" is absent, getString throws here and control moves to the
						// catch block, which shows the generic failure text instead.
						ToastUtil.showToast(WorkRequireActivity.this,
								(obj.getString("message") == null) ? "获取作业要求失败，请稍后再试。": obj.getString("message"));

					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(WorkRequireActivity.this,
							"获取作业要求失败,请稍后再试");
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Event(R.id.backImage)
	private void back(View v) {
		finish();
	}

}
