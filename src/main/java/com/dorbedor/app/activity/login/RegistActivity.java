/*
 * Drives a sign-up screen: the user enters a mobile number, which is auto-spaced into 3-4-4
 * groups, passes an image captcha popup to get an SMS code, optionally gets an email code, and
 * submits a password that is MD5-hashed with a resource suffix. Both code buttons run one-second
 * countdowns on java.util.Timer threads that post messages to the main-thread Handler. The Handler
 * updates the buttons and resets them when a countdown ends or a send fails. timerType chooses
 * which countdown startCountdown and stopCountdown act on, so it must be set first. A successful
 * registration is followed by login(), which stores the session, starts background services and
 * opens the next screen.
 */
package com.dorbedor.app.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.company.CertificatActivity;
import com.dorbedor.app.activity.setting.ModifiLoginPsdActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.popup.VerifyCodePopup;
import com.dorbedor.app.model.request.RegistEmailVerifyRequestModel;
import com.dorbedor.app.model.request.SendMsgVerifyRequestModel;
import com.dorbedor.app.model.request.VerifyImgModel;
import com.dorbedor.app.model.response.LoginResponseModel;
import com.dorbedor.app.model.response.VerifyResponseModel;
import com.dorbedor.app.services.BaiduDingWeiService;
import com.dorbedor.app.services.JpushRegistService;
import com.dorbedor.app.services.TimerService;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.Md5Utils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ValidatorUtils;
import com.dorbedor.app.utils.net.NetworkUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.utils.sdk.crypto.BitmapUtil;
import com.dorbedor.app.webview.WebActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 注册界面
 * 
 */
@ContentView(R.layout.activity_regist)
public class RegistActivity extends BaseFragmentActivity implements View.OnClickListener {
	@ViewInject(R.id.titleText)
	TextView titleView;

	/**
	 * Opened in initView on the "userInfo" file; editor writes to it, and its pending edits are
	 * committed by the apply calls after registration and login.
	 */
	SharedPreferences userPrefs;
	
	@ViewInject(R.id.z_get_verify)
    private TextView getVerifyButton;// 获取检验码按钮

    @ViewInject(R.id.regist_userName_txt)
    private EditText userNameEdit;// 用户名输入框

    @ViewInject(R.id.regist_phone_verify_txt)
    private EditText phoneVerifyEdit;// 手机验证码输入框

    @ViewInject(R.id.regist_password_txt)
    private EditText passwordEdit;// 密码输入框
    
    @ViewInject(R.id.regist_email_txt)
    private EditText emailEdit;// 邮箱输入框
    
    @ViewInject(R.id.regist_email_verify_txt)
    private EditText emailVerifyEdit;// 邮箱验证码输入框
    
    @ViewInject(R.id.get_email_verify)
    private TextView getEmailVerifyButton;// 获取邮箱检验码按钮
    
    @ViewInject(R.id.cb_iagree)
    private CheckBox agreeCheckBox;// 同意协议
    
    @ViewInject(R.id.seePsd)
    private CheckBox seePsdCheckBox;// 显示密码
    
    @ViewInject(R.id.verify_view)
    RelativeLayout verifyView;
    /**
     * Created anew on each valid code request in getVerify; loadVerifyImage and sendPhoneVerify
     * update or dismiss whichever popup is current, so they must run after it is assigned.
     */
    private VerifyCodePopup verifyDialog;
    /**
     * Key returned with the captcha image in loadVerifyImage and sent back alongside the typed
     * captcha in sendPhoneVerify.
     */
    private String verifyKey;
    
    
    /**
     * Phone digits with spaces removed; refreshed by getVerify and validateInput and reused as the
     * login name by login().
     */
    private String mobile = "";// 用户名
    private String password = "";// 密码
    private String phoneVerifyCode = "";// 手机验证码
    // 保存和读取配置文件的工具类
    SharedPreferences.Editor editor = null;
    /**
     * Both countdowns restart from this value; a countdown counts as running while it is between 1
     * and one below it, because the first tick fires immediately.
     */
    private int defaultCountdown = AppConfig.retryIntervalSeconds;//默认倒计时
    private int phoneCountdown = defaultCountdown;//手机倒计时
    /**
     * Selects which countdown startCountdown and stopCountdown act on; every caller sets it just
     * before calling them, and stopCountdown passes it to the Handler as arg1 of the reset
     * message.
     */
    private int timerType = 0;// 0 手机计时器, 1 邮箱计时器
    private int emailCountdown = defaultCountdown;//邮箱倒计时

    // 密码加密后的字符串
    private String encryptedPassword = "";
    /**
     * Null whenever no phone countdown is scheduled; a cancelled TimerTask cannot be scheduled
     * again, so stopCountdown nulls it and startCountdown makes a new one.
     */
    private TimerTask verifyTimerTask;
    private TimerTask emailTimerTask;
    /**
     * Set while an SMS request is in flight so repeated taps on the popup's confirm button send
     * only one request; cleared in the response callback.
     */
    private boolean sendingVerify = false;

    /**
     * Created up front; after stopCountdown cancels a timer it is set to null and startCountdown
     * builds a fresh one, because a cancelled Timer rejects new tasks.
     */
    Timer phoneTimer = new Timer();
    Timer emailTimer = new Timer();
    
    /**
     * Runs on the main thread and is the only place the countdown buttons change: what 1 is a tick
     * and what -1 a reset, with arg1 0 for the phone button and 1 for the email button.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
				case 0:
					ToastUtil.showDefaultToast(RegistActivity.this, msg.obj.toString());
				case 1: {
					if (msg.arg1 == 0) {
						// Example: with a default of 60 the first tick, fired at once, shows 59;
						// the tick that reaches 0 stops the timer, which posts the reset.
						phoneCountdown -= 1;
						String countDown = phoneCountdown + getString(R.string.get_verifytime);
						getVerifyButton.setText(countDown);
						// setBackground exists only from API 16, so older devices use the
						// deprecated setBackgroundDrawable.
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
							getVerifyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapeblue00));
						} else {
							getVerifyButton.setBackground(getResources().getDrawable(R.drawable.shapeblue00));
						}
						getVerifyButton.setTextColor(getResources().getColor(R.color.white));
						// timerType is set here because stopCountdown reads it to pick the timer,
						// and the other countdown may have changed it in the meantime.
						if (phoneCountdown <= 0) {
							timerType = 0;
							stopCountdown();
						}
					} else {
						emailCountdown -= 1;
						String countDown = emailCountdown + getString(R.string.get_verifytime);
						getEmailVerifyButton.setText(countDown);
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
							getEmailVerifyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapeblue00));
						} else {
							getEmailVerifyButton.setBackground(getResources().getDrawable(R.drawable.shapeblue00));
						}
						getEmailVerifyButton.setTextColor(getResources().getColor(R.color.white));
						if (emailCountdown <= 0) {
							timerType = 1;
							stopCountdown();
						}
					}
				}
				break;
				case -1: {
					if (msg.arg1 == 0) {
						// Restoring the default lets the running-countdown check pass again, and
						// the button text and colors return to their idle look.
						phoneCountdown = defaultCountdown;
						getVerifyButton.setText(getString(R.string.get_verify));
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
							getVerifyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapeblue1));
						} else {
							getVerifyButton.setBackground(getResources().getDrawable(R.drawable.shapeblue1));
						}
						getVerifyButton.setTextColor(getResources().getColor(R.color.titlebackgroud));
					} else {
						emailCountdown = defaultCountdown;
						getEmailVerifyButton.setText(getString(R.string.get_verify));
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
							getEmailVerifyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapeblue1));
						} else {
							getEmailVerifyButton.setBackground(getResources().getDrawable(R.drawable.shapeblue1));
						}
						getEmailVerifyButton.setTextColor(getResources().getColor(R.color.titlebackgroud));
					}
				}
				break;
				default:
					break;
            }
        }
    };
    /**
     * Shared with PhoneTextWatcher: true while the watcher's own setText is re-entering
     * onTextChanged, so that nested call only records the length.
     */
    private boolean ignoreTextChange = false;
    
    @Override
    protected void initView() {
    	super.initView();
    	titleView.setText(getResources().getString(R.string.joinchetong));
		// Preferences and editor are created here, before the registration and login callbacks can
		// use editor.
		userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = userPrefs.edit();
		
		mobile = userNameEdit.getText().toString();
	    // Reformats the number as it is typed; code that reads this field strips the inserted
	    // spaces.
	    userNameEdit.addTextChangedListener(new PhoneTextWatcher(this, userNameEdit));
	    // Only the email button goes through onClick; the other buttons are bound by @Event
	    // annotations.
	    getEmailVerifyButton.setOnClickListener(this);
    }
    
	@Override
	protected void initData() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages for every code the Handler uses: -1, 0 and 1.
		for(int i = -1; i < 2; i++) {
			handler.removeMessages(i);
		}
		// The timers may already be null after stopCountdown, hence the checks; cancel also ends
		// their background threads.
		if (phoneTimer != null) {
			phoneTimer.cancel();
		}
		if (emailTimer != null) {
			emailTimer.cancel();
		}
	}
	
	/**
	 * Cancels the countdown chosen by timerType and drops the Timer and task so startCountdown can
	 * recreate them. It then posts a reset with timerType as arg1 so the Handler restores the
	 * right button.
	 */
	private void stopCountdown() {
		if (timerType == 0) {
			if (phoneTimer != null) {
				phoneTimer.cancel();
				phoneTimer = null;
			}
			if (verifyTimerTask != null) {
				verifyTimerTask.cancel();
				verifyTimerTask = null;
			}
		} else {
			if (emailTimer != null) {
				emailTimer.cancel();
				emailTimer = null;
			}
			if (emailTimerTask != null) {
				emailTimerTask.cancel();
				emailTimerTask = null;
			}
		}
		handler.obtainMessage(-1, timerType, 0).sendToTarget();
	}
	
    /**
     * Schedules a task that posts a tick every 1000 ms, starting at once. It assumes the chosen
     * countdown is not already scheduled, since scheduling the same TimerTask twice throws
     * IllegalStateException.
     */
    private void startCountdown() {
    	if (timerType == 0) {
			if (phoneTimer == null) {
				phoneTimer = new Timer();
			}
			if (verifyTimerTask == null) {
				verifyTimerTask = new TimerTask() {
					@Override
		            public void run() {
						Message message = new Message();
		                message.what = 1;
		                message.arg1 = 0;
		                handler.sendMessage(message);
					}
				};
			}
			if (phoneTimer != null) {
				phoneTimer.schedule(verifyTimerTask, 0, 1000);
			}
    	} else {
    		if (emailTimer == null) {
    			emailTimer = new Timer();
			}
			if (emailTimerTask == null) {
				emailTimerTask = new TimerTask() {
					@Override
		            public void run() {
						Message message = new Message();
		                message.what = 1;
		                message.arg1 = 1;
		                handler.sendMessage(message);
					}
				};
			}
			if (emailTimer != null) {
				emailTimer.schedule(emailTimerTask, 0, 1000);
			}
    	}
    }
    
    /**
     * Requests a registration captcha image, keeps its key in verifyKey and decodes the returned
     * image data into the current popup; on failure only a toast is shown.
     */
    private void loadVerifyImage() {
    	String url = ServerConfig.createVerifyUrl;
    	VerifyImgModel verifyModel = new VerifyImgModel();
    	verifyModel.type = "register";
    	String json = JsonUtils2.toJson(verifyModel);
    	addSubscription(ApiRequest.request(url, json, VerifyResponseModel.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Result<VerifyResponseModel>>() {
					@Override
					public void call(Result<VerifyResponseModel> result) {
						if (result.success) {
							VerifyResponseModel data = result.data;
							verifyKey = data.key;
							Bitmap bitmap = BitmapUtil.decodeBitmap(data.verify);
					        verifyDialog.verifyImage.setImageBitmap(bitmap);
						} else {
							ToastUtil.showDefaultToast(RegistActivity.this, result.message);
						}
					}
				}));
    }
    
    /**
     * Starts the phone countdown before the request so the button locks at once; a failed response
     * stops it again. The popup is dismissed on both outcomes, and mobile comes from getVerify.
     */
    private void sendPhoneVerify(String verify) {
    	if (!sendingVerify) {
    		sendingVerify = true;
    		timerType = 0;
    		startCountdown();
    		String url = ServerConfig.createNewUserUrl;
        	SendMsgVerifyRequestModel verifyModel = new SendMsgVerifyRequestModel();
	        verifyModel.type = "register";
	        verifyModel.verify = verify;
	        verifyModel.key = verifyKey;
	        verifyModel.mobile = mobile;
	        String json = JsonUtils2.toJson(verifyModel);
	        addSubscription(ApiRequest.request(url, json, Object.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Result<Object>>() {
						@Override
						public void call(Result<Object> result) {
							sendingVerify = false;
							verifyDialog.dismiss();
							if (result.success) {
								ToastUtil.showDefaultToast(RegistActivity.this, "短信已发送");
								
							} else {
								verifyDialog.msgText.setText(result.message);
								ToastUtil.showDefaultToast(RegistActivity.this, result.message);
								timerType = 0;
								stopCountdown();
							}
						}
						
					}));
    	}
    }
    
    /**
	 * 获取验证码
	 */
	@Event(R.id.z_get_verify)
	private void getVerify(View v){
		// 用户输入的手机号
		mobile = userNameEdit.getText().toString().replaceAll(" ", "");
		// A running countdown sits between 1 and default-1 because the first tick fires at once,
		// so that range means an SMS code was requested too recently; at the default value a new
		// request may go ahead.
		if(phoneCountdown > 0 && phoneCountdown <= (defaultCountdown -1)) {
			ToastUtil.showDefaultToast(this, "手机验证码一分钟以后才能再次发送！");
		} else if(mobile == null || "".equals(mobile)) {
			ToastUtil.showDefaultToast(this, "手机号码不能为空！");
		} else if(!ValidatorUtils.isPhoneNumber(mobile)) {
			ToastUtil.showDefaultToast(this, "手机号码有误！");
		} else {
			// A new popup each time; its confirm button checks the captcha text and calls
			// sendPhoneVerify.
			verifyDialog = new VerifyCodePopup(this);
	        verifyDialog.show(verifyView);
	        loadVerifyImage();

		    verifyDialog.cancelText.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View view) {
		        	verifyDialog.dismiss();
		        }
		    });
		    verifyDialog.ensureText.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View view) {
		        	String verify = verifyDialog.verifyEdit.getText().toString().trim();
			        // An empty captcha is rejected here before any request, leaving the popup
			        // open.
			        if (verify.length() == 0) {
				        ToastUtil.showDefaultToast(RegistActivity.this, "请输入验证码");
				        return;
			        }
		        	sendPhoneVerify(verify);
		        }
		    });
		}
	}
	
	/**
	 * Sends the email code request; onClick started the email countdown beforehand, and it is
	 * stopped here only when the server reports failure.
	 */
	private void sendEmailVerify(String email) {
		String url = ServerConfig.sendVerifyEmailUrl;
    	RegistEmailVerifyRequestModel verifyModel = new RegistEmailVerifyRequestModel();
    	verifyModel.email = email;
    	verifyModel.type = "registerAccount";
    	verifyModel.userType = "0";
	    String json = JsonUtils2.toJson(verifyModel);
    	addSubscription(ApiRequest.request(url, json, Object.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Result<Object>>() {
					@Override
					public void call(Result<Object> result) {
						if (result.success) {
							ToastUtil.showDefaultToast(RegistActivity.this, "邮件已发送");
						} else {
							ToastUtil.showDefaultToast(RegistActivity.this, result.message);
							timerType = 1;
							stopCountdown();
						}
					}
					
				}));
	}
	
	/**
	 * 注册
	 */
	@Event(R.id.sign_in_button)
	private void setRegist(View v) {
		// validateInput also refreshes mobile and password, which the parameters below and the
		// later login() use.
		if (validateInput()) {
			showProgressDialog(this, "注册中...");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("loginName", mobile);
			params.put("mobile", mobile);
			String email = emailEdit.getText().toString().trim();
			params.put("email", email);
			params.put("mobileVeriCode", phoneVerifyEdit.getText().toString().replaceAll(" ", ""));
			String emailVerify = emailVerifyEdit.getText().toString().trim();
			params.put("emailVeriCode", emailVerify);
			// Image captcha fields go out empty in this request.
			params.put("imageVeriCode", "");
			params.put("imageKey", "");
			params.put("regSource", "4");
			// The password is MD5-hashed with a resource string appended, and login() computes the
			// same hash, so both requests send the same value.
			try {
				Md5Utils md5Utils = Md5Utils.getInstance();
				if (md5Utils != null) {
					encryptedPassword = md5Utils.hashString(password + getString(R.string.MD5End));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("loginPwd", encryptedPassword);
			String method = "userService_pc.regist";
			addSubscription(ApiRequest.requestMapped(params, method, Object.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Result<Object>>() {
						@Override
						public void call(Result<Object> result) {
							// The dialog is hidden before branching; on success login() sends a
							// second request with the same credentials.
							hideProgressDialog();
							Map<String, String> attributes = new HashMap<String, String>();
							if(result.success) {
								attributes.put("key1", "成功");
								StatUtils.trackEventWithProps(RegistActivity.this, "ct_0002", attributes);
								editor.apply();
								login();
							} else {
								hideProgressDialog();
								attributes.put("key1", result.message);
								StatUtils.trackEventWithProps(RegistActivity.this, "ct_0002", attributes);
								ToastUtil.showDefaultToast(RegistActivity.this, result.message);
							}
						}
						
					}));
		}
	}
	/**
	 * 检验手机号和密码
	 * 
	 * @return
	 */
	private boolean validateInput() {
		// 用户输入用户名
		mobile = userNameEdit.getText().toString().replaceAll(" ", "");
		// 用户输入密码
		password = passwordEdit.getText().toString().replaceAll(" ", "");
		//验证码
		phoneVerifyCode = phoneVerifyEdit.getText().toString().replaceAll(" ", "");
		//邮箱
		String email = emailEdit.getText().toString().trim(); 
		//邮箱验证码
		String emailVerify = emailVerifyEdit.getText().toString().trim();
		// Checks run in this order and stop at the first failure with a toast: phone empty, phone
		// format, SMS code empty, SMS code not 6 characters, password empty, password strength,
		// agreement unchecked, then the optional email. Example: "138 1234 5678" becomes
		// 13812345678 and passes the empty check.
		if (mobile == null || "".equals(mobile)) {
			ToastUtil.showDefaultToast(this, "手机号码不能为空");
			return false;
		} else if (!ValidatorUtils.isPhoneNumber(mobile)) {
			ToastUtil.showDefaultToast(this, "手机号码有误");
			return false;
		} else if (phoneVerifyCode == null || "".equals(phoneVerifyCode)) {
			ToastUtil.showDefaultToast(this,  "手机验证码不能为空");
			return false;
		} else if(phoneVerifyCode.trim().length() != 6){
			ToastUtil.showDefaultToast(this, "手机验证码输入有误");
			return false;
		} else if (password == null || "".equals(password)) {
			ToastUtil.showDefaultToast(this, "登录密码不能为空");
			return false;
		} else if (!ValidatorUtils.isStrongPassword(password)) {
			ToastUtil.showDefaultToast(this, "请输入一个长度在8-16位之间,至少同时包含大写字母、小写字母、数字三种字符且不包含空格的登录密码");
			return false;
		} else if(!agreeCheckBox.isChecked()) {
			ToastUtil.showDefaultToast(this, "请先同意用户协议");
			return false;
		} else if(!email.equals("")){
			if(!ValidatorUtils.isEmail(email)) {
				ToastUtil.showDefaultToast(this, "邮箱输入错误");
				return false;
			}
			if(TextUtils.isEmpty(emailVerify)) {
				ToastUtil.showDefaultToast(this, "邮箱验证码不能为空");
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Tapping the agreement checkbox also opens the agreement page in a WebActivity.
	 */
	@Event(R.id.cb_iagree)
    private void iagreeMent(View v){
    	WebActivity.open(this, "用户注册协议", "http://" + ServerConfig.host + "/apph5/version2/page/static/register.html");
    }
	
	@Event(R.id.back_api)
    private void back(View v){
    	finish();
    }
	@Override
    public void onBackPressed() {
		back(null);
    }
	
	/**
	 * Checked masks the password and unchecked shows it in plain text; the listener runs after the
	 * click has already flipped the box.
	 */
	@Event(R.id.seePsd)
	private void seePassword(View v) {
		if (seePsdCheckBox.isChecked()) {
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get_email_verify:
				// 用户输入的邮箱
				timerType = 1;
				String email = emailEdit.getText().toString().trim();
				// Besides the countdown range, a non-null emailTimerTask alone means a countdown
				// is scheduled, which keeps startCountdown from scheduling the same task twice.
				if(emailTimerTask != null || (emailCountdown > 0 && emailCountdown <= (defaultCountdown -1))) {
					ToastUtil.showDefaultToast(this, "邮箱验证码一分钟以后才能再次发送！");
				} else if(TextUtils.isEmpty(email)) {
					ToastUtil.showDefaultToast(this, "邮箱不能为空！");
				} else if(!ValidatorUtils.isEmail(email)) {
					ToastUtil.showDefaultToast(this, "邮箱格式有误！");
				} else {
					// The countdown starts before the request; sendEmailVerify stops it again on
					// failure.
					startCountdown();
					sendEmailVerify(email);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Groups a phone number as 3-4-4 digits by inserting spaces after the third and seventh digit,
	 * keeping the cursor beside the digit the user touched. Its own setText call re-enters
	 * onTextChanged, and the shared ignoreTextChange flag absorbs that call.
	 */
	private class PhoneTextWatcher implements TextWatcher{
		private int lastLength = 0;
		private String lastText = "";
		private int cursorPos = 0;
	    private StringBuilder formatBuilder = null;
		private Context context;
	     private EditText editText;
	     
	    public PhoneTextWatcher(Context context, EditText editText) {
	    	this.context = context;
	        this.editText = editText;
	    }
	    
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Past 11 digits nothing is reformatted; only a toast appears.
			if (s.toString().replaceAll(" ", "").length() > 11) {
				ToastUtil.showDefaultToast(context, "手机号码长度不正确");
			} else if(ignoreTextChange) {
				lastLength = editText.getText().toString().replaceAll(" ", "").length();
				ignoreTextChange = false;
				return;
			} else {
				formatBuilder = new StringBuilder();
		        
				cursorPos = editText.getSelectionEnd();
				String str = editText.getText().toString().replaceAll(" ", "");
			    formatBuilder.append(str);
			    int len = str.length();
			    // lastLength is the digit count after the previous change, so a count at least as
			    // large means typing or pasting, and a smaller one means deletion.
			    if(len >= lastLength){
			        lastText = editText.getText().toString();
			        lastLength = len;
			        int k = 0;
			        // Spaces go after raw indexes 2 and 6, and only when a later digit exists (i <
			        // len-1); k shifts each insert past spaces already added. Example: 13812345678
			        // gives 138 1234 5678, and 1381 gives 138 1, while 138 stays 138.
			        for(int i=0;i<len-1;i++){
			            if(i==2||i==6){
			                k ++;
			                formatBuilder.insert(i+k, " ");
			                ignoreTextChange = true;
			            }
			        }
			        if(ignoreTextChange == true){
			            editText.setText(formatBuilder.toString());
			            // When the character before the old cursor is now a space, the cursor
			            // jumps past it. Example: typing the fourth digit of 1381 leaves the
			            // cursor at 4; 138 1 has a space at index 3, so the cursor goes to 5.
			            if(formatBuilder.charAt(cursorPos-1)==' '){
			                editText.setSelection(cursorPos+1);
			            }else{
			                editText.setSelection(cursorPos);
			            }
			        }
			    }else{
			        lastText = editText.getText().toString();
			        lastLength = len;
			        // Three digits left means the last separator is being removed, so setText
			        // writes the bare digits and the cursor goes to 3. Example: deleting the 1
			        // from 138 1 leaves 138 with a trailing space, which is rewritten as 138.
			        if(len == 3){
			            ignoreTextChange = true;
			            cursorPos = 3;
			        }else{
			        	int k = 0;
			        	for(int i=0;i<len-1;i++){
				            if(i==2||i==6){
				                k ++;
				                formatBuilder.insert(i+k, " ");
				                ignoreTextChange = true;
				            }
				        }
		    		}
			        if(ignoreTextChange == true){
			            editText.setText(formatBuilder.toString());
			            // Here the old text is checked instead, so a cursor that sat just after a
			            // space moves back one; cursorPos > 0 guards the start of the field.
			            if(cursorPos >0 && lastText.charAt(cursorPos-1)==' '){
			                editText.setSelection(cursorPos-1);
			            }else{
			            	editText.setSelection(cursorPos);
			            }
			        }
			    }
			}
		}
	}
	
	/**
	 * 登录
	 */
	private void login() {
		// Logs in with the credentials just registered, hashing the password the same way
		// setRegist did.
		Md5Utils md5Utils = Md5Utils.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		final String hashedPassword = md5Utils.hashString(password + getString(R.string.MD5End));
		params.put("loginName", mobile);
		params.put("password", hashedPassword);
		params.put("loginType", "android");
		params.put("loginIP", NetworkUtils.getIpAddress());
		String method = "userService_pc.login";
		addSubscription(ApiRequest.requestMapped(params, method, LoginResponseModel.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Result<LoginResponseModel>>() {
					@Override
					public void call(Result<LoginResponseModel> result) {
						Map<String, String> attributes = new HashMap<String, String>();
						hideProgressDialog();
						// On success the session data goes to UserPrefs and to static fields of
						// AppConfig, then push, location and timer services are started with
						// explicit package names.
						if (result.success) {
							attributes.put("key1", "成功");
							StatUtils.trackEventWithProps(RegistActivity.this, "ct_0003", attributes);
							LoginResponseModel loginResponse = result.data;
							LogUtils.logVerbose(loginResponse.toString());
							// These edits only reach storage with the apply call in whichever
							// branch below runs.
							editor.putString("username", mobile);
							editor.putString("password", hashedPassword);
							UserPrefs.saveAddress(String.valueOf(loginResponse.getOldUserId()));
							UserPrefs.saveEmail(loginResponse.loginToken);
							UserPrefs.saveAvatar(String.valueOf(loginResponse.getNewUserId()));
							AppConfig.oldUserId = String.valueOf(loginResponse.getOldUserId());
							AppConfig.sessionId = loginResponse.getLoginToken();
							AppConfig.newUserId = String.valueOf(loginResponse.getNewUserId());
							AppConfig.userId = String.valueOf(loginResponse.getNewUserId());
							UserPrefs.saveToken(mobile);
							// Push delivery is resumed if it had been stopped for this app.
							if(JPushInterface.isPushStopped(RegistActivity.this)) {
								JPushInterface.resumePush(RegistActivity.this);
							}
							Intent pushServiceIntent = new Intent(RegistActivity.this, JpushRegistService.class);
							pushServiceIntent.setPackage("com.dorbedor.app");
							startService(pushServiceIntent);
							Intent intent = new Intent(RegistActivity.this, BaiduDingWeiService.class);
							intent.setPackage("com.dorbedor.app");
							startService(intent);
							Intent timerIntent = new Intent(RegistActivity.this,TimerService.class);
							timerIntent.setPackage("com.dorbedor.app");
							startService(timerIntent);

							UserPrefs.saveFlag(false);
							Intent modifyPasswordIntent = null;
							// A getSimplePwd value of "0" opens the password change screen with
							// extras and FLAG_ACTIVITY_CLEAR_TOP. Any other value stores the new
							// user id and session id and opens CertificatActivity. Both branches
							// finish this screen.
							if (loginResponse.getSimplePwd().equals("0")) {
								editor.putBoolean("isSimplePassword", true);
								editor.apply();
								ToastUtil.showDefaultToast(RegistActivity.this, "密码过于简单，请修改密码后重新登录");
								modifyPasswordIntent = new Intent(RegistActivity.this, ModifiLoginPsdActivity.class);
								modifyPasswordIntent.putExtra("isFromLogin", true);
								modifyPasswordIntent.putExtra("type", "0");
								modifyPasswordIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(modifyPasswordIntent);
								finish();
							}else {
								editor.putBoolean("isSimplePassword", false);
								editor.putString("isNewUserId", AppConfig.newUserId);
								editor.putString("isNewToken", AppConfig.sessionId);
								editor.apply();
								startActivity(new Intent(RegistActivity.this, CertificatActivity.class));
								finish();
							}
						} else {
							// A failed login only tracks and shows the message, and the screen
							// stays open.
							attributes.put("key1", result.message);
							StatUtils.trackEventWithProps(RegistActivity.this, "ct_0003", attributes);
							ToastUtil.showDefaultToast(RegistActivity.this, result.message);
						}
					}

				}));
	}
}
