/*
 * Runs once per process to set up the app's libraries and to hold process-wide state that other
 * classes reach through getInstance. onCreate publishes the instance, then sets up patching, crash
 * reporting, the X5 web core, logging, LitePal, xUtils, push, and Baidu location and maps. It then
 * builds the Baidu trace client and Trace, plus start and stop listeners that other code fetches
 * through getters. A list of activities, added and removed by callers, lets them be finished in
 * bulk or the process exited. Location fixes reach LocationResultListener, which formats them and
 * shows them through logMsg.
 */
package com.dorbedor.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.LocationMode;
import com.baidu.trace.OnStartTraceListener;
import com.baidu.trace.OnStopTraceListener;
import com.baidu.trace.Trace;
import com.dorbedor.app.crash.CrashHandler;
import com.dorbedor.app.db.PhotosManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.xutils.x;

public class DorbedorApplication extends LitePalApplication {

    /**
     * Created and given its listener in onCreate; this class makes no start call on it.
     */
    public LocationClient mLocationClient;
    public LocationResultListener mMyLocationListener;
    /**
     * Optional view that logMsg writes location text into. It stays null until some caller assigns
     * it.
     */
    public TextView mLocationResult;

    /**
     * Neither synchronized nor deduplicated: adding the same activity twice stores it twice, and
     * each remove call drops only one entry.
     */
    public List<Activity> activityList = new LinkedList<>();// 存储当前已打开的activity
    /**
     * Assigned at the start of onCreate and null before that.
     */
    public static DorbedorApplication instance;

    private Context mContext = null;

    private Trace trace = null;
    private LBSTraceClient client = null;
    private int serviceId = 109634;
    /**
     * This is the value getEntityName returns. The Trace itself is built with AppConfig.oldUserId,
     * not with this field.
     */
    private String entityName = "myTrace";
    private int traceType = 2;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files here, before onCreate runs, so classes loaded during
        // startup can be found on devices without native multidex.
        MultiDex.install(base);
    }
    private ApplicationLike tinkerApplicationLike;
    private void initTinker(){
        tinkerApplicationLike = TinkerPatchApplicationLike.getTinkerPatchApplicationLike();
        // Without a patch ApplicationLike, the whole patch setup is skipped.
        if(tinkerApplicationLike==null) return;
        // 初始化TinkerPatch SDK
        TinkerPatch.init(tinkerApplicationLike)
                .reflectPatchLibrary()
                .fetchPatchUpdate(true)
                .setPatchRollbackOnScreenOff(true)
                .setPatchRestartOnSrceenOff(true)
                .setFetchPatchIntervalByHours(3)
                .fetchDynamicConfig(new ConfigRequestCallback() {

                    // Both dynamic-config callbacks only log, and the received configs are not
                    // used.
                    @Override
                    public void onSuccess(HashMap<String, String> configs) {
                        Log.e("tinker","onSuccess");
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e("tinker","onFail");
                    }
                },false)
                .setFetchDynamicConfigIntervalByHours(3);
        // 按设置的间隔轮询补丁更新
        TinkerPatch.with().fetchPatchUpdateAndPollWithInterval();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for anything called later in onCreate.
        instance = this;

        //TinkerPatch 初始化
        initTinker();

        com.tencent.stat.StatCrashReporter.getStatCrashReporter(getApplicationContext()).setJavaCrashHandlerStatus(true);
        // Must come before initTencentX5 and the LBSTraceClient construction, because both pass
        // mContext.
        mContext = getApplicationContext();
        initTencentX5();
        //初始化日志工具
        LogUtils.initLogger("yixing", ServerConfig.isProduction?false:true);
        //初始化异常日志获取系统
        if(ServerConfig.isProduction) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            // This line is reached only in production, so the second argument always evaluates to
            // false here.
            crashHandler.init(getApplicationContext(), ServerConfig.isProduction ? false : true);
        }
        //添加应用生命周期监听器
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        /**
         * LitePal 数据库框架和xUtils3 初始化
         * */
        LitePal.initialize(this);
        x.Ext.init(this);
        // xUtils debug logging is turned on unconditionally, unlike LogUtils, whose debug flag
        // follows ServerConfig.isProduction.
        x.Ext.setDebug(true); // 输出debug日志

        //极光推送初始化
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // -----------百度定位SDK初始化 begin---------------
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new LocationResultListener();
        // The listener is registered but the client is not started here, so fixes arrive only once
        // other code starts it.
        mLocationClient.registerLocationListener(mMyLocationListener);
        // -----------百度定位SDK初始化 end---------------
        SDKInitializer.initialize(getApplicationContext());

        initHistoryData();

        client = new LBSTraceClient(mContext);
        client.setInterval(6, 6);
        // 设置定位模式
        client.setLocationMode(LocationMode.High_Accuracy);
        // 设置启动服务模式
        client.setProtocolType(1);
        String traceEntityName = AppConfig.oldUserId;

        // Uses AppConfig.oldUserId as read at this moment, so a later change to that value does
        // not rename this Trace.
        trace = new Trace(mContext,serviceId, traceEntityName,2);

        // Both trace listeners only log. Callers that start or stop the trace get them through
        // getStartTraceListener and getStopTraceListener.
        startTraceListener = new OnStartTraceListener() {

            // 开启服务回调
            @Override
            public void onTraceCallback(int errorNo, String message) {
                Log.e("轨迹开启回调===", "errorNo = " + errorNo + ", message = " + message );
            }

            @Override
            public void onTracePushCallback(byte messageNo, String message) {

            }
        };

        stopTraceListener = new OnStopTraceListener() {
            @Override
            public void onStopTraceSuccess() {
                Log.e("===停止轨迹成功", "停止轨迹成功");
            }

            @Override
            public void onStopTraceFailed(int errorNo, String message) {
                Log.e("", "errorCode = " + errorNo + ", errorMessage = " + message);
            }
        };

        //初始化bugly监控工具
        CrashReport.initCrashReport(getApplicationContext(), "", false);
    }

    private void initHistoryData(){
        PhotosManager.deletePhotos(new String[]{});
        PhotosManager.deletePhotos(new String[]{});
    }

    private void initTencentX5(){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.d("app"," onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // 初始化x5内核，第一个参数是上下文Context，第二个参数是预初始化结果回调接口
        QbSdk.initX5Environment(mContext,cb);
    }



    /**
     * 获取唯一的ChetongApplication实例
     *
     * @return
     */
    public static synchronized DorbedorApplication getInstance() {
        // Synchronized but only reads the field, and returns null before onCreate has run.
        return instance;
    }


    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }
    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
    // 遍历所有Activity并finish
    public void exit() {
        // Finishes every tracked activity and then kills the process; the list is not emptied,
        // since the process ends.
        for (Activity activity : activityList) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public  void  removeActivity(Activity activity){
        if(activityList.contains(activity))
            activityList.remove(activity);
    }

    /**
     * Finishes each entry but leaves it in the list; entries drop out only when removeActivity or
     * removeAppointActivty is called. Null entries are skipped.
     */
    public void killAllActivity(){
        for (Activity activity : activityList){
            if (activity == null){
                continue;
            }
            activity.finish();
        }
    }

    /**
     * Matches the exact runtime class, so subclasses of activityCls are not finished.
     */
    public void killAppointActivity(Class<?> activityCls) {
        if (activityList == null){
            return;
        }
        for (Activity activity : activityList){
            if (activity.getClass().equals(activityCls)) {
                activity.finish();
            }
        }
    }

    /**
     * Same effect as removeActivity: removes the first matching entry and does nothing if there is
     * none.
     */
    public void removeAppointActivty(Activity activity){
        if (activityList == null){
            return;
        }
        activityList.remove(activity);
    }


    public void logMsg(String str) {
        // Any failure while setting the text is printed and ignored, so a location callback never
        // throws from here.
        try {
            if (mLocationResult != null){
                mLocationResult.setText(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class LocationResultListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Builds a multi-line report. GPS fixes add speed, satellite count, direction and
            // address; network fixes add address and operators; other fix types get only the
            // common fields.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\ndirection : ");
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append(location.getDirection());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
            }

            // Shows the text in mLocationResult when that view is set, and always logs it.
            logMsg(sb.toString());
            Log.i("BaiduLocationApiDem", sb.toString());
        }
    }
    @SuppressLint("NewApi")
    private boolean isActivityConfigChanging(Activity activity) {
        // isChangingConfigurations exists only from API 11, so older devices fall back to checking
        // for a nonzero getChangingConfigurations mask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return activity.isChangingConfigurations();
        }
        return activity.getChangingConfigurations() != 0;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Returns null until onCreate has run; the same holds for getClient and both listener getters.
     */
    public Trace getTrace(){
        return trace;
    }

    public LBSTraceClient getClient(){
        return client;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getEntityName() {
        return entityName;
    }

    OnStartTraceListener startTraceListener;
    OnStopTraceListener stopTraceListener;
    public OnStopTraceListener getStopTraceListener(){
        return stopTraceListener;
    }

    public OnStartTraceListener getStartTraceListener(){
        return startTraceListener;
    }



}
