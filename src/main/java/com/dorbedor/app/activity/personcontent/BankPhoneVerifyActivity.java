/*
 * Adds a bank card after the user proves the phone number with an SMS code. initViews takes the
 * bank name and number from the intent extras and fills the phone field. getVerify posts a code
 * request and starts a 60-second countdown: a Timer posts what=1 messages to handler, which
 * updates the button on the main thread and calls resetCountdown when the count reaches zero.
 * Failed requests also call resetCountdown, which sends what=-1 to restore the button. enterOk
 * checks the branch and the code, then posts the card with the number captured by the last
 * getVerify call, returning result code 1 on success.
 */
package com.dorbedor.app.activity.personcontent;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AppSettings;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.ValidatorUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.bank_phone_verify)
public class BankPhoneVerifyActivity extends BaseFragmentActivity{
	@ViewInject(R.id.titleText)
	TextView titleView;
	@ViewInject(R.id.bankeName)
	private TextView bankNameView;
	@ViewInject(R.id.phoneMobile)
	private TextView phoneText;
	@ViewInject(R.id.verifyText)
	private EditText verifyEdit;
	@ViewInject(R.id.getVerify)
	private TextView getVerifyButton;
	@ViewInject(R.id.bankBranch)
	private EditText branchEdit;

	/**
	 * Set only in getVerify, with spaces removed, and sent as mobile by enterOk. It stays empty
	 * until a code has been requested.
	 */
	private String phoneNumber = "";// 手机号
	private TimerTask countdownTask;
	/**
	 * Counts down from 60. Values from 1 to 59 mean a countdown is running; 60 is the idle value
	 * restored by resetCountdown.
	 */
	private int countdownSeconds = 60;// 倒计时60秒
	/**
	 * A cancelled Timer cannot schedule again, so resetCountdown sets this to null and
	 * startCountdown builds a new one.
	 */
	Timer timer = new Timer();

	String bankName = "";
	String bankNo = "";

	@SuppressLint("NewApi")
	@Override
	protected void initViews() {
		super.initViews();
		titleView.setText("填写银行卡信息");

		// The text shown as the phone number comes from UserPrefs.getToken(); getVerify later
		// reads it back from this view.
		String phone = AppSettings.UserPrefs.getToken();

		phoneText.setText(phone);


		if (getIntent().getStringExtra("bankName") != null) {
			bankName = getIntent().getStringExtra("bankName");
		}

		if (getIntent().getStringExtra("bankNo") != null) {
			bankNo = getIntent().getStringExtra("bankNo");
		}

		bankNameView.setText(bankName);

		// Restyles the button from its label on every change: blue while the label contains 验证码,
		// gray otherwise. The handler sets its own colors right after each setText, so its colors
		// are the ones that stay.
		getVerifyButton.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {

				if (getVerifyButton.getText().toString().contains("验证码")) {
					getVerifyButton.setTextColor(getResources().getColor(
							R.color.titlebackgroud));
					getVerifyButton.setBackground(getResources().getDrawable(
							R.drawable.shapeblue1));
				} else {
					getVerifyButton.setTextColor(getResources().getColor(
							R.color.graybuttontext));
					getVerifyButton.setBackground(getResources().getDrawable(
							R.drawable.shapegray));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
			                              int count, int after) {

				if (getVerifyButton.getText().toString().contains("验证码")) {
					getVerifyButton.setTextColor(getResources().getColor(
							R.color.titlebackgroud));
					getVerifyButton.setBackground(getResources().getDrawable(
							R.drawable.shapeblue1));
				} else {
					getVerifyButton.setTextColor(getResources().getColor(
							R.color.graybuttontext));
					getVerifyButton.setBackground(getResources().getDrawable(
							R.drawable.shapegray));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (getVerifyButton.getText().toString().contains("验证码")) {
					getVerifyButton.setTextColor(getResources().getColor(
							R.color.titlebackgroud));
					getVerifyButton.setBackground(getResources().getDrawable(
							R.drawable.shapeblue1));
				} else {
					getVerifyButton.setTextColor(getResources().getColor(
							R.color.graybuttontext));
					getVerifyButton.setBackground(getResources().getDrawable(
							R.drawable.shapegray));
				}
			}
		});

	}

	@Override
	protected void setupData() {

	}

	@Event(R.id.back)
	private void back(View view) {
		finish();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so the Timer thread never touches views itself.
			switch (msg.what) {
				case 1:
					// The first tick comes without delay, so the button shows 59 at once. After 60
					// ticks the count is 0 and resetCountdown restores the idle state.
					countdownSeconds--;
					String pagerTitle = countdownSeconds + "秒后重新发送";
					getVerifyButton.setText(pagerTitle);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						getVerifyButton.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.shapeblue00));
					} else {
						getVerifyButton.setBackground(getResources().getDrawable(
								R.drawable.shapeblue00));
					}

					getVerifyButton.setTextColor(getResources().getColor(
							R.color.white));

					if (countdownSeconds <= 0) {
						resetCountdown(); // 倒计时结束，恢复初始状态
					}
					break;

				// Sent only by resetCountdown; puts back the request label and the blue style.
				case -1:
					getVerifyButton.setText(getString(R.string.get_verify));
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						getVerifyButton.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.shapeblue1));
					} else {
						getVerifyButton.setBackground(getResources().getDrawable(
								R.drawable.shapeblue1));
					}
					getVerifyButton.setTextColor(getResources().getColor(
							R.color.titlebackgroud));
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops queued messages with what -1, 0 and 1, which covers both codes in use, so no tick
		// or reset reaches the views after destroy.
		for (int i = -1; i < 2; i++) {

			handler.removeMessages(i);

		}
	}

	/**
	 * 重置验证码按钮，倒计时恢复为60秒
	 */
	private void resetCountdown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// A cancelled TimerTask cannot be scheduled again, so it is dropped and startCountdown
		// creates a new one. A null task is also part of the idle test in getVerify.
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}

		countdownSeconds = 60;
		handler.sendEmptyMessage(-1);
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		if (timer == null)
			timer = new Timer();
		if (countdownTask == null) {
			countdownTask = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			};
		}

		// No delay, then a 1000 ms period: one tick per second, starting immediately.
		if (timer != null)
			timer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * 获取验证码信息
	 */
	@Event(R.id.getVerify)
	private void getVerify(View view) {
		phoneNumber = phoneText.getText().toString().replaceAll(" ", "");

		// A count from 1 to 59, or a task already scheduled, means a countdown is running. Only
		// the idle state allows a new request.
		if (countdownTask != null || (countdownSeconds > 0 && countdownSeconds <= 59)) {
			ToastUtil.showDefaultToast(this, "手机验证码一分钟以后才能再次发送！");
		} else {

			if (phoneNumber == null || "".equals(phoneNumber)) {
				ToastUtil.showDefaultToast(this, "手机号码不能为空！");
			} else if (!ValidatorUtils.isPhoneNumber(phoneNumber)) {
				ToastUtil.showDefaultToast(this, "手机号码有误！");
			} else {
				startCountdown();
				String url = ServerConfig.userApiUrl + "getVerify";

				AppRequestParams params = new AppRequestParams(this, url);
				// mobile is sent as the view text with any spaces, while the phoneNumber field
				// holds it with spaces removed.
				params.addParameter("mobile", phoneText.getText().toString());
				params.addParameter("type", "6");

				// The countdown has already started, so the button stays locked while the reply is
				// awaited. Every failure path below calls resetCountdown so the user can ask
				// again.
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onCancelled(Callback.CancelledException arg0) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Log.e("请求失败", ex.toString() + "==");
						ToastUtil.showDefaultToast(BankPhoneVerifyActivity.this, "获取验证码失败，请稍后再试。");
						resetCountdown(); // 获取验证码失败，重置按钮状态
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						Log.e("请求成功", result + "===");
						TypeToken<RespondSimpleModel> type = new TypeToken<RespondSimpleModel>() {
						};
						RespondSimpleModel respond = GsonUtils2.fromJson(result, type);
						// success leaves the countdown running. fail shows the server message.
						// 3333 resets and calls AuthUtils.logoutOnExpire. Any other reply,
						// including one that does not parse, falls to the generic failure.
						if (respond != null && "success".equals(respond.getCode())) {
							ToastUtil.showDefaultToast(BankPhoneVerifyActivity.this, "短信已发送");
						} else if (respond != null && "fail".equals(respond.getCode())) {
							ToastUtil.showDefaultToast(BankPhoneVerifyActivity.this, respond.getMessage());
							resetCountdown(); // 获取验证码失败，重置按钮状态
						} else if (respond != null && "3333".equals(respond.getCode())) {
							resetCountdown(); // 重置验证码按钮
							AuthUtils.logoutOnExpire(BankPhoneVerifyActivity.this);
						} else {
							ToastUtil.showDefaultToast(BankPhoneVerifyActivity.this, "获取验证码失败，请稍后再试。");
							resetCountdown(); // 获取验证码失败，重置按钮状态
						}
					}


				});
			}
		}

	}


	@Event(R.id.enterOk)
	private void enterOk(View view) {
		// Checks branch, then code length, then code format, and shows one toast for the first
		// check that fails. The length of 6 is counted with spaces removed, while isSixDigitCode
		// receives the text unaltered.
		final String branch = branchEdit.getText().toString().trim();

		if (TextUtils.isEmpty(branch)) {
			ToastUtil.showDefaultToast(this, "请输入开户支行");

		}else if (verifyEdit.getText()==null || verifyEdit.getText().toString().replaceAll(" ", "").length()!=6) {
			ToastUtil.showDefaultToast(this, "请输入正确的验证码");
		}else if (!ValidatorUtils.isSixDigitCode(verifyEdit.getText().toString())) {
			ToastUtil.showDefaultToast(this, "请输入正确的验证码");
		}
		else {
			String url = ServerConfig.accountApiUrl + "addBankCards";

			AppRequestParams params = new AppRequestParams(
					BankPhoneVerifyActivity.this, url);
			params.addParameter("bankName", bankName);
			params.addParameter("bankNo", bankNo);
			params.addParameter("branch",branch);
			params.addParameter("type", "1");
			params.addParameter("verify", verifyEdit.getText().toString()
					.replaceAll(" ", ""));
			// Uses the number stored by the last code request, not the current text of the view.
			params.addParameter("mobile", phoneNumber);


			x.http().post(params, new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					Log.e("请求成功", result + "===");
					TypeToken<RespondSimpleModel> type = new TypeToken<RespondSimpleModel>() {
					};
					// 把json解析成对象，设置好model对应的序列化key，gson的字段与之对应
					RespondSimpleModel respond = GsonUtils2.fromJson(result, type);
					if (respond != null && "success".equals(respond.getCode())) {
						ToastUtil.showDefaultToast(BankPhoneVerifyActivity.this, "添加成功");
						// Returns result code 1 to the calling activity, then closes.
						BankPhoneVerifyActivity.this.setResult(1);
						BankPhoneVerifyActivity.this.finish();
					} else if (respond != null && "fail".equals(respond.getCode())) {
						ToastUtil.showDefaultToast(BankPhoneVerifyActivity.this, respond.getMessage());
					} else if (respond != null && "3333".equals(respond.getCode())) {
						AuthUtils.logoutOnExpire(BankPhoneVerifyActivity.this);
					} else {
						ToastUtil.showDefaultToast(
								BankPhoneVerifyActivity.this, "添加失败，请稍后再试。");
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Log.e("请求失败", ex.toString() + "==");
					ToastUtil.showDefaultToast(
							BankPhoneVerifyActivity.this, "添加失败，请稍后再试。");
				}

				@Override
				public void onCancelled(Callback.CancelledException arg0) {

				}

				@Override
				public void onFinished() {

				}
			});
		}
	}


}
