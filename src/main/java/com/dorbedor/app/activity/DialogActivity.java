/*
 * Shows one of several popup dialogs in a bare Activity, choosing the layout, data and behaviour
 * from extras in the launching Intent. onCreate reads the extras, inflates the layout given by the
 * "contentView" extra, and initLayout dispatches on that layout id to one setup method, which
 * finds views and attaches click handlers. The order dialog is the most involved: a Timer posts
 * once-per-second ticks to a main-thread Handler that counts down and closes the dialog. It also
 * drags a slide panel through a GestureDetector, and a "grab" button sends a network request and
 * then dials the contact. The gesture listener, Handler, Timer and network callbacks share this
 * activity's fields.
 */
package com.dorbedor.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.activity.home.LookWayActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.model.PushMessageModel;
import com.dorbedor.app.model.request.GrabOrderRequestModel;
import com.dorbedor.app.model.response.LoginResponseModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TrackingApi;
import com.dorbedor.app.utils.net.NetworkUtils;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.webview.WebActivity;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves exactly one dialog kind, fixed by layoutId; fields for the other kinds stay
 * unused.
 */
public class DialogActivity extends Activity {

	/**
	 * Zero means the Intent carried no layout, so no content view is set and initLayout matches no
	 * case.
	 */
	private int layoutId = 0;
	private View contentView;
	private PushMessageModel pushModel;
	private String dialogText;

	TextView countdownText;
	private Context context;
	LinearLayout slideLayout;

	/**
	 * Ad-dialog inputs from the Intent: background image, detail page address, and the id recorded
	 * when the checkbox is ticked.
	 */
	private String    imgUrl;
	private String    detailUrl;
	private String	  adId;
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		context = this;

		Intent intent = getIntent();
		layoutId = intent.getIntExtra("contentView", 0);
		pushModel = (PushMessageModel) intent.getSerializableExtra("pushModel");
		dialogText = intent.getStringExtra("dialogText");
		String sendLeftTime = intent.getStringExtra("sendLeftTime");
		imgUrl = intent.getStringExtra("imgUrl");
		detailUrl = intent.getStringExtra("detailUrl");
		adId = intent.getStringExtra("adId");

		// With no "sendLeftTime" extra, countdownSeconds keeps its default 0, so the first tick
		// drops it to -1 and closes the order dialog at once.
		if(!TextUtils.isEmpty(sendLeftTime)) {
			// Integer.valueOf throws NumberFormatException if the extra is not a plain integer,
			// which would abort onCreate.
			countdownSeconds = Integer.valueOf(sendLeftTime);
			// 如果后台抢单限时有问题时，代替解决
			if(countdownSeconds < 0
					&& pushModel != null) {
				// Calling equals on getServiceId() requires a non-null service id whenever the
				// time left is negative; for example "-3" with service "5" becomes 300 seconds,
				// any other service 180.
				if(pushModel.getServiceId().equals("5")) {
					// 货运
					countdownSeconds = 60 * 5;
				}
				else {
					countdownSeconds = 60 * 3;
				}
			}
		}

		// contentView is only set here, so each setup method relies on a non-zero layout id having
		// been passed.
		if (layoutId != 0) {
			contentView = View.inflate(this, layoutId, null);
			setContentView(contentView);
		}

		initLayout();
	}

	@Override
	protected void onDestroy() {
		// Stops the Timer before the activity goes away so no further tick reaches the Handler and
		// touches views of a destroyed dialog.
		resetCountdown();
		super.onDestroy();
	}

	private void initLayout(){
		// Night and cargo order layouts share setupOrderDialog because they hold the same view
		// ids; setupOrderDialog branches on the service id, not on the layout.
		switch(this.layoutId){
		case R.layout.orderremmind:
			setupRemindDialog();
			break;
		case R.layout.myorder_reminddialog:
		case R.layout.myorder_reminddialog_night:
		case R.layout.myorder_reminddialog_cargo:
			setupOrderDialog();
			break;

		case R.layout.system_window_layout:
			setupPermissionDialog();
			break;
		case R.layout.mypopup_quit:
			setupQuitDialog();
			break;
		case R.layout.ads_dialog:
			setupAdsDialog();
			break;	

		default:
			break;
		}
	}

	private void setupAdsDialog() {
		final CheckBox cb = (CheckBox) contentView.findViewById(R.id.ads_cb);
		ImageView iv_close = (ImageView) contentView.findViewById(R.id.ads_close);
		ImageView iv_detail = (ImageView) contentView.findViewById(R.id.ads_detail);
		ImageView iv_bg = (ImageView) contentView.findViewById(R.id.ads_bg);
		ImageUtils.loadImage(context,imgUrl,iv_bg);  
		// setCompoundDrawables draws using the drawable's bounds, so the bounds are set first to
		// fix the checkbox image at 50 by 50 pixels instead of its intrinsic size.
		Drawable nav_up=getResources().getDrawable(R.drawable.checkbox_ads);   
		nav_up.setBounds(0, 0, 50, 50);
		cb.setCompoundDrawables(nav_up, null, null, null);  //设置选框的大小 

		iv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A ticked checkbox appends this ad's id to a stored list through
				// UserPrefs.appendSearchItem, on both close and detail paths, before the dialog
				// closes.
				if(cb.isChecked()){
					UserPrefs.appendSearchItem(adId);
				}
				finish();
			}
		});
		iv_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(cb.isChecked()){
					UserPrefs.appendSearchItem(adId);
				}

				// The detail page opens before finish so the web screen replaces this dialog
				// rather than the screen beneath it.
				WebActivity.open(DialogActivity.this, "活动详情", detailUrl);
				finish();
			}
		});
	} 

	/**
	 * Views of the quit dialog, shown when the account is reported as signed in on another phone.
	 */
	private TextView cancelQuitText;
	private TextView enterQuitText;
	private TextView quitMsgText;
	private void setupQuitDialog() {
		cancelQuitText = (TextView) contentView.findViewById(R.id.cancelQuit);
		enterQuitText = (TextView) contentView.findViewById(R.id.enterQuit);
		quitMsgText = (TextView) contentView.findViewById(R.id.quit_msg);

		// The message embeds the current local time, formatted as hours and minutes such as 09:05,
		// as the time of the other sign-in.
		long time = System.currentTimeMillis();
		SimpleDateFormat  format = new SimpleDateFormat("HH:mm");
		Date   date = new Date(time);
		String content = "您的账号于" + format.format(date) + "在另一台手机登录，若非本人操作，则密码可能已经泄露，建议前往www.service-portal.example修改密码";

		quitMsgText.setText(content);

		cancelQuitText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cancel choice logs out and closes; the confirm choice instead tries to sign
				// back in.
				AuthUtils.logout(DialogActivity.this, "");
				finish();
			}
		});

		enterQuitText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Credentials come from the "userInfo" preferences; missing keys yield empty
				// strings, which are still sent to the login call.
				SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				String loginName = sp.getString("username", "").trim();
				String password = sp.getString("password", "").trim();
				LogUtils.logVerbose("username: " + loginName);

				// Passes the application instance so the failure toast does not depend on this
				// activity, which finishes when the request completes.
				login(DorbedorApplication.instance, loginName, password);
			}
		});		
	}

	/**
	 * Sends the credentials plus the device IP and a fixed "android" login type to the
	 * "userService_pc.login" service. The request runs on the IO scheduler and the result is
	 * handled on the main thread, where views and preferences are updated.
	 */
	private void login(final Context context, String loginName, String password) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginName", loginName);
		params.put("password", password);
		params.put("loginType", "android");
		String loginIp = NetworkUtils.getIpAddress();
		params.put("loginIP", loginIp);
		ApiRequest.requestMapped(params, "userService_pc.login", LoginResponseModel.class)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<Result<LoginResponseModel>>() {
			@Override
			public void call(Result<LoginResponseModel> result) {
				// On success the returned login token is stored through UserPrefs and copied into
				// AppConfig.sessionId, and a stored flag is cleared.
				if (result.success) {
					LoginResponseModel loginModel = result.data;
					UserPrefs.saveEmail(loginModel.getLoginToken());
					AppConfig.sessionId = loginModel.getLoginToken();
					UserPrefs.saveFlag(false);
				} else {
					// On failure the server message is shown and the user is logged out, so a
					// rejected re-login ends the session.
					ToastUtil.showDefaultToast(context, result.message);
					AuthUtils.logout(DialogActivity.this, "");
				}

				// The dialog closes after either outcome, but only once a result is delivered;
				// until then it stays open.
				finish();
			}
		});
	}

	private void setupRemindDialog() {
		TextView contentText = (TextView) contentView.findViewById(R.id.content);
		TextView lookText = (TextView) contentView.findViewById(R.id.look);
		contentText.setText(dialogText);
		lookText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				// Posts a refresh event on the default EventBus so subscribers elsewhere reload
				// before this dialog closes.
				EventBus.getDefault().post(new EventMessages.RefreshEvent3());
				finish();
			}
		});
	}

	/**
	 * The Timer and its task run off the main thread; they only post messages, and the Handler
	 * does the view work.
	 */
	Timer   timer          = null;
	private int     countdownSeconds;
	/**
	 * Nulls the Timer and task after cancelling because a cancelled Timer or TimerTask cannot be
	 * scheduled again; startCountdown then builds new ones.
	 */
	private void resetCountdown() {
		if(null != timer) {
			timer.cancel();
			timer = null;
		}
		if(null != countdownTask) {
			countdownTask.cancel();
			countdownTask = null;
		}

		// Leaves the counter at three minutes, the value the next countdown starts from if nothing
		// else sets it.
		countdownSeconds = 3 * 60;
	}

	//定义一个线程任务，每隔1秒中发送一条消息
	private TimerTask countdownTask;
	/**
	 * Starts with no delay and repeats every second; each run posts message 4, which the Handler
	 * treats as one tick.
	 */
	private void startCountdown() {
		if(null == timer) {
			timer = new Timer();
		}

		if(null == countdownTask) {
			countdownTask = new TimerTask() {
				@Override
				public void run() {
					// A plain Message with what set to 4 is enough; the Handler reads nothing else
					// from it.
					Message message = new Message();
					message.what = 4;
					handler.sendMessage(message);   
				}
			};
		}

		timer.schedule(countdownTask, 0, 1000);//每1秒执行一次
	}

	LinearLayout.LayoutParams slideLayoutParams = null;
	/**
	 * Requires a non-null pushModel, since its getters are called without checks from here on.
	 */
	private void setupOrderDialog() {
		gestureDetector = new GestureDetector(context, gestureListener);

		String  serviceId = pushModel.getServiceId();
		boolean showPacket = false;
		// A red-packet value of "1" sets showPacket; any other value or null leaves it false.
		if(null != pushModel.getHasRedPacket()) {
			showPacket = pushModel.getHasRedPacket().equals("1");
		}

		// Night mode holds only when isMidnight is exactly "1"; it changes which header flag the
		// survey and damage orders use.
		boolean isMidnight = (pushModel.getIsMidnight() != null &&
				pushModel.getIsMidnight().equals("1"));

		ImageView   clear        = (ImageView) contentView.findViewById(R.id.orderRemindClear);      
		ImageView   stateFlagImg   = (ImageView) contentView.findViewById(R.id.imgStateTag);
		TextView    distance     = (TextView) contentView.findViewById(R.id.orderRemindDistance);
		TextView    reapmoney    = (TextView) contentView.findViewById(R.id.reapmoney);
		TextView    principalCompanyLabel     = (TextView) contentView.findViewById(R.id.principalCompanyLabel);
		TextView    principalCompany     = (TextView) contentView.findViewById(R.id.principalCompany);
		TextView    caseaddress  = (TextView) contentView.findViewById(R.id.caseAddress);
		countdownText = (TextView) contentView.findViewById(R.id.timeTag);
		slideLayout = (LinearLayout) contentView.findViewById(R.id.slideLinear);
		Button graBtn            = (Button) contentView.findViewById(R.id.grabBtn);
		TextView watchAll            = (TextView) contentView.findViewById(R.id.watchAll);
		TextView  ignoreOrder        = (TextView) contentView.findViewById(R.id.ignoreOrder);

		// The slide panel's parent must be a LinearLayout for this cast; the starting top margin
		// is saved so drags can measure their distance and snap back.
		slideLayoutParams = (LinearLayout.LayoutParams) slideLayout.getLayoutParams();
		originalTopMargin = slideLayoutParams.topMargin;
		startCountdown();

		// Service ids "5", "1", "7" and "10" each fill their own fields and header flag; any other
		// id gets only the shared distance, fee and address set below.
		if ("5".equals(serviceId)){
			TextView    acciremindtime   = (TextView) contentView.findViewById(R.id.applyTime);
			TextView    client           = (TextView) contentView.findViewById(R.id.client);
			TextView    goodsname        = (TextView) contentView.findViewById(R.id.goodsname);
			TextView    transportToolnum = (TextView) contentView.findViewById(R.id.transportTool);
			TextView	accidentDesc     = (TextView) contentView.findViewById(R.id.accidentDesc);		

			// An empty task type gets the same cargo flag as the goods type; unknown non-empty
			// types fall through to the generic flag.
			if(TextUtils.isEmpty(pushModel.getTaskType())) {
				stateFlagImg.setImageResource(R.drawable.headflag_cargo);
			} else if(AppConfig.goodsTaskType.equals(pushModel.getTaskType())){
				stateFlagImg.setImageResource(R.drawable.headflag_cargo);
			} else if(AppConfig.machineTaskType.equals(pushModel.getTaskType())){
				stateFlagImg.setImageResource(R.drawable.tasktype_machine);
			} else if(AppConfig.propertyTaskType.equals(pushModel.getTaskType())){
				stateFlagImg.setImageResource(R.drawable.tasktype_property);
			} else if(AppConfig.dutyTaskType.equals(pushModel.getTaskType())){
				stateFlagImg.setImageResource(R.drawable.tasktype_duty);
			} else {
				stateFlagImg.setImageResource(R.drawable.tasktype_others);
			}	

			// With no time limit the field is blanked instead of showing the sentence around a
			// missing value.
			acciremindtime.setText(pushModel.getPushAskforTime()==null?"":"请按时限要求在" +pushModel.getPushAskforTime() + "前到达");

			String str = "事故简述：" + pushModel.getLossDesc() ;
			SpannableStringBuilder builder = new SpannableStringBuilder(str);
			AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18,true);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.titlebackgroud));
			// Characters 0 to 5 are exactly the five-character label before the description, so
			// only the label is enlarged to 18 dp and recoloured.
			builder.setSpan(sizeSpan, 0, 5,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			builder.setSpan(foregroundColorSpan, 0, 5,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			accidentDesc.setText(builder);

			// The null checks on pushModel itself cannot fail here, since earlier lines already
			// called its getters; only null field values are blanked.
			client.setText(pushModel==null || pushModel.getEntrusterName() == null? "" : pushModel.getEntrusterName());
			goodsname.setText(pushModel==null || pushModel.getCargoName() == null? "" : pushModel.getCargoName());
			transportToolnum.setText(pushModel==null || pushModel.getTransportDesc() == null? "":pushModel.getTransportDesc());

		}else if("1".equals(serviceId)) {
			LinearLayout tagLayout = (LinearLayout) contentView.findViewById(R.id.tagLayout);
			TextView    simpleText = (TextView) contentView.findViewById(R.id.simpleText);
			TextView    quickText = (TextView) contentView.findViewById(R.id.fastCompensateText);

			// The tag row appears when isSimple is "1" or "2" or isFast is "1"; each tag inside is
			// then shown or hidden on its own condition.
			boolean show = "1".equals(pushModel.getIsSimple()) || "2".equals(pushModel.getIsSimple())
					|| "1".equals(pushModel.getIsFast());

			if(show){
				tagLayout.setVisibility(View.VISIBLE);

				if("1".equals(pushModel.getIsSimple()) || "2".equals(pushModel.getIsSimple())){
					simpleText.setVisibility(View.VISIBLE);
				}else{
					simpleText.setVisibility(View.GONE);
				}

				if("1".equals(pushModel.getIsFast())){
					quickText.setVisibility(View.VISIBLE);
				}else{
					quickText.setVisibility(View.GONE);

				}
			}else{
				tagLayout.setVisibility(View.GONE);
			}


			// For order types "1" and "2", night mode wins over the simple flag; for example
			// isMidnight "1" with isSimple "2" still shows the night flag.
			if("1".equals(pushModel.getOrderType())){
				int flagid = R.drawable.headflag_survey;

				if(isMidnight) {
					flagid = R.drawable.headflag_nightsurvey;
				}  else { 				
					if("1".equals(pushModel.getIsSimple())|| "2".equals(pushModel.getIsSimple())){
						flagid = R.drawable.headflag_simple_survey;
					}
				}

				stateFlagImg.setImageResource(flagid);

			} else if ("2".equals(pushModel.getOrderType())) {

				int drawableId = R.drawable.headflag_damage;

				if(isMidnight) {
					drawableId = R.drawable.headflag_nightdamage;
				}  else {
					if("1".equals(pushModel.getIsSimple())|| "2".equals(pushModel.getIsSimple())){
						drawableId = R.drawable.headflag_simple_damage;
					}
				}

				stateFlagImg.setImageResource(drawableId);
			} else if("3".equals(pushModel.getOrderType())) {

				int drawableId = R.drawable.headflag_wusun;             
				if(isMidnight) {
					drawableId = R.drawable.headflag_wusun;
				}  else { 				
					if("1".equals(pushModel.getIsSimple())|| "2".equals(pushModel.getIsSimple())){
						drawableId = R.drawable.headflag_wusun;
					}
				}

				stateFlagImg.setImageResource(drawableId);
			} else {

				int drawableId = R.drawable.headflag_nightother;
				if(isMidnight) {
					drawableId = R.drawable.headflag_nightother;
				}  else {
					drawableId = R.drawable.headflag_nightother;
				}

				stateFlagImg.setImageResource(drawableId);
			}

			principalCompany.setText(pushModel.getBuyerUserName() == null ? "" : pushModel.getBuyerUserName());
		}  else if ("7".equals(serviceId)) {

			// Service 7 order types map to flags by exact value, except that any type beginning
			// with "75" shares one flag; other types keep the layout's default image.
			if ("71".equals(pushModel.getOrderType())) {
				stateFlagImg.setImageResource(R.drawable.headflag_visit);
			} else if ("7300".equals(pushModel.getOrderType())) {
				stateFlagImg.setImageResource(R.drawable.headflag_companion);
			} else if ("7200".equals(pushModel.getOrderType())) {
				stateFlagImg.setImageResource(R.drawable.headflag_followhurt);
			} else if ("72".equals(pushModel.getOrderType()) || "7400".equals(pushModel.getOrderType())) {
				stateFlagImg.setImageResource(R.drawable.headflag_timemediate);
			}else if(pushModel.getOrderType() != null && pushModel.getOrderType().startsWith("75")) {
				stateFlagImg.setImageResource(R.drawable.headflag_hurtsurvey);
			} else if("7101".equals(pushModel.getOrderType()) ){
				stateFlagImg.setImageResource(R.drawable.headflag_hurtchakan);
			} else if("7102".equals(pushModel.getOrderType()) ){
				stateFlagImg.setImageResource(R.drawable.headflag_hurtdingsun);
			}

			principalCompany.setText(pushModel.getBuyerUserName() == null ? "" : pushModel.getBuyerUserName());
			TextView    simpleText = (TextView) contentView.findViewById(R.id.simpleText);
			TextView    quickText = (TextView) contentView.findViewById(R.id.fastCompensateText);
			simpleText.setVisibility(View.GONE);
			quickText.setVisibility(View.GONE);

		} else if ("10".equals(serviceId)) {
			int drawableId = R.drawable.headflag_free;
			stateFlagImg.setImageResource(drawableId);
			principalCompanyLabel.setText("服务内容：");


			//1、如果有文字标签，直接用这个标签
			if(!TextUtils.isEmpty(pushModel.getOrderTypeLabel()) ) {
				principalCompany.setText(pushModel.getOrderTypeLabel());
			} else {
				if(TextUtils.isEmpty(pushModel.getOrderType())) {
					principalCompany.setText("");
				} else {
					if("100101".equals(pushModel.getOrderType()))
					{
						principalCompany.setText("取车");
					} else if("100102".equals(pushModel.getOrderType()))
					{
						principalCompany.setText("监修");
					}

					else if("100103".equals(pushModel.getOrderType()))
					{
						principalCompany.setText("送车");
					}
				}


			}



		}

		// Null mileage and fee become empty inside their fixed wording instead of printing "null".
		distance.setText("距您" + (pushModel.getMileage()==null?"":pushModel.getMileage()) + "公里");
		reapmoney.setText("￥" + (pushModel.getReapMoney()==null?"":pushModel.getReapMoney()) + "元");
		caseaddress.setText(pushModel.getWorkAddress()==null?"":pushModel.getWorkAddress());


		// All touches on the slide panel go to the gesture detector, whose callbacks post messages
		// 0 and 1 to the Handler.
		slideLayout.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});

		graBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isGrabbing blocks repeat taps while a grab request is in flight; the network
				// callback clears it.
				if(!isGrabbing) {
					isGrabbing = true;
					grabOrder(pushModel);
				}
			}
		});

		watchAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatUtils.trackEvent(DialogActivity.this,"ct_0009", "click");
				finish();
				// NEW_TASK is added so the home screen starts as its own task after this dialog
				// finishes.
				Intent intent = new Intent(context, HomeNewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});

		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				StatUtils.trackEvent(DialogActivity.this,"ct_0005", "click");
				finish();
			}
		});

		ignoreOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatUtils.trackEvent(DialogActivity.this,"ct_0008", "click");
				finish();
			}
		});
	}

	private void setupPermissionDialog() {
		// Guards against no content view having been inflated, in which case the dialog stays
		// empty.
		if(null != contentView) {
			TextView cancelText = (TextView) contentView.findViewById(R.id.cancelText);
			TextView okText = (TextView) contentView.findViewById(R.id.okText);
			TextView contentText = (TextView) contentView.findViewById(R.id.contentText);

			contentText.setText("安途需要您的授权才能正常运行，请点击确定，进入设置界面，然后进入权限管理，允许定位权限。");

			cancelText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			okText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens the app's system settings page for granting permission; the dialog
					// closes either way.
					PermissionUtils.openAppSettings(DialogActivity.this);
					finish();
				}
			});
		}
	}

	/**
	 * Built in setupOrderDialog, so it exists only for the order layouts that install the touch
	 * listener.
	 */
	GestureDetector gestureDetector;
	private OnGestureListener gestureListener = new OnGestureListener() {
		// Set by onDown when a press lands inside the slide panel; while true, each scroll or
		// fling posts message 0 to move the panel.
		boolean touchedSlide = false;

		@Override  
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float  distanceY) {
			// distanceY is the previous minus the current Y, so an upward drag gives a positive
			// value that the Handler subtracts from the top margin.
			scrollDistanceY = distanceY;
			if(touchedSlide) {
				handler.sendEmptyMessage(0);
			}
			// A finger below where the gesture started sends message 1 right after message 0, so
			// downward drags snap the panel back.
			if(e2.getY() > e1.getY()) {
				handler.sendEmptyMessage(1);
			}
			return true;  
		}     

		@Override
		public void onShowPress(MotionEvent e) {

		}  

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if(touchedSlide) {
				handler.sendEmptyMessage(0);
			}
			// A fling snaps back when moving down or when it travels 50 pixels or more upward;
			// only short upward flings leave the panel where it is.
			float offset = e1.getY() - e2.getY();
			if(e2.getY() > e1.getY() || offset >= 50) {
				handler.sendEmptyMessage(1);
			}
			return true;  
		}    

		// Event coordinates are relative to the slide panel, so this checks the press lies within
		// its width and height before marking the slide as touched.
		@Override
		public boolean onDown(MotionEvent e) {
			//判断是否在滑动区域            
			if(e.getX() >= 0
					&& e.getX() < DialogActivity.this.slideLayout.getWidth()
					&& e.getY() >= 0
					&& e.getY() < DialogActivity.this.slideLayout.getHeight()) {
				e.getX();
				e.getY();
				touchedSlide = true;
			}
			return true;
		}     

		@Override
		public void onLongPress(MotionEvent e) {

		}    
	};
	float originalTopMargin = 0f;
	float scrollDistanceY = 0f;
	/**
	 * A no-argument Handler binds to the looper of the thread that creates the activity, the main
	 * thread, so timer ticks and gesture moves update views safely.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 moves the panel by the last scroll step; for example a top margin of
				// 10 and a scroll of 15 gives -5.
				DialogActivity.this.slideLayoutParams.topMargin =  (int) (DialogActivity.this.slideLayoutParams.topMargin - scrollDistanceY);

				// 增加最大的位移
				float  diff = (originalTopMargin - DialogActivity.this.slideLayoutParams.topMargin);
				// diff is how far the panel has risen from its start; below 200 pixels it only
				// moves, and at 200 or more the route screen opens.
				if(diff < 200) {
					DialogActivity.this.slideLayout.setLayoutParams(DialogActivity.this.slideLayoutParams);
				} else {
					DialogActivity.this.slideLayout.setLayoutParams(DialogActivity.this.slideLayoutParams);
					StatUtils.trackEvent(DialogActivity.this,"ct_0007", "click");
					Intent intent = new Intent(context, LookWayActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Copies the push's order, contact, location and service fields into a
					// GrabOrderModel, the extra the route screen reads under "grabOrderModel".
					GrabOrderModel model = new GrabOrderModel();
					model.setBuyerUserName(pushModel.getBuyerUserName());
					model.setLinkMan(pushModel.getConnName());
					model.setLinkTel(pushModel.getConnPhone());
					model.setDealStat(pushModel.getDealStat());
					model.setDealStatLabel(pushModel.getDealStatLabel());
					model.setLatitude(pushModel.getLatitude());
					model.setLongtitude(pushModel.getLongtitude());
					model.setOrderNo(pushModel.getOrderNo());
					model.setCaseNo(pushModel.getCaseNo());
					model.setId(pushModel.getOrderId());
					model.setOrderTypeLabel(pushModel.getOrderTypeLabel());
					model.setOrderType(pushModel.getOrderType());
					model.setWorkAddress(pushModel.getWorkAddress());
					model.setServiceId(pushModel.getServiceId());
					intent.putExtra("grabOrderModel", model);
					context.startActivity(intent);
					finish();
				}
				break;
			case 1:
				// Message 1 restores the saved starting margin, returning the panel to where it
				// was before the drag.
				DialogActivity.this.slideLayoutParams.topMargin = (int) originalTopMargin;
				DialogActivity.this.slideLayout.setLayoutParams(DialogActivity.this.slideLayoutParams);
				break;
			case 4:
				// Message 4 is one second; the number shown is the count after decrementing, so a
				// start of 180 first shows 179.
				DialogActivity.this.countdownSeconds--;
				DialogActivity.this.countdownText.setText(String.valueOf(DialogActivity.this.countdownSeconds));
				// At zero or below the dialog closes and the Timer is cancelled so ticks stop
				// arriving.
				if(DialogActivity.this.countdownSeconds <= 0) {
					// 防御，超过一定的时间，关闭掉
					finish();
					resetCountdown();
				}
				break;
			}
		}
	};

	private boolean isGrabbing = false;
	/**
	 * Requires an order id that Long.valueOf can parse; a non-numeric id throws before any request
	 * is sent.
	 */
	private void grabOrder(final PushMessageModel pushMessage) {
		String    url = ServerConfig.orderBaseUrl + "common/order/grabOrder.jhtml";
		GrabOrderRequestModel requestModel = new GrabOrderRequestModel();
		requestModel.setOrderId(Long.valueOf(pushMessage.getOrderId()));
		requestModel.setAddress(pushMessage.getWorkAddress());
		requestModel.setLongitude(pushMessage.getLongtitude());
		requestModel.setLatitude(pushMessage.getLatitude());
		requestModel.setServiceId(pushMessage.getServiceId());
		final Map<String, String> params = new HashMap<>();

		// Sends the request model as a JSON body to the order server's grab endpoint, on the IO
		// scheduler, with the result handled on the main thread.
		ApiRequest.requestRaw(url, JsonUtils2.toJson(requestModel))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<Result>(){
			@Override
			public void call(Result result) {
				if( result.success ) {
					String resultString = (String) result.data;

					try {
						if( !TextUtils.isEmpty(resultString) ) {
							// A JSONException here, from a body that is not a JSON object, skips
							// the dialing step, but the dialog still closes below.
							JSONObject  resultObject = new JSONObject(resultString);
							String  isRecordTrack = resultObject.optString("isRecordTrack");
							// When the server answers with "isRecordTrack" equal to "1", tracked
							// orders are fetched.
							if ("1".equals(isRecordTrack)) {
								TrackingApi.fetchTrackOrders(DialogActivity.this);
							}
						}

						// A successful grab opens the dialer with the contact's number filled in;
						// ACTION_DIAL waits for the user to place the call.
						if(pushMessage.getConnPhone() != null) {
							params.put("key1", "成功");
							StatUtils.trackEventWithProps(DialogActivity.this, "ct_0006", params);

							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pushMessage.getConnPhone()));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							// Without a contact number the same event is recorded with a different
							// property value and the user is told dialing is not possible.
							params.put("key1", "未获取到车主电话，无法拨打");
							StatUtils.trackEventWithProps(DialogActivity.this, "ct_0006", params);

							ToastUtil.showDefaultToast(context, "未获取到车主电话，无法拨打");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
				else {
					ToastUtil.showDefaultToast(DialogActivity.this, result.message);
				}

				// Clears the guard and closes the dialog after any delivered result, success or
				// failure.
				isGrabbing = false;
				finish();
			}
		});
	}
}
