/*
 * Loads the user's own quoted prices for five order kinds (first task, add-on task, night,
 * weekend, statutory holiday) from the account API and shows them beside guide prices, averages
 * and recent-day stats, then lets the user edit and resubmit them. onAfterOnCreate starts
 * queryMyOffer on a worker thread; its reply fills priceInfoModel and posts to handler, which runs
 * initPriceView on the main thread or toasts and closes. Each edit label toggles its field between
 * locked and editable. setNightTime checks a picked night window against the stored one, which
 * initPriceView must set first. setMyQuote runs checkinfo, posts every field plus the window, and
 * handler toasts the server's reply.
 */
package com.dorbedor.app.activity.myoffers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.popups.DoubleTimePickerDialog;
import com.dorbedor.app.model.PriceInfoModel;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.wns.HttpClientUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：自主报价
 * 
 */
@SuppressLint("NewApi")
public class MyOffersTotalActivity extends BaseFragmentActivity {

	// 首次指导报价
	@ViewInject(value = R.id.firstTastGuidePrice)
	private TextView firstTastGuidePrice;
	/**
	 * Each price kind has five views in the same order: guide price, a stat label, an average, the
	 * user's editable price and an edit/done label that toggles it; the add-on, night, weekend and
	 * holiday groups repeat this.
	 */
	@ViewInject(value = R.id.firstStat)
	private TextView firstStat;
	@ViewInject(value = R.id.firstTastAvg)
	private TextView firstTastAvg;
	@ViewInject(value = R.id.firstTastMyPrice)
	private EditText firstTastMyPrice;
	@ViewInject(value = R.id.firstTastEditPrice)
	private TextView firstTastEditPrice;

	// 追加指导报价
	@ViewInject(value = R.id.addToGuidePrice)
	private TextView addToGuidePrice;
	@ViewInject(value = R.id.addtoStat)
	private TextView addtoStat;
	@ViewInject(value = R.id.addtiPriceAvg)
	private TextView addtoPriceAvg;
	@ViewInject(value = R.id.addToMyPrice)
	private EditText addToMyPrice;
	@ViewInject(value = R.id.addToEditPrice)
	private TextView addToEditPrice;

	// 夜间指导报价
	@ViewInject(value = R.id.nightGuidePrice)
	private TextView nightGuidePrice;
	@ViewInject(value = R.id.nightStat)
	private TextView nightStat;
	@ViewInject(value = R.id.nightPriceAvg)
	private TextView nightPriceAvg;
	@ViewInject(value = R.id.nightMyPrice)
	private EditText nightMyPrice;
	@ViewInject(value = R.id.nightEditPrice)
	private TextView nightEditPrice;

	// 周末指导报价
	@ViewInject(value = R.id.weekendGuidePrice)
	private TextView weekendGuidePrice;
	@ViewInject(value = R.id.weekendStat)
	private TextView weekendStat;
	@ViewInject(value = R.id.weekendPriceAvg)
	private TextView weekendPriceAvg;
	@ViewInject(value = R.id.weekendMyPrice)
	private EditText weekendMyPrice;
	@ViewInject(value = R.id.weekendEditPrice)
	private TextView weekendEditPrice;

	// 法定节假日
	@ViewInject(value = R.id.holidaysGuidePrice)
	private TextView holidaysGuidePrice;
	@ViewInject(value = R.id.holidayStat)
	private TextView holidayStat;
	@ViewInject(value = R.id.holiadyPriceAvg)
	private TextView holidayPriceAvg;
	@ViewInject(value = R.id.holidaysMyPrice)
	private EditText holidaysMyPrice;
	@ViewInject(value = R.id.holidaysEditPrice)
	private TextView holidaysEditPrice;

	// 夜晚时间
	@ViewInject(value = R.id.setNightTime)
	protected TextView nightTime;

	/**
	 * Holds the last queried values. checkinfo reads its per-kind maximums, and setMyQuote sends
	 * its spring price back unchanged.
	 */
	PriceInfoModel priceInfoModel = null;

	/**
	 * Two-digit hour and minute strings of the current night window, empty until initPriceView
	 * sets them. setNightTime replaces them only after a pick passes its checks. setMyQuote joins
	 * each pair into HHmm, so "22" and "00" become "2200".
	 */
	String myStartHour = "", myStartMin = "", myEndHour = "", myEndMin = "";

	@Override
	protected void onBeforeOnCreate() {
		setLayoutResourceID(R.layout.myofferstotal);
	}

	@Override
	protected void onAfterOnCreate() {
		super.onAfterOnCreate();
		// Gives the field a non-null model before the query replies; queryMyOffer then replaces it
		// with the parsed reply.
		priceInfoModel = new PriceInfoModel();
		queryMyOffer();
	}

	@OnClick(value = R.id.back)
	protected void back(View view) {
		finish();
	}

	@OnClick(value = R.id.firstTastEditPrice)
	protected void setFirstTastPrice(View view) {
		// The edit state lives only in the label text: "编辑" means the field is locked, and any
		// other text means it is being edited. Each tap flips both the label and the field.
		if (firstTastEditPrice.getText().toString().equals("编辑")) {
			firstTastEditPrice.setText("完成");
			firstTastMyPrice.setEnabled(true);
			if (firstTastMyPrice.getText() == null) {
				firstTastMyPrice.setText("");
			}
			firstTastMyPrice.setSelection(firstTastMyPrice.getText().toString().length()); // 将光标移至文字末尾
			firstTastMyPrice.requestFocus();
			// Focus is requested first because the input method shows for the focused view.
			showKeyboard(firstTastMyPrice);
		} else {
			// Locking keeps the typed text in the field. Nothing is saved here; values are read
			// only when setMyQuote runs.
			firstTastEditPrice.setText("编辑");
			firstTastMyPrice.setEnabled(false);
			firstTastMyPrice.clearFocus();
			hideKeyboard(firstTastMyPrice);
		}
	}

	@OnClick(value = R.id.addToEditPrice)
	protected void setAddtoPrice(View view) {
		// Same toggle as the first-task price; this one also makes the field focusable in touch
		// mode before focusing it.
		if (addToEditPrice.getText().toString().equals("编辑")) {
			addToEditPrice.setText("完成");
			addToMyPrice.setEnabled(true);
			addToMyPrice.setFocusable(true);
			addToMyPrice.setFocusableInTouchMode(true);
			if (addToMyPrice.getText() == null) {
				addToMyPrice.setText("");
			}
			addToMyPrice.setSelection(addToMyPrice.getText().toString().length()); // 将光标移至文字末尾
			addToMyPrice.requestFocus();
			showKeyboard(addToMyPrice);
		} else {
			addToEditPrice.setText("编辑");
			addToMyPrice.setEnabled(false);
			addToMyPrice.clearFocus();
			hideKeyboard(addToMyPrice);
		}
	}

	@OnClick(value = R.id.nightEditPrice)
	protected void setNightPrice(View view) {
		// Same toggle, for the night price field.
		if (nightEditPrice.getText().toString().equals("编辑")) {
			nightEditPrice.setText("完成");
			nightMyPrice.setEnabled(true);
			nightMyPrice.setFocusable(true);
			if (nightMyPrice.getText() == null) {
				nightMyPrice.setText("");
			}
			nightMyPrice.setSelection(nightMyPrice.getText().toString().length());
			nightMyPrice.requestFocus();
			showKeyboard(nightMyPrice);
		} else {
			nightEditPrice.setText("编辑");
			nightMyPrice.setEnabled(false);
			nightMyPrice.clearFocus();
			hideKeyboard(nightMyPrice);
		}
	}

	@OnClick(value = R.id.weekendEditPrice)
	protected void setWeekendPrice(View view) {
		// Same toggle, for the weekend price field.
		if (weekendEditPrice.getText().toString().equals("编辑")) {
			weekendEditPrice.setText("完成");
			weekendMyPrice.setEnabled(true);
			weekendEditPrice.setFocusable(true);
			if (weekendMyPrice.getText() == null) {
				weekendMyPrice.setText("");
			}
			weekendMyPrice.setSelection(weekendMyPrice.getText().toString().length());
			weekendMyPrice.requestFocus();
			showKeyboard(weekendMyPrice);
		} else {
			weekendEditPrice.setText("编辑");
			weekendMyPrice.setEnabled(false);
			weekendMyPrice.clearFocus();
			hideKeyboard(weekendMyPrice);
		}
	}

	@OnClick(value = R.id.holidaysEditPrice)
	protected void setHolidaysPrice(View view) {
		// Same toggle, for the holiday price field.
		if (holidaysEditPrice.getText().toString().equals("编辑")) {
			holidaysEditPrice.setText("完成");
			holidaysMyPrice.setEnabled(true);
			holidaysEditPrice.setFocusable(true);
			if (holidaysMyPrice.getText() == null) {
				holidaysMyPrice.setText("");
			}
			holidaysMyPrice.setSelection(holidaysMyPrice.getText().toString().length());
			holidaysMyPrice.requestFocus();
			showKeyboard(holidaysMyPrice);
		} else {
			holidaysEditPrice.setText("编辑");
			holidaysMyPrice.setEnabled(false);
			holidaysMyPrice.clearFocus();
			hideKeyboard(holidaysMyPrice);
		}
	}

	/**
	 * 设置夜晚时间
	 * 
	 * @param view
	 */
	@OnClick(value = R.id.setNightTime)
	protected void setNightTime(View view) {
		@SuppressWarnings("unused")
		Calendar calendar = Calendar.getInstance();
		// The listener gets the start and end picks together. Its checks compare them with the
		// currently stored window, and only a pick that passes every check replaces that window.
		DoubleTimePickerDialog alertDialog = new DoubleTimePickerDialog(this, 0, new DoubleTimePickerDialog.OnTimeSetListener() {
			@Override
			@SuppressLint("DefaultLocale")
			public void onTimeSet(TimePicker tpStart, int startHourOfDay, int startMinute, TimePicker tpEnd, int endHourOfDay, int endMinute) {
				// The values passed to Integer.parseInt start as "", and parseInt throws on
				// an empty string, so this callback returns until initView has filled them.
				if (myStartHour.equals("") || myStartMin.equals("") || myEndHour.equals("") || myEndMin.equals("")) {
					Toast.makeText(MyOffersTotalActivity.this, "亲,网络不给力哦", Toast.LENGTH_SHORT).show();
					return;
				}
				// The stored window may wrap past midnight. With 22:00–07:00, a start hour of 15
				// is below 22 and above 7, so it falls in the daytime gap and is rejected, while a
				// start of 22:30 passes.
				if ((startHourOfDay == Integer.parseInt(myStartHour) && startMinute < Integer.parseInt(myStartMin))
						|| (startHourOfDay < Integer.parseInt(myStartHour) && startHourOfDay > Integer.parseInt(myEndHour))) {
					// Rejects a start that lies before the stored start, either in the same hour
					// with fewer minutes or in the daytime hours between the stored end and start.
					Toast.makeText(MyOffersTotalActivity.this, "夜间开始时间不能小于" + myStartHour + ":" + myStartMin, Toast.LENGTH_SHORT).show();
				} else if ((endHourOfDay == Integer.parseInt(myEndHour) && endMinute > Integer.parseInt(myEndMin))
						|| (endHourOfDay < Integer.parseInt(myStartHour) && endHourOfDay > Integer.parseInt(myEndHour))) {
					// Mirrors the start check for the end: later minutes in the stored end hour,
					// or any hour in the daytime gap, are rejected.
					Toast.makeText(MyOffersTotalActivity.this, "夜间结束时间不能大于" + myEndHour + ":" + myEndMin, Toast.LENGTH_SHORT).show();
				} else if ((startHourOfDay < Integer.parseInt(myEndHour) && endHourOfDay > Integer.parseInt(myStartHour))
						|| (startHourOfDay > Integer.parseInt(myStartHour) && endHourOfDay > Integer.parseInt(myStartHour) && startHourOfDay > endHourOfDay)
						|| (startHourOfDay < Integer.parseInt(myEndHour) && endHourOfDay < Integer.parseInt(myEndHour) && startHourOfDay > endHourOfDay)
						|| (startHourOfDay == endHourOfDay && startMinute > endMinute)) {
					// Rejects an end that comes before the start within the night. With a stored
					// window of 22:00–07:00, start 01:00 and end 23:00 fail the first clause, and
					// start 23:30 with end 23:10 fails the last clause.
					Toast.makeText(MyOffersTotalActivity.this, "夜间结束时间不能大于夜间开始时间", Toast.LENGTH_SHORT).show();
				} else {
					// Pads to two digits with the >9 test, so 7 becomes "07" and 10 stays "10".
					// This keeps the HHmm value that setMyQuote sends four characters long.
					myStartHour = startHourOfDay > 9 ? startHourOfDay + "" : "0" + startHourOfDay;
					myStartMin = startMinute > 9 ? startMinute + "" : "0" + startMinute;
					myEndHour = endHourOfDay > 9 ? endHourOfDay + "" : "0" + endHourOfDay;
					myEndMin = endMinute > 9 ? endMinute + "" : "0" + endMinute;
					String finalTime = String.format(Locale.CHINA, "夜间开始时间：%s：%s--%s：%s\n", myStartHour, myStartMin, myEndHour, myEndMin);
					// Logs the new window, using the picked start time as the tag.
					Log.e(startHourOfDay + "=" + startMinute, finalTime);
					nightTime.setText(finalTime);
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * 设置我的报价
	 * 
	 * @param view
	 */
	@OnClick(value = R.id.myQuote)
	protected void setMyQuote(View view) {
		// The request is sent only when checkinfo accepts all five prices; otherwise checkinfo has
		// already shown a toast.
		if (checkinfo()) {
			// The network call runs off the main thread, and its outcome returns through handler
			// so that toasts are shown on the main thread.
			new Thread() {
				@Override
				public void run() {
					String ctAccountUrl = ServerConfig.accountApiUrl;
					String url = ctAccountUrl + "setMyQuote";
					Map<String, String> para = new HashMap<String, String>();
					para.put("userId", CTConstants.USERID);
					para.put("orderType", "1");
					// Spaces are stripped just as checkinfo strips them, so the value sent is the
					// same one that was checked against the maximum.
					para.put("baseCost", firstTastMyPrice.getText().toString().replaceAll(" ", ""));
					para.put("addBaseCost", addToMyPrice.getText().toString().replaceAll(" ", ""));
					para.put("nightCost", nightMyPrice.getText().toString().replaceAll(" ", ""));
					para.put("weekendCost", weekendMyPrice.getText().toString().replaceAll(" ", ""));
					para.put("holidayCost", holidaysMyPrice.getText().toString().replaceAll(" ", ""));
					// No field on this screen edits the spring price, so the value fetched by
					// queryMyOffer is posted back as it is.
					para.put("springCost", priceInfoModel.getSpringPriceUser());
					para.put("nightStartTime", myStartHour + "" + myStartMin);
					para.put("nightEndTime", myEndHour + "" + myEndMin);
					String content = HttpClientUtil.sendPostHttpReq(url, para);
					// An empty reply is treated as a network failure: message 2 only toasts and
					// the screen stays open. Any other reply goes to message 3, which reads its
					// "message" key.
					if (!content.equals("")) {
						handler.obtainMessage(3, content).sendToTarget();
					} else {
						handler.obtainMessage(2, "亲,网络不给力哦").sendToTarget();
					}
				}
			}.start();
		}
	}

	/**
	 * 判断信息
	 * 
	 * @return
	 */
	private boolean checkinfo() {
		// Stays false unless every check passes. The checks are nested in the order first, add-on,
		// night, weekend, holiday, so only the first failing kind gets a toast and the later kinds
		// are not examined.
		boolean isEarly = false;
		if (firstTastMyPrice.getText() != null && !firstTastMyPrice.getText().toString().replaceAll(" ", "").equals("")) {
			// Compares as doubles after removing spaces, with a strict greater-than. Input "1 20"
			// becomes 120, which fails against a maximum of "100", while 100 itself passes.
			if (Double.parseDouble(firstTastMyPrice.getText().toString().replaceAll(" ", "")) > Double.parseDouble(priceInfoModel.getBaseMaxCost())) {
				Toast.makeText(MyOffersTotalActivity.this, "首次任务自主报价不得大于" + priceInfoModel.getBaseMaxCost() + "元", Toast.LENGTH_SHORT).show();
			} else if (addToMyPrice.getText() != null && !addToMyPrice.getText().toString().replaceAll(" ", "").equals("")) {
				if (Double.parseDouble(addToMyPrice.getText().toString().replaceAll(" ", "")) > Double.parseDouble(priceInfoModel.getAddBaseMaxCost())) {
					Toast.makeText(MyOffersTotalActivity.this, "追加任务自主报价不得大于" + priceInfoModel.getAddBaseMaxCost() + "元", Toast.LENGTH_SHORT).show();
				} else if (nightMyPrice.getText() != null && !nightMyPrice.getText().toString().replaceAll(" ", "").equals("")) {
					if (Double.parseDouble(nightMyPrice.getText().toString().replaceAll(" ", "")) > Double.parseDouble(priceInfoModel.getNightMaxCost())) {
						Toast.makeText(MyOffersTotalActivity.this, "夜间任务自主报价不得大于" + priceInfoModel.getNightMaxCost() + "元", Toast.LENGTH_SHORT).show();
					} else if (weekendMyPrice.getText() != null && !weekendMyPrice.getText().toString().replaceAll(" ", "").equals("")) {
						if (Double.parseDouble(weekendMyPrice.getText().toString().replaceAll(" ", "")) > Double.parseDouble(priceInfoModel.getWeekendMaxCost())) {
							Toast.makeText(MyOffersTotalActivity.this, "周末任务自主报价不得大于" + priceInfoModel.getWeekendMaxCost() + "元", Toast.LENGTH_SHORT).show();
						} else if (holidaysMyPrice.getText() != null && !holidaysMyPrice.getText().toString().replaceAll(" ", "").equals("")) {
							if (Double.parseDouble(holidaysMyPrice.getText().toString().replaceAll(" ", "")) > Double.parseDouble(priceInfoModel.getHolidayMaxCost())) {
								Toast.makeText(MyOffersTotalActivity.this, "法定节假日自主报价不得大于" + priceInfoModel.getHolidayMaxCost() + "元", Toast.LENGTH_SHORT).show();
							} else {
								// Reached only when all five fields are non-blank and none is
								// above its maximum.
								isEarly = true;
							}
						} else {
							Toast.makeText(MyOffersTotalActivity.this, "法定节假日自主报价不得为空", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(MyOffersTotalActivity.this, "周末任务自主报价不得为空", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MyOffersTotalActivity.this, "夜间任务自主报价不得为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(MyOffersTotalActivity.this, "追加任务自主报价不得为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(MyOffersTotalActivity.this, "首次任务自主报价不得为空", Toast.LENGTH_SHORT).show();
		}
		return isEarly;
	}

	/**
	 * 查询我的所有报价数据
	 */
	private void queryMyOffer() {
		new Thread() {
			@Override
			public void run() {
				String ctAccountUrl = ServerConfig.accountApiUrl;
				String url = ctAccountUrl + "queryMyQuote";
				Map<String, String> para = new HashMap<String, String>();
				para.put("userId", CTConstants.USERID);
				String content = HttpClientUtil.sendPostHttpReq(url, para);
				if (!content.equals("")) {
					// The reply is parsed through a Gson TypeToken into a new model that replaces
					// the field; the null check below handles a reply that yields no model.
					priceInfoModel = JSONUtils.fromJson(content, new TypeToken<PriceInfoModel>() {
					});
					// Only a code of "success" fills the views, through message 1. Any other
					// result sends message 0, which toasts the server's message (or the fallback
					// text) and closes the screen.
					if (priceInfoModel != null && priceInfoModel.getCode().equals("success")) {
						handler.sendEmptyMessage(1);
					} else {
						handler.obtainMessage(0, priceInfoModel != null ? priceInfoModel.getMessage() : "亲,网络不给力哦").sendToTarget();
					}
				} else {
					// An empty reply also closes the screen, through message 0.
					handler.obtainMessage(0, "亲,网络不给力哦").sendToTarget();
				}
			}
		}.start();
	}

	/**
	 * 设置所有报价
	 */
	private void initPriceView() {
		// 首次指导
		firstTastGuidePrice.setText(priceInfoModel.getFirstPrice());
		// Inserts the stat count into the label, so a value of "30" becomes "本地区近30日成交价".
		firstStat.setText("本地区近" + priceInfoModel.getBaseStat() + "日成交价");
		firstTastAvg.setText(priceInfoModel.getFirstPriceAvg());
		// Preloads the saved price, so editing starts from the stored value and checkinfo sees it
		// even if the user never edits.
		firstTastMyPrice.setText(priceInfoModel.getFirstPriceUser());

		// 追加指导
		addToGuidePrice.setText(priceInfoModel.getAddPrice());
		addtoStat.setText("本地区近" + priceInfoModel.getAddBaseStat() + "日成交价");
		addtoPriceAvg.setText(priceInfoModel.getAddPriceAvg());
		addToMyPrice.setText(priceInfoModel.getAddPriceUser());

		// 夜间指导
		nightGuidePrice.setText(priceInfoModel.getNightPrice());
		nightStat.setText("本地区近" + priceInfoModel.getNightStat() + "日成交价");
		nightPriceAvg.setText(priceInfoModel.getNightPriceAvg());
		nightMyPrice.setText(priceInfoModel.getNightPriceUser());
		// 夜间时间
		if (priceInfoModel.getStarDate() != null) {
			// Reads the start time as HHmm, so "2230" gives hour "22" and minute "30". A null
			// start time uses the 22:00 default below.
			myStartHour = priceInfoModel.getStarDate().substring(0, 2);
			myStartMin = priceInfoModel.getStarDate().substring(2, 4);
		} else {
			myStartHour = "22";
			myStartMin = "00";
		}
		if (priceInfoModel.getEndDate() != null) {
			myEndHour = priceInfoModel.getEndDate().substring(0, 2);
			myEndMin = priceInfoModel.getEndDate().substring(2, 4);
		} else {
			// Default end of 07:00. These fallbacks matter because setNightTime compares every
			// pick against these fields and only returns early while they are still empty.
			myEndHour = "07";
			myEndMin = "00";
		}
		// Shown only after both the start and end pairs have been set.
		nightTime.setText("夜间起止时间：" + myStartHour + ":" + myStartMin + "--" + myEndHour + ":" + myEndMin);

		// 周末指导
		weekendGuidePrice.setText(priceInfoModel.getWeekPrice());
		weekendStat.setText("本地区近" + priceInfoModel.getWeekendStat() + "日成交价");
		weekendPriceAvg.setText(priceInfoModel.getWeekPriceAvg());
		weekendMyPrice.setText(priceInfoModel.getWeekPriceUser());

		// 法定节假日
		holidaysGuidePrice.setText(priceInfoModel.getHoliPrice());
		holidayStat.setText("本地区近" + priceInfoModel.getHolidayStat() + "日成交价");
		holidayPriceAvg.setText(priceInfoModel.getHoliPriceAvg());
		holidaysMyPrice.setText(priceInfoModel.getHoliPriceUser());
	}

	/**
	 * Handler基本用法
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 means the query failed, so toast and finish; 1 means the query
			// succeeded, so fill the views; 2 means the submit got no reply, so toast; 3 means the
			// submit got a reply, so toast its message.
			switch (msg.what) {
			case 0:
				Toast.makeText(MyOffersTotalActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				MyOffersTotalActivity.this.finish();
				break;
			case 1:
				initPriceView();
				break;
			case 2:
				Toast.makeText(MyOffersTotalActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				JSONObject jo;
				try {
					// The submit reply is parsed as JSON and its "message" value is shown. If the
					// key is missing, catchValue yields "", so the toast is blank; malformed JSON
					// shows the fallback toast instead.
					jo = new JSONObject(msg.obj.toString());
					Toast.makeText(MyOffersTotalActivity.this, catchValue(jo, "message"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyOffersTotalActivity.this, "人太多了,请稍后再试", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 根据KEY取VALUE
	 * 
	 * @param jo
	 * @param name
	 * @return
	 * @throws JSONException
	 */
	private String catchValue(JSONObject jo, String name) throws JSONException {
		// has() is checked first because org.json's getString throws JSONException for a missing
		// key; a missing key therefore yields "".
		return jo.has(name) ? (jo.getString(name) == null ? "" : jo.getString(name)) : "";
	}

	/**
	 * 隐藏输入框
	 * 
	 * @param view
	 */
	public static void hideKeyboard(View view) {
		Log.e("====yincangjianpan", "====");
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method manager reports itself active, using the
		// window token of the view's application window.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 显示输入框
	 * 
	 * @param view
	 */
	public static void showKeyboard(View view) {
		Log.e("====dakaijianpan", "====");
		// Static, like hideKeyboard, so it works for any view: the input method manager comes from
		// that view's own context.
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		// 第一个参数view表示获取焦点的View，第二个参数flags表示显示选项，其中SHOW_FORCED表示强制显示
	}
}
