/*
 * Runs once a minute through an exact AlarmManager alarm that each start command reschedules for
 * itself. On each start it reads the stored trace orders. If there are any, it makes sure Baidu
 * trace is running, asks for the real-time position, and confirms arrival for each order within
 * its arrive scope, deleting the order on success; if there are none, it stops trace. It then
 * starts UploadImageService for each pending photo, depending on the network type. A
 * StopServiceEvent cancels the alarm and stops the service, and onDestroy stops trace.
 */
package com.dorbedor.app.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.OnEntityListener;
import com.baidu.trace.Trace;
import com.baidu.trace.TraceLocation;
import com.dorbedor.app.db.ContinuePhotoManager;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.UploadImageParameter;
import com.dorbedor.app.model.dao.TraceOrderModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ServiceUtils;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TrackingApi;
import com.dorbedor.app.utils.network.NetworkUtils;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.xutils.common.Callback;

public class TimerService extends Service {


	/**
	 * Supplies the trace client, the trace object, the service id and the trace listeners.
	 */
	private DorbedorApplication app = null;


	/**
	 * Trace callbacks are moved onto the main thread through this handler before orders are
	 * checked.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());


	@Override
	public IBinder onBind(Intent arg0) {
		// Only started, never bound.
		return null;
	}

	
	@Override
	public void onCreate() {
		// The cast needs DorbedorApplication to be the app's Application class.
		app = (DorbedorApplication) getApplication();
		super.onCreate();
		// Lets stopAnyService receive StopServiceEvent; onDestroy unregisters.
		EventBus.getDefault().register(this);
		CosClientManager.getInstance(getApplicationContext());

	}


	@Override	
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Orders are read afresh on every start, so an order deleted after a confirmed arrival is
		// gone by the next minute.
		final List<TraceOrderModel> traces = LitePal.findAll(TraceOrderModel.class);
		LogUtils.logDebug("轨迹单   "+traces.size());
		if(traces != null && traces.size()>0){
			//轨迹服务没开启，则开启轨迹服务
			startTraceService();
			// The query is asynchronous; it works on the orders list read above, and the upload
			// and alarm steps below run without waiting for it.
			app.getClient().queryRealtimeLoc(app.getServiceId(),new OnEntityListener() {


				/*****
				 *
				 * 请求失败回调接口
				 *
				 */
				public void onRequestFailedCallback(String arg0) {

					mainHandler.post(new Runnable() {
						public void run() {

						}

					});
				}

				@Override
				public void onReceiveLocation(final TraceLocation location) {
					super.onReceiveLocation(location);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							//计算距离
							for(int i=0;i<traces.size();i++){
								TraceOrderModel order = traces.get(i);
								// Distance in meters between the order's target and the trace
								// position.
								double distanceTo = calcDistance(order.getLongitude(), order.getLatitude(), location.getLongitude(), location.getLatitude());
								double scope;
								// The scope is stored as text; for example, "300" parses to 300.0
								// and matches a position 250 m away.
								try {
									scope = Double.parseDouble(order.getArriveScope());
								} catch (NumberFormatException | NullPointerException e) {
									// A null or unparseable scope returns from the whole run, so
									// orders after it are not checked against this position.
									return;
								}
								// The scope check is inclusive; the coordinates sent as the
								// current position come from AppConfig.lastLocation, the last
								// Baidu location fix, not from the trace location measured here.
								if(distanceTo <= scope && AppConfig.lastLocation!=null){
									TrackingApi.confirmArrival(TimerService.this,order.getServiceId(),order.getOrderNo(), String.valueOf(AppConfig.lastLocation.getLongitude()),   String.valueOf(AppConfig.lastLocation.getLatitude()), String.valueOf(order.getLongitude()), String.valueOf(order.getLatitude()), order.getCaseNo(), order.getWorkAddress(), order.getLimitTime(), order.getSupportLinktel(), order.getCaseLinktel(), "0",new Callback.CommonCallback<String>() {
										@Override
										public void onSuccess(String s) {
											Log.e("请求成功",s+"===");
											// Result code "0000" removes the order so it is not
											// confirmed again, and "3333" logs the user out; any
											// other code, or a failed parse, shows a toast and
											// leaves the order stored for the next run.
											RespondSimpleModel model= GsonUtils2.fromJson(s, new TypeToken<RespondSimpleModel<Object>>(){});
											if(model!=null&& "0000".equals(model.getResultCode())){
												// Deletes every row with this orderNo, then the row
												// by its own id.
												LitePal.deleteAll(TraceOrderModel.class,"orderNo = ?",order.getOrderNo());
												LitePal.delete(TraceOrderModel.class, order.getId());
											}else if(model!=null&&"3333".equals(model.getResultCode())){
												AuthUtils.logoutOnExpire(TimerService.this);
											} else {
												ToastUtil.showDefaultToast(TimerService.this, "确认到达目的地异常");
											}
										}

										@Override
										public void onError(Throwable throwable, boolean b) {
											Log.e("请求失败",throwable.toString()+"===");
											// The order stays stored, so the next minute's run
											// tries to confirm it again.
											ToastUtil.showDefaultToast(TimerService.this, "确认到达目的地异常");
										}

										@Override
										public void onCancelled(Callback.CancelledException e) {

										}

										@Override
										public void onFinished() {

										}
									});

								}
							}
						}

					});

				}


			});
		}else{
			//没有轨迹单，把轨迹服务关了
			stopTraceService();
		}

		//处理图片续传
		if(NetworkUtils.getNetworkType(this)==1){
			// Network type 1 resumes uploads unconditionally.
			startPendingUploads();
		} else if(NetworkUtils.getNetworkType(this)==2){
			// Type 2 resumes them only when "wifiContinuing" in "userInfo" is false, which is also
			// its default; any other type resumes nothing.
			SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			boolean isWifiContinuing = sharedPreferences.getBoolean("wifiContinuing", false);
			if(!isWifiContinuing) startPendingUploads();
		} else {
			NetworkUtils.getNetworkType(this);
		}



		/**
		 *开启定时唤醒服务--1分钟
		 */
		AlarmManager am=(AlarmManager) getSystemService(ALARM_SERVICE);
		// 1 * 60 * 1000 = 60000 ms on the elapsed-realtime clock, which keeps counting in deep
		// sleep; the WAKEUP type wakes the device.
		long interval= 1* 60*1000;
		long triggerAtTime= SystemClock.elapsedRealtime()+interval;
		Intent caseIntent = new Intent(this, TimerService.class);
		// Request code 0 and the same intent make this the PendingIntent that stopAnyService
		// rebuilds, so a new alarm replaces any earlier one and can be cancelled there.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, caseIntent, 0);
		// From KitKat on, set may be deferred for batching, so setExact keeps the one-minute
		// spacing; before KitKat, set is already exact.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,pendingIntent);
		} else {
			am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,pendingIntent);
		}


		return super.onStartCommand(intent, flags, startId);
	}


	/**
	 * 启动图片上传
	 */
	private void startPendingUploads() {
		// The work runs on a ThreadUtils thread, so the stored parameters are read off the main
		// thread.
		ThreadUtils.execute(new Runnable() {
            public void run() {
                // Nothing is resumed while AppConfig.uploadProgress is non-null.
                if(AppConfig.uploadProgress==null){
                    List<UploadImageParameter> pendingParams =  ContinuePhotoManager.loadAll();
                    if(pendingParams!=null && pendingParams.size()>0){
                        for(int i=0;i<pendingParams.size();i++){
                            // Parameters with transport type "05" are never resumed here.
                            if(!"05".equals(pendingParams.get(i).getTransportType())){
                                        if(pendingParams.get(i).getPhotoModels()!=null && pendingParams.get(i).getPhotoModels().size()>0){
                                            // One UploadImageService start per photo model, mixing
                                            // per-parameter fields with per-photo ids; for
                                            // example, two parameters holding 3 and 2 photos give
                                            // five starts.
                                            for(int j=0;j<pendingParams.get(i).getPhotoModels().size();j++){

                                                Intent upLoadService = new Intent(TimerService.this, UploadImageService.class);
                                                //上传所需数据
                                                upLoadService.putExtra("orderNo", pendingParams.get(i).getPhotoModels().get(j).getOrderNo());
                                                upLoadService.putExtra("transportType", pendingParams.get(i).getTransportType());
                                                upLoadService.putExtra("caseNo",  pendingParams.get(i).getPhotoModels().get(j).getCaseNo() );
                                                upLoadService.putExtra("serviceId",  pendingParams.get(i).getPhotoModels().get(j).getServiceId() );
                                                upLoadService.putExtra("isNeedReset",  pendingParams.get(i).isNeedReset() );
                                                upLoadService.putExtra("isYC",  pendingParams.get(i).getIsYC() );
                                                upLoadService.putExtra("grandfatherId", pendingParams.get(i).getPhotoModels().get(j).getGrandfatherId());
                                                upLoadService.putExtra("grandfatherTag", pendingParams.get(i).getGrandfatherTag());
                                                upLoadService.putExtra("continuingId",  pendingParams.get(i).getContinuingId() );
                                                upLoadService.putExtra("personId",  pendingParams.get(i).getPhotoModels().get(j).getPersonId() );
                                                upLoadService.putExtra("fhDamageId",  pendingParams.get(i).getPhotoModels().get(j).getFhDamageId() );
                                                upLoadService.putExtra("carId",  pendingParams.get(i).getPhotoModels().get(j).getCarId() );
                                                upLoadService.putExtra("parentId",  pendingParams.get(i).getPhotoModels().get(j).getParentId() );
                                                startService(upLoadService);

                                            }
                                        }


                            }
                        }
                    }

                }


            }

        });
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void stopAnyService(EventMessages.StopServiceEvent stopServiceEvent) {
		LogUtils.logDebug("stop TimeService");
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Uses the same service intent, flags and request code as onStartCommand, so this finds
		// and cancels the scheduled alarm.
		am.cancel(PendingIntent.getService(this, 0, new Intent(this, TimerService.class), 0));
		stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops Baidu trace on every destroy, whether or not orders remain.
		stopTraceService();
		EventBus.getDefault().unregister(this);
	}



	/**
	 * 计算距离
	 * @param longitudeOfEstimate 预计到达点的百度地图经度
	 * @param latitudeOfEstimate 预计到达点的百度地图纬度
	 * @param longitudeNow 现在车的所在位置的经度
	 * @param latitudeNow 现在车的所在位置的纬度
	 * @return
	 */
	public static double calcDistance(double longitudeOfEstimate, double latitudeOfEstimate, double longitudeNow, double latitudeNow){
		LatLng latLng1 = new LatLng(latitudeOfEstimate, longitudeOfEstimate);//纬度，经度
		LatLng latLng2 = new LatLng(latitudeNow, longitudeNow);//纬度，经度
		return DistanceUtil.getDistance(latLng2, latLng1);
	}

	/**
	 * Starts Baidu trace for the current user unless Baidu's trace service is already running in
	 * the app.
	 */
	private void startTraceService() {
		/*****
		 *
		 * 通过判断轨迹服务是否开启，根据结果分别执行相应操作
		 * true表示轨迹服务处于开启状态
		 *
		 */
		boolean isStarted = ServiceUtils.isServiceRunning(getApplicationContext(), "com.baidu.trace.LBSTraceService");
		// A start is attempted only when the trace service isn't running, and only if the
		// application holds both a client and a trace.
		if (!isStarted) {
			LogUtils.logDebug("===轨迹   轨迹服务正在开启");
			if (app.getClient() != null && app.getTrace() != null) {
				Trace trace = app.getTrace();
				// The entity name is set before every start so the trace is recorded under the
				// current AppConfig.oldUserId.
				trace.setEntityName(AppConfig.oldUserId);
				app.getClient().startTrace(trace, app.getStartTraceListener());
			}
		} else {
			LogUtils.logDebug("===轨迹   轨迹服务正在运行");
		}
	}

	/**
	 * Mirrors startTraceService: it stops trace only when the trace service is running, setting
	 * the same entity name so the stop targets the current user's trace.
	 */
	private void stopTraceService() {
		/*****
		 *
		 * 通过判断轨迹服务是否开启，根据结果分别执行相应操作
		 * true表示轨迹服务处于开启状态
		 *
		 */
		boolean isStarted = ServiceUtils.isServiceRunning(getApplicationContext(),
				"com.baidu.trace.LBSTraceService");
		if (!isStarted) {
			LogUtils.logDebug("===轨迹   轨迹服务未开启状态，无须关闭");

		} else {
			LogUtils.logDebug("===轨迹   轨迹服务正在运行,执行关闭操作");
			if (app.getClient() != null && app.getTrace() != null) {
				Trace trace = app.getTrace();
				trace.setEntityName(AppConfig.oldUserId);
				app.getClient().stopTrace(trace,app. getStopTraceListener());
			}
		}
	}
}
