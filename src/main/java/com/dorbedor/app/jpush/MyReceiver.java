/*
 * Handles broadcasts from the cn.jpush.android push SDK. When a broadcast carries a non-empty JSON
 * extra, onReceive parses it into PushMessageModel, picks an alert tone from the "sound"
 * preference, and dispatches on the message's apsType to a helper. Depending on the type, a helper
 * posts a notification, opens AlarmActivity or DialogActivity, logs out, or deletes local trace
 * rows. The tone is then played through one shared MediaPlayer. onReceive fills the instance
 * fields mContext, userPrefs, pushMessage and soundResId before any helper runs, and the helpers
 * read those fields rather than their parameters. A second stage of onReceive then logs each
 * action and routes taps on opened notifications.
 */
package com.dorbedor.app.jpush;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.DialogActivity;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.activity.work.GoodsOrderDetailActivity;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.alarm.AlarmActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.fragments.RedPkgActivity;
import com.dorbedor.app.model.GrabOrderTimeModel;
import com.dorbedor.app.model.PushMessageModel;
import com.dorbedor.app.model.dao.TraceOrderModel;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ValidatorUtils;
import com.dorbedor.app.utils.AppSettings;
import com.google.gson.reflect.TypeToken;


import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

/**
 * Per-broadcast state is kept in fields, so the order inside onReceive matters: the context,
 * preferences, parsed message and tone id must be set before the dispatch calls that read them.
 */
@SuppressLint("NewApi")
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Context of the latest broadcast; the handler and helpers start activities and show toasts
	 * through it.
	 */
	Context mContext;
	LinearLayout.LayoutParams layoutParams=null;
	float dragStartX=0;
	float dragStartY=0;
	/**
	 * Replaced only when a broadcast carries a non-empty extra; otherwise the value already held
	 * is the one the NOTIFICATION_OPENED branch reads.
	 */
	PushMessageModel pushMessage=null;
	/**
	 * Fetched on the first broadcast and then reused; every notify call here passes id 0, so each
	 * new notification replaces the previous one from this receiver.
	 */
	private NotificationManager notificationManager;
	private TimerTask dialogTimerTask;
	/**
	 * Cancelled and cleared by resetTimers together with countdownTimer.
	 */
	private TimerTask countdownTask;
	/**
	 * Single player for the alert tone; the completion listener releases it and clears this field,
	 * so the next broadcast builds a fresh one.
	 */
	private MediaPlayer mediaPlayer;
	Dialog dialog=null;
	/**
	 * Raw resource id of the chosen tone, or 0 for the silent choice; 0 skips playback at the end
	 * of onReceive.
	 */
	private int soundResId;
	/**
	 * The "userInfo" preferences, read here only for the "sound" key.
	 */
	SharedPreferences userPrefs;
	/**
	 * Message 2 shows msg.obj as a toast, message 5 counts down and closes the dialog, and message
	 * 3 opens the dialer for the message's contact phone. A Handler built with no looper argument
	 * binds to the looper of the thread that creates the receiver.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// msg.obj must be non-null; its toString() is the toast text.
				ToastUtil.showDefaultToast(mContext, msg.obj.toString());
				break;
				case 5:
				{
					// Each message 5 spends one tick; starting from 5, the fifth message brings
					// countdownTicks to 0 and closes the dialog.
					countdownTicks--;
					if (countdownTicks <= 0) {
						if (dialog != null) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
						// Restores countdownTicks to 5, so the next countdown starts over.
						resetTimers();
					}
				}
				break;
				case 3:
					// Reads pushMessage, so it depends on a payload having been parsed before
					// message 3 arrives.
					if (pushMessage.getConnPhone() != null) {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still has to place the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pushMessage.getConnPhone()));
						// Needed because mContext is the broadcast context, not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
						break;
					} else {
						ToastUtil.showDefaultToast(mContext, "未获取到车主电话，无法拨打");
						// Nothing follows the switch, so return here acts the same as break.
						return;
					}
				}
			}

	};
	Timer dialogTimer = new Timer();//倒计时
	/**
	 * Seconds allowed for a reply; showOrderReminderDialog sets it to responseTime × 60, e.g. 3
	 * minutes gives 180, and falls back to 120 when the value is absent or 0.
	 */
	int responseTimeSeconds = 120;
	Timer countdownTimer = new Timer();//倒计时
	/**
	 * Ticks left in the countdown driven by message 5.
	 */
	int countdownTicks = 5;

	/**
	 * First stage: a broadcast with payload is parsed, its tone is chosen, it is dispatched by
	 * apsType, and the tone is played. Second stage: every broadcast is logged by action, and
	 * opened notifications are routed to an activity.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Connection-change broadcasts return here, before any field is set or any extra is read.
		if(intent.getAction().equals("cn.jpush.android.intent.CONNECTION"))
			return;
		mContext = context;
		userPrefs = context.getSharedPreferences("userInfo", context.MODE_PRIVATE);
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// getExtras() is used below without a null check, so every handled broadcast is expected
		// to carry extras.
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() +  ", extras: " + printBundle(bundle));

		// Only a non-empty extra triggers parsing, tone choice, dispatch and playback; other
		// broadcasts go straight to the action chain below.
		if ((bundle.getString("cn.jpush.android.EXTRA") != null) && !TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
			Log.e("接收到的消息", bundle.getString("cn.jpush.android.EXTRA"));
			// The anonymous TypeToken subclass carries the full target type to the Gson helper.
			pushMessage = GsonUtils2.fromJson(bundle.getString("cn.jpush.android.EXTRA"),new TypeToken<PushMessageModel>(){});
			Log.e("===", pushMessage.toString() + "==");
			Uri sound = null;
			 
			// Any exception while checking the file or reading preferences ends in the catch
			// block, which picks the default tone.
			try {
				 // The "sound" preference holds either a file path or a resource name, with
				 // "R.raw.dorbedor" as the default. An existing file is checked first, so a path
				 // that happens to equal a name still counts as a file.
				 File fList = new File(userPrefs.getString("sound", "R.raw.dorbedor"));
		         // isFile() is false for a missing path or a directory, so those fall through to
		         // the resource-name checks.
		         if (fList.isFile()) {
		        	 // Both branches produce a file-scheme URI from the same preference value; the
		        	 // playback step only tries the URI directly when its scheme is "file".
		        	 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
		        		 sound = Uri.fromFile(fList);
		        	 }else{
				        sound = Uri.parse("file://" + userPrefs.getString("sound", "R.raw.dorbedor"));
		        	 }
			        // A custom file still sets a non-zero resource id, which keeps playback
			        // enabled and gives a tone to fall back on if the file cannot be opened.
			        soundResId = R.raw.dorbedor;
			        
		        	 Log.e("==sound", sound.toString());
		         }else if (userPrefs.getString("sound", "R.raw.dorbedor").equals("R.raw.dorbedor")) {
						sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dorbedor);
						soundResId = R.raw.dorbedor;
					} else if (userPrefs.getString("sound", "R.raw.dorbedor").equals("R.raw.dafuweng")) {
						sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dafuweng);
						soundResId = R.raw.dafuweng;
					} else if (userPrefs.getString("sound", "R.raw.dorbedor").equals("R.raw.gongfu")) {
						sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.gongfu);
						soundResId = R.raw.gongfu;
					} else if (userPrefs.getString("sound", "R.raw.dorbedor").equals("R.raw.mc")) {
						sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.mc);
						soundResId = R.raw.mc;
					} else if (userPrefs.getString("sound", "R.raw.dorbedor").equals("R.raw.nokia")) {
						sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.nokia);
						soundResId = R.raw.nokia;
					} else if (userPrefs.getString("sound", "R.raw.dorbedor").equals("R.raw.oppo")) {
						sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.oppo);
						soundResId = R.raw.oppo;
					}else if (userPrefs.getString("sound", "R.raw.dorbedor").equals("静音")) {
						sound = null;
						soundResId = 0;
					}else{
						sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dorbedor);
						soundResId = R.raw.dorbedor;	
		         }
			} catch (Exception e) {
				sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dorbedor);
				soundResId = R.raw.dorbedor;
			}
			
				// Replacing null with "" lets the half-splits below run; an empty description
				// gives an empty title and an empty text.
				if(pushMessage.getDelegateDesc() == null){
					pushMessage.setDelegateDesc("");
				}
				// Type "0" is a grab-order push. When the device is unlocked and no alarm is showing, it
				// waits for the grab-time query. Otherwise it opens AlarmActivity at once and
				// posts a notification.
				if ((pushMessage.getApsType() != null) && pushMessage.getApsType().equals("0")) {
			     // inKeyguardRestrictedInputMode() is true while the lock screen is in front.
			     KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE); 
			     if (!keyguardManager.inKeyguardRestrictedInputMode() && !AppConfig.isAlarmShowing) {
			    	 // The query is asynchronous; onReceive goes on to speech and playback without
			    	 // waiting for the dialog.
			    	 queryGrabOrderTime(sound);
						} else {
						// Every order field goes into the extras, and the same intent is used both
						// for the notification's PendingIntent and for starting the activity right
						// away.
						Intent ia = new Intent(context, AlarmActivity.class);
						ia.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ia.putExtra("info", pushMessage.getDelegateDesc());
						ia.putExtra("type", pushMessage.getApsType());
						ia.putExtra("orderid", pushMessage.getOrderId());
						ia.putExtra("orderno", pushMessage.getOrderNo());
						ia.putExtra("caseno", pushMessage.getCaseNo());
						ia.putExtra("mileage", pushMessage.getMileage());
						ia.putExtra("serviceid", pushMessage.getServiceId());
						ia.putExtra("connphone", pushMessage.getConnPhone());

						// Request code 0 with FLAG_ONE_SHOT makes the pending intent usable once.
						PendingIntent pi = PendingIntent.getActivity(context, 0, ia, PendingIntent.FLAG_ONE_SHOT);
						Notification notification = null;
						// The description is split at length/2: the title gets the first half and
						// the text gets the rest. With 9 characters, the title is characters 0–3
						// and the text is characters 4–8.
						NotificationCompat.Builder builder = new NotificationCompat.Builder(
								context)
								.setAutoCancel(true)
								.setContentTitle(pushMessage
										.getDelegateDesc()
										.substring(
												0,
												pushMessage
														.getDelegateDesc()
														.length()
														/ 2))
								.setContentText(pushMessage
										.getDelegateDesc()
										.substring(
												pushMessage
														.getDelegateDesc()
														.length()
														/ 2,
												pushMessage
														.getDelegateDesc()
														.length()))
								.setLights(Color.GREEN, 1000, 1000).setContentIntent(pi)
								.setSmallIcon(R.drawable.ggfw)
								.setWhen(System.currentTimeMillis());
						// When getAvatar() returns "1", a pattern is added: each pair is 500 ms
						// off then 1000 ms on, which gives five buzzes.
						if (AppSettings.UserPrefs.getAvatar().equals("1"))
							builder.setVibrate(new long[] { 500, 1000, 500, 1000,
									500, 1000, 500, 1000, 500, 1000 });
						notification = builder.build();
						notificationManager.notify(0, notification);
						context.startActivity(ia);
					}
				
					// Runs for every grab push, whichever branch above was taken, when getLevel()
					// returns "1".
					if (AppSettings.UserPrefs.getLevel().equals("1")) {
						// The spoken text names the entruster for service "5" and the buyer user
						// name otherwise, then the work address.
						ValidatorUtils.playTextToSpeech(
								context,
								"您有一个新订单了，"
										+ ("5".equals(pushMessage.getServiceId()) ? pushMessage.getEntrusterName() : pushMessage.getBuyerUserName())
										+ "案件。出险地址，"
										+ pushMessage.getWorkAddress());
					}
					
				} else {
					// Types that match no branch below post nothing, but still reach the playback
					// step.
					if ((pushMessage.getApsType() != null) && pushMessage.getApsType().equals("11")) {
						showRedPacketNotification(context, sound);
					} else if ("30".equals(pushMessage.getApsType()) || "1".equals(pushMessage.getApsType())
							|| "31".equals(pushMessage.getApsType())) {
						KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
						// These types gate on screen state, where the grab branch gates on the
						// lock screen.
						boolean isScreenOn = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
						 
						// When the screen is off or an alarm is showing, AlarmActivity and a
						// notification are used instead of the in-app dialog.
						if (isScreenOn && !AppConfig.isAlarmShowing) {
							showOrderStatusNotification(context, sound);
						} else {
							// Only the description and type are passed here, unlike the grab
							// branch, which sends every order field.
							Intent ia = new Intent(context, AlarmActivity.class);
							ia.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ia.putExtra("info", pushMessage.getDelegateDesc());
							ia.putExtra("type", pushMessage.getApsType());
							PendingIntent pi = PendingIntent.getActivity(context, 0, ia, PendingIntent.FLAG_ONE_SHOT);
							Notification notification = null;
							NotificationCompat.Builder builder = new NotificationCompat.Builder(
									context)
									.setAutoCancel(true)
									.setContentTitle(pushMessage
											.getDelegateDesc()
											.substring(
													0,
													pushMessage
															.getDelegateDesc()
															.length()
															/ 2))
									.setContentText(pushMessage
											.getDelegateDesc()
											.substring(
													pushMessage
															.getDelegateDesc()
															.length()
															/ 2,
													pushMessage
															.getDelegateDesc()
															.length()))
									.setLights(Color.GREEN, 1000, 1000).setContentIntent(pi).setSmallIcon(R.drawable.ggfw)
									.setWhen(System.currentTimeMillis());
							if (AppSettings.UserPrefs.getAvatar().equals("1"))
								builder.setVibrate(new long[] { 500, 1000, 500, 1000,
										500, 1000, 500, 1000, 500, 1000 });
							notification = builder.build();
							notificationManager.notify(0, notification);
							context.startActivity(ia);
						}
					} else if ((pushMessage.getApsType() != null) && ((pushMessage.getApsType().equals("4")) 
							|| (pushMessage.getApsType().equals("6")) || pushMessage.getApsType().equals("8") 
							|| pushMessage.getApsType().equals("9"))) {
						showOrderStatusNotification(context, sound);
					}else if("26".equals(pushMessage.getApsType())){//查勘完成提醒
						showTripCompletedNotification(context, sound);
					} else if ("10002".equals(pushMessage.getApsType())) {// 冻结
						showAccountFrozenNotification(context, sound);
					} else if("20001".equals(pushMessage.getApsType())){//未点击已到达提醒
						showArrivalReminderNotification(context, sound);
					} else if ("20002".equals(pushMessage.getApsType())) {// 删除
						// Types 20002 and 20003 both remove the local trace rows for the message's
						// order number.
						deleteTraceOrder(context, sound);
					} else if("20003".equals(pushMessage.getApsType())){//删除
						deleteTraceOrderRecord(context, sound);
					}  else if("20004".equals(pushMessage.getApsType())){
						showOrderStatusNotification(context, sound);
					}
	
				}
				// Only the silent choice reaches this point with 0; every other path above set a
				// non-zero id.
				if (soundResId!=0) {
					if (mediaPlayer==null) {
						// Only file URIs are tried through the URI; resource tones, or a file that
						// MediaPlayer.create cannot open (it returns null), use soundResId.
						mediaPlayer = "file".equals(sound.getScheme()) ? MediaPlayer.create(context, sound) : null;
						// A chosen file that cannot be played falls back to the built-in tone.
						if (mediaPlayer==null) {
							mediaPlayer = MediaPlayer.create(context, soundResId);
						}
						if (mediaPlayer!=null) {
							// The listener releases the finished player and clears the field only
							// if it still holds that same player, so a newer player is never
							// dropped.
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release();
									if (mediaPlayer == mp) {
										mediaPlayer = null;
									}
								}
							});
						}
					}else{
						// A player left over from a previous broadcast is stopped first. After
						// stop() it needs prepare() before start().
						mediaPlayer.stop();
					}
					if (mediaPlayer!=null&&!mediaPlayer.isPlaying()) {
						try {
							mediaPlayer.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						mediaPlayer.start();
					}
				}

		}
		// Second stage, reached by every action except connection changes, whether or not a
		// payload was parsed.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
			Log.e("==========", "JPush推送成功");
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			// 暂不处理通知栏
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

			// Tapping a notification for type 20004 opens that order's detail. Any other case,
			// including no parsed message, opens the home screen.
			if (pushMessage != null && "20004".equals(pushMessage.getApsType())) {
				Intent intent5 = new Intent(context, OrderDetailActivity.class);
				intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent5.putExtra("orderNo", pushMessage.getOrderNo());
				context.startActivity(intent5);
			} else {
				Intent ia = new Intent(context, HomeNewActivity.class);
				ia.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(ia);
			}

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
			
		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	/**
	 * Cancels and drops the countdown timer and its task, then restores the tick count. A
	 * cancelled Timer cannot schedule again, so the field is set to null rather than reused.
	 */
	private void resetTimers() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		countdownTicks = 5;
	}

	/** 抢单推送 */
	private void queryGrabOrderTime(final Uri sound) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", "1");
		params.put("rows", "10");
		ApiRequest.requestMapped(params, "baseDcsService.queryGrab", GrabOrderTimeModel.class)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Result<GrabOrderTimeModel>>() {
					@Override
					public void call(Result<GrabOrderTimeModel> result) {
						if (result.success) {
							// When success is true, result.data is read without a null check.
							List<GrabOrderTimeModel.ListEntity> list = result.data.list;
							if (list != null && list.size() > 0) {
								String sendLeftTime = list.get(0).sendLeftTime;
								if (!TextUtils.isEmpty(sendLeftTime)) {
									showOrderReminderDialog(mContext, sound,sendLeftTime);
								}
							}
						} else {
							ToastUtil.showDefaultToast(mContext, result.message);
						}
					}
				});
	}

	/**
	 * Posts a notification that opens the home screen, then chooses a dialog layout by service id
	 * and sets responseTimeSeconds. It then starts DialogActivity with the layout id, the whole
	 * message and sendLeftTime. Only services 1, 5, 7 and 10 get a dialog; any other service gets
	 * the notification alone.
	 */
	private void showOrderReminderDialog(Context context, Uri sound, String sendLeftTime) {
		Intent intent = new Intent(context, HomeNewActivity.class);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_ONE_SHOT);
		Notification notification = null;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setAutoCancel(true)
				.setContentTitle(pushMessage.getDelegateDesc().substring(0,pushMessage.getDelegateDesc().length()/2))
				.setContentText(pushMessage.getDelegateDesc().substring(pushMessage.getDelegateDesc().length()/2,
								pushMessage.getDelegateDesc().length()))
				.setLights(Color.GREEN, 1000, 1000).setContentIntent(pi).setSmallIcon(R.drawable.ggfw)
				.setWhen(System.currentTimeMillis());
		if (AppSettings.UserPrefs.getAvatar().equals("1"))
			builder.setVibrate(new long[] { 500, 1000, 500, 1000, 500, 1000, 500,
					1000, 500, 1000 });
		notification = builder.build();
		notificationManager.notify(0, notification);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 必须加上这一句，否则在activity外启动activity的，会出错
		View view = null;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// The variable now points to the dialog intent; the notification keeps the home-screen
		// intent it was built with.
		intent = new Intent(context, DialogActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 必须加上这一句，否则在activity外启动activity的，会出错
		if ("1".equals(pushMessage.getServiceId()) || "7".equals(pushMessage.getServiceId())) {
			// Services 1 and 7 use the night layout when isMidnight is "1".
			if ("1".equals(pushMessage.getIsMidnight())) {// 夜间订单
				view = layoutInflater.inflate(R.layout.myorder_reminddialog_night, null);
				intent.putExtra("contentView", R.layout.myorder_reminddialog_night);
			} else {
				view = layoutInflater.inflate(R.layout.myorder_reminddialog, null);
				intent.putExtra("contentView", R.layout.myorder_reminddialog);
			}
			// responseTime is in minutes: 2 gives 120 s, the same as the default.
			if (pushMessage.getResponseTime() != null && pushMessage.getResponseTime() != 0) {
				responseTimeSeconds = pushMessage.getResponseTime() * 60;
			} else {
				responseTimeSeconds = 120;
			}
		} else if ("5".equals(pushMessage.getServiceId())){// 货运险
			
			view = layoutInflater.inflate(R.layout.myorder_reminddialog_cargo, null);
			intent.putExtra("contentView", R.layout.myorder_reminddialog_cargo);

			if (pushMessage.getResponseTime() != null && pushMessage.getResponseTime() != 0) {
				responseTimeSeconds = pushMessage.getResponseTime() * 60;
			} else {
				responseTimeSeconds = 120;
			}
		}else if ("10".equals(pushMessage.getServiceId())) {
			view = layoutInflater.inflate(R.layout.myorder_reminddialog, null);
			intent.putExtra("contentView", R.layout.myorder_reminddialog);
			if (pushMessage.getResponseTime() != null && pushMessage.getResponseTime() != 0) {
				responseTimeSeconds = pushMessage.getResponseTime() * 60;
			} else {
				responseTimeSeconds = 120;
			}
		}
		if (dialogTimer != null)
			dialogTimer = null;
		if (dialogTimerTask != null)
			dialogTimerTask = null;
		// The inflated view is never attached; it only marks whether a service matched a layout.
		if (view == null)
			return;// 未匹配到弹窗布局时不显示
		// Passing the whole model as an extra requires PushMessageModel to be Serializable or
		// Parcelable.
		intent.putExtra("pushModel", pushMessage);
		intent.putExtra("sendLeftTime", sendLeftTime);
		mContext.startActivity(intent);
	}

	/** 红包推送 */
	private void showRedPacketNotification(Context context, Uri sound) {
		Intent intent = new Intent(context, RedPkgActivity.class);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_ONE_SHOT);
		Notification notification = null;
		Notification.Builder builder = null;
		// The two builders differ only in the vibration pattern added when getAvatar() returns
		// "1".
		if (AppSettings.UserPrefs.getAvatar().equals("1")) {
			builder = new Notification.Builder(context)
					.setAutoCancel(true)
					.setContentTitle("您有一个待抢红包")
					.setVibrate(new long[] { 500, 1000, 500, 1000, 500, 1000,500, 1000, 500, 1000 })
					.setContentIntent(pi).setSmallIcon(R.drawable.ggfw).setWhen(System.currentTimeMillis());
		} else {
			builder = new Notification.Builder(context)
					.setAutoCancel(true).setContentTitle("您有一个待抢红包").setContentIntent(pi)
					.setSmallIcon(R.drawable.ggfw).setWhen(System.currentTimeMillis());
		}
		notification = builder.build();
		notificationManager.notify(0, notification);
		intent.putExtra("url", pushMessage.getUrl());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 必须加上这一句，否则在activity外启动activity的，会出错
		context.startActivity(intent);

	}

	/** 订单状态推送 */
	private void showOrderStatusNotification(Context context, Uri sound) {
		Uri mysound = Uri.parse("android.resource://" + context.getPackageName()+ "/" + R.raw.mc);
		String notify="您有一个新消息";
		String text="您有一个新消息";
		String title="";
		if (pushMessage.getApsType().equals("4"))
			text = "您有一个即将超时的订单待处理。";
		else if (pushMessage.getApsType().equals("6"))
			text = "您有一个初审退回订单待处理。";
		// Each type matches at most one of these separate checks, so the order of the checks does
		// not change the result.
		if (pushMessage.getApsType().equals("8")) {
			text = "您有一个退回订单待处理。";
			
		}
		if (pushMessage.getApsType().equals("9"))
			text = "恭喜，您的订单终审通过。";
		if (pushMessage.getApsType().equals("20004"))
			text = "你有一个订单被催办~";
		if("30".equals(pushMessage.getApsType())){
			text="您有一个新的团队指派任务";
			notify=pushMessage.getDelegateDesc().substring(0,pushMessage.getDelegateDesc().length()/2);
			title=pushMessage.getDelegateDesc().substring(pushMessage.getDelegateDesc().length()/2,pushMessage.getDelegateDesc().length());
		}
		if("31".equals(pushMessage.getApsType())){
			text=pushMessage.getDelegateDesc();
		}
		Intent ia = new Intent();
		// Services "1" and "7" open the order detail with its orderNo, and "5" opens the goods
		// order detail with its orderNo and caseNo. Any other service leaves the intent with no
		// target class.
		if(pushMessage.getServiceId()!=null&&"1".equals(pushMessage.getServiceId())||"7".equals(pushMessage.getServiceId())){
			ia.putExtra("orderNo", pushMessage.getOrderNo());
			ia.setClass(context, OrderDetailActivity.class);
		}else if(pushMessage.getServiceId()!=null&&pushMessage.getServiceId().equals("5")){
			ia.putExtra("orderNo", pushMessage.getOrderNo());
			ia.putExtra("caseNo", pushMessage.getCaseNo());
			ia.setClass(context, GoodsOrderDetailActivity.class);
		}
		// The pending intent wraps whichever target was set above, or the bare intent when none
		// was.
		PendingIntent pi = PendingIntent.getActivity(context, 0, ia,PendingIntent.FLAG_ONE_SHOT);
		Notification notification = null;
		Notification.Builder builder = null;
		if (AppSettings.UserPrefs.getAvatar().equals("1")) {
			builder = new Notification.Builder(context)
					.setAutoCancel(true)
					.setContentTitle(notify)
					.setContentText(title)
					.setVibrate(
							new long[] { 500, 1000, 500, 1000, 500, 1000, 500,
									1000, 500, 1000 })
					.setContentIntent(pi).setSmallIcon(R.drawable.ggfw)
					.setWhen(System.currentTimeMillis());
		} else {
			builder = new Notification.Builder(context).setAutoCancel(true)
					.setContentTitle(notify).setContentText(title).setContentIntent(pi)
					.setSmallIcon(R.drawable.ggfw)
					.setWhen(System.currentTimeMillis());
		}
		notification = builder.build();
		notificationManager.notify(0, notification);

		// Started from mContext with NEW_TASK, because this runs from a broadcast context.
		Intent intent = new Intent(mContext, DialogActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("dialogText", text);
		intent.putExtra("contentView", R.layout.orderremmind);
		mContext.startActivity(intent);
	}
	/**
	 * 查勘完成推送
	 */
	private void showTripCompletedNotification(Context context,Uri sound){
		Uri mysound = Uri.parse("android.resource://" + context.getPackageName()+ "/" + R.raw.mc);
		String  text = "货运险订单"+pushMessage.getOrderNo()+"查勘已完成";
		PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(),PendingIntent.FLAG_ONE_SHOT);
		Notification notification = null;
		Notification.Builder builder = null;
		if (AppSettings.UserPrefs.getAvatar().equals("1")) {
			builder = new Notification.Builder(context).setAutoCancel(true)
					.setContentTitle(text).setVibrate(new long[] { 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000 })
					.setContentIntent(pi).setSmallIcon(R.drawable.ggfw).setWhen(System.currentTimeMillis());
		} else {
			builder = new Notification.Builder(context).setAutoCancel(true)
					.setContentTitle(text).setContentIntent(pi)
					.setSmallIcon(R.drawable.ggfw).setWhen(System.currentTimeMillis());
		}
		notification = builder.build();
		notificationManager.notify(0, notification);

		Intent intent = new Intent(mContext, DialogActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("dialogText", text);
		intent.putExtra("contentView", R.layout.orderremmind);
		mContext.startActivity(intent);
	}
	/**已到达目的地提醒提示*/
	private void showArrivalReminderNotification(Context context,Uri sound){
		if(NetworkUtils.isConnected()){
			if(context instanceof Activity){
				ToastUtil.showWarningDialog(mContext, 2);	
			}
			
		} else {
			if(context instanceof Activity){
				ToastUtil.showWarningDialog(mContext, 2);
			}
			Uri.parse("android.resource://" + context.getPackageName()+ "/" + R.raw.dorbedor);
			PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(),PendingIntent.FLAG_ONE_SHOT);
			Notification notification = null;
			notification = AppSettings.UserPrefs.getAvatar().equals("1")?new Notification.Builder(context)
					.setAutoCancel(true).setContentTitle("您还未点击\"已到达目的地\"按钮，为避免车主投诉，请及时点击确认")
					.setVibrate(new long[] { 500, 1000, 500, 1000, 500, 1000, 500,1000, 500, 1000 })
					.setContentIntent(pi).setSmallIcon(R.drawable.ggfw).setWhen(System.currentTimeMillis()).build()
					:(new Notification.Builder(context).setAutoCancel(true).setContentTitle("您还未点击\"已到达目的地\"按钮，为避免车主投诉，请及时点击确认")
							.setContentIntent(pi).setSmallIcon(R.drawable.ggfw).setWhen(System.currentTimeMillis()).build());
			notificationManager.notify(0, notification);
		}
	}
	/**
	 * Posts an "account frozen" notification, then calls AuthUtils.logout with the same reason.
	 */
	private void showAccountFrozenNotification(Context context, Uri sound) {
		Uri.parse("android.resource://" + context.getPackageName()+ "/" + R.raw.mc);
		PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(),PendingIntent.FLAG_ONE_SHOT);
		Notification notification = null;
		notification = AppSettings.UserPrefs.getAvatar().equals("1")?new Notification.Builder(context)
				.setAutoCancel(true).setContentTitle("帐号被冻结。")
				.setVibrate(new long[] { 500, 1000, 500, 1000, 500, 1000, 500,1000, 500, 1000 })
				.setContentIntent(pi).setSmallIcon(R.drawable.ggfw).setWhen(System.currentTimeMillis()).build()
				:(new Notification.Builder(context).setAutoCancel(true)
						.setContentTitle("帐号被冻结。")
						.setContentIntent(pi).setSmallIcon(R.drawable.ggfw).setWhen(System.currentTimeMillis()).build());
		notificationManager.notify(0, notification);
		AuthUtils.logout(mContext, "帐号被冻结");
	}
	/**订单销毁*/
	private void deleteTraceOrder(Context context, Uri sound) {
		LitePal.deleteAll(TraceOrderModel.class, "orderNo = ?", pushMessage.getOrderNo());
	}
	/**订单销毁*/
	private void deleteTraceOrderRecord(Context context, Uri sound) {
		LitePal.deleteAll(TraceOrderModel.class, "orderNo = ?", pushMessage.getOrderNo());
	}
}
