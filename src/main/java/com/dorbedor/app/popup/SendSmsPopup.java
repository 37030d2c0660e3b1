/*
 * Sends one text to a list of contacts by SMS and then reports the list to the server. The
 * contacts list is kept by reference as members and drives both the name grid and the send loop.
 * Long-pressing a cell removes that contact, refreshes the count line, and closes the popup once
 * the list is empty. Submitting sends the message to each contact with a non-blank number, posts
 * the list as JSON through xUtils, and closes the popup without waiting for the reply. show dims
 * the activity to 0.5, and dismissing restores it.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.telephony.SmsManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.ContactMemberModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.ScreenUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.SupportPopupWindow;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

@SuppressLint("HandlerLeak")
public class SendSmsPopup extends Object {
	public EditText contentEdit;
	public Button submitButton;
	public TextView describeText;
	public GridView receiverGrid;

	private Activity activity;

	private SupportPopupWindow popupWindow;

	/**
	 * This is the same list object the caller passed, so removals here change the caller's list as
	 * well.
	 */
	public List<ContactMemberModel> members;

	public ContactGridAdapter adapter;

	@SuppressLint("InflateParams")
	public SendSmsPopup(final Activity activity, final List<ContactMemberModel> contacts) {
		this.activity = activity;

		View view = LayoutInflater.from(this.activity).inflate(R.layout.mypopup_send_sms, null);

		this.receiverGrid = (GridView) view.findViewById(R.id.gvReceiver);
		this.submitButton = (Button) view.findViewById(R.id.ButtonSubmit);
		this.contentEdit = (EditText) view.findViewById(R.id.etRecommendContent);
		this.describeText = (TextView) view.findViewById(R.id.tvDescribe);

		this.members = contacts;

		this.adapter = new ContactGridAdapter();

		this.receiverGrid.setAdapter(adapter);//设置网格适配器

		this.popupWindow = new SupportPopupWindow(
				view,
				(ScreenUtils.getInstance().getWidth(activity) * 5 / 6),
				ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});

		this.receiverGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes members directly because the adapter maps grid positions one to
				// one onto members.
				members.remove(position);
				adapter.notifyDataSetChanged();

				// The count is rebuilt from the list after removal; for example, 3 contacts and
				// one long press show 2.
				String describeString = "您已经选取了<font size='30' color='#69a8d3'>" + members.size() + "</font>位好友。";
				describeText.setText(Html.fromHtml(describeString));

				if (members.size() == 0) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		this.submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The platform rejects an empty body, so nothing is sent or posted without one.
				if (contentEdit.getText().toString().trim().equals("")) {
					ToastUtil.showDefaultToast(activity, "短信内容不能为空！");
					return;
				}
				if (members != null && contacts.size() > 0) {
					// members and contacts refer to the same list, so index i reads the same entry
					// in both.
					for (int i = 0; i < members.size(); i++) {
						sendSms(activity, contacts.get(i).getPhoneNumber(), contentEdit.getText().toString());
					}
				}

				// The post is made whether or not any SMS went out; commendInfo carries the whole
				// remaining list serialized by Gson.
				String url = ServerConfig.otherApi + "commend";
				AppRequestParams params = new AppRequestParams(activity, url);
				params.addParameter("userName", AppConfig.realName);
				params.addParameter("commendInfo", new Gson().toJson(contacts));

				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String s) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(s);
							// On reply code "success" a success toast is shown, and on "3333" the
							// session ends through AuthUtils. Anything else shows the server
							// message, or a default text when that message is empty.
							if (getJsonString(jsonObject, "code").equals("success")) {
								ToastUtil.showDefaultToast(activity, "推荐成功");
							} else if(getJsonString(jsonObject, "code").equals("3333")){
								AuthUtils.logoutOnExpire(activity);
							}else {
								String errorMsg = getJsonString(jsonObject, "message");
								if(errorMsg.equals("")){
									errorMsg = "推荐失败，请稍后再试。";
								}
								ToastUtil.showDefaultToast(activity,errorMsg);
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON lands here and gets the generic
							// failure toast.
							e.printStackTrace();
							ToastUtil.showDefaultToast(activity, "推荐失败,请稍后再试");
						}
					}

					@Override
					public void onError(Throwable throwable, boolean b) {
						ToastUtil.showDefaultToast(activity, "推荐失败,请稍后再试");
					}

					@Override
					public void onCancelled(CancelledException e) {

					}

					@Override
					public void onFinished() {

					}
				});

				// Dismissed right after the request is queued, so the callbacks above fire with
				// the popup already closed; they use only the activity.
				popupWindow.dismiss();
			}

			/**
			 * 发送短信息，长度超过70时，分段发送
			 * @param context 上下文
			 * @param smsPhone 发送的电话号码（为空时不发送）
			 * @param smsBody 发送的内容（不能为 null）
			 */
			public void sendSms(Context context, String smsPhone, String smsBody) {

				if (!isBlank(smsPhone)) {
					SmsManager manager = SmsManager.getDefault();

					// A body over 70 chars is split by divideMessage and each part goes out as its
					// own SMS, so a 150-char body yields several texts; shorter bodies go as one.
					if(smsBody.length() > 70){
						List<String> texts = manager.divideMessage(smsBody);
						for(String text : texts){
							// The null sent and delivery intents mean no per-part result is
							// reported back.
							manager.sendTextMessage(smsPhone, null, text, null, null);
						}
					}else {
						manager.sendTextMessage(smsPhone, null, smsBody, null, null);
					}
				}
			}

			/**
			 * 判断字符串否为null 或 空字符串
			 */
			public  boolean isBlank(String str) {

				// trim() makes a whitespace-only number count as blank, so it is skipped.
				return str == null || str.trim().equals("");
			}
		});
	}

	public void show(View ancher){
		this.setWindowAlpha(0.5f);
		this.popupWindow.setOutsideTouchable(true);//点击外部可以退出
		this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// INPUT_METHOD_NEEDED keeps the soft keyboard available for contentEdit, and adjust-resize
		// lets the window shrink around it.
		this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.popupWindow.showAtLocation(ancher, Gravity.CENTER, 0, 0);
	}

	public void setWindowAlpha(float alpha){
		WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		this.activity.getWindow().setAttributes(layoutParams);
	}
	@SuppressLint("HandlerLeak")
	public class ContactGridHolder {
		TextView nameText;
	}

	/**
	 * Reads members live on every call, so notifyDataSetChanged after a removal is enough to
	 * redraw the grid.
	 */
	public class ContactGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactGridHolder holder = null;
			// A recycled cell reuses the holder stored in its tag instead of searching for tvName
			// again.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_gridview, null);
				holder = new ContactGridHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(holder);
			} else {
				holder = (ContactGridHolder) convertView.getTag();
			}
			holder.nameText.setText(members.get(position).phoneName);
			return convertView;
		}
	}

	private String getJsonString(JSONObject object, String key) throws JSONException {
		// An absent key gives "", so the equals checks in onSuccess never receive null.
		if (object.has(key)) {
			if (object.getString(key) == null) {
				return "";
			} else {
				return object.getString(key);
			}
		} else {
			return "";
		}
	}
}
