/*
 * Runs the launch screen: once permissions are granted it fetches a promotional image, counts down
 * five seconds (the user can skip or open the promotion), then routes the user onward.
 * navigateNext sends the user to the guide pages after a new install or version change, to login
 * when the stored session values are empty, or to the password-change screen for flagged simple
 * passwords. Otherwise it shows the version updater. The updater's callbacks lead into
 * loadUserAndTheme, which fills AppConfig ids and the theme colour and then calls checkJoinState
 * to pick the home, certification or qualification screen. State passes between these steps
 * through the userInfo preferences, the AppConfig statics and the ad fields.
 */
package com.dorbedor.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.adspagers.AdsStartPagersActivity;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.company.CertificatActivity;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.activity.joinservice.QualificationCertificationEditActivity;
import com.dorbedor.app.activity.login.LoginActivity;
import com.dorbedor.app.activity.setting.ModifiLoginPsdActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.model.response.AdsSpreadResponseModel;
import com.dorbedor.app.model.response.JoinServiceStateResponseModel;
import com.dorbedor.app.model.response.SkinThemeModel;
import com.dorbedor.app.services.BaiduDingWeiService;
import com.dorbedor.app.services.JpushRegistService;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.VersionUpdater;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.webview.WebActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Layout and view fields are bound through the xUtils ContentView and ViewInject annotations, not
 * findViewById; the UpdateListener callbacks at the bottom continue routing after the version
 * check.
 */
@ContentView(R.layout.welcome)
public class WelcomeActivity extends BaseFragmentActivity implements VersionUpdater.UpdateListener {
    @ViewInject(R.id.splash_bg)
    ImageView splashBg;
    @ViewInject(R.id.splash_skip)
    RelativeLayout skipLayout;
    @ViewInject(R.id.splash_time)
    TextView splashTime;
    @ViewInject(R.id.ll_content)
    RelativeLayout contentLayout;
    /**
     * Holds the userInfo preferences with the keys update, versionName, registAlis and
     * isSimplePassword; the one editor is shared by UI callbacks and the navigateNext runnable.
     */
    SharedPreferences userPrefs;
    SharedPreferences.Editor prefsEditor = null;
    String appVersionName = "";
    /**
     * stopCountdown cancels and nulls this timer and startCountdown makes a new one, since a
     * cancelled java.util.Timer cannot schedule tasks again.
     */
    Timer timer = new Timer();
    private TimerTask countdownTask;
    /**
     * Seconds left on the splash; each tick lowers it by one and stopCountdown puts it back to 5.
     */
    private int countdown = 5;
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countdown--;
                splashTime.setText(countdown + "s");
                // Ticks come at 0, 1, 2, 3 and 4 seconds and show 4s, 3s, 2s, 1s, 0s; the fifth
                // tick reaches 0, stops the timer and routes onward.
                if (countdown <= 0) {
                    stopCountdown();
                    navigateNext();
                }
            }
        }
    };
    private String adImageUrl;
    private String adDetailUrl;
    /**
     * Set when the promotion page is opened, so that onResume carries on routing when the user
     * comes back.
     */
    private boolean adClicked = false;

    /**
     * Stops and discards the timer and its task and resets the count, so the countdown can neither
     * navigate later nor restart partway through.
     */
    private void stopCountdown() {
        if (timer != null) {
            // 定时器销毁
            timer.cancel();
            timer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        countdown = 5;
    }

    /**
     * Rebuilds whatever stopCountdown discarded; the zero delay makes the first tick fire at once,
     * and later ticks come every 1000 ms.
     */
    private void startCountdown() {
        if (timer == null) {
            timer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    countdownHandler.sendEmptyMessage(1);
                }
            };
        }
        if (timer != null) {
            timer.schedule(countdownTask, 0, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending tick messages are removed as well, so none left in the queue changes the view or
        // navigates after the screen is destroyed.
        stopCountdown();
        countdownHandler.removeMessages(1);
    }

    @Override
    protected void onExtraInit() {

    }

    @Override
    protected void initOnCreate() {
        super.initOnCreate();
        // When the app already has a task and the launcher starts this screen again, finishing
        // here returns the user to the existing screens instead of replaying the splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        bindSkipClick();

        // Opens the LitePal database at start-up; ShareSDK is initialised with the application
        // context so it does not hold this activity.
        LitePal.getDatabase();
        ShareSDK.initSDK(getApplicationContext());
        userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        prefsEditor = userPrefs.edit();

        // The update flag is set to true on every launch and cleared after the first updater is
        // shown, so the version check runs at most once per launch.
        prefsEditor.putBoolean("update", true);
        prefsEditor.apply();
        // navigateNext uses this stored name to decide whether to start JpushRegistService.
        AppConfig.oldUserId = UserPrefs.getName();

        /**** 获取当前安装应用的版本号 ****/
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            appVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single combined boolean for these permissions, true only when all
        // of them are granted.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        onPermissionResult(granted);
                    }

                    public void onPermissionResult(Boolean aBoolean) {
                        // On refusal only the alert appears; loadAds is not called, so nothing
                        // from this path starts the countdown or routing.
                        if (aBoolean) {
                            loadAds();
                        } else {
                            PermissionUtils.showPermissionAlert(WelcomeActivity.this, "定位以及读写手机存储");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showDefaultToast(WelcomeActivity.this, "申请权限出错~");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // 腾讯统计初始化
        StatConfig.init(this.getApplicationContext());
        // Statistics set-up; a failure to start the service is swallowed so it never blocks
        // launch.
        StatConfig.setInstallChannel("default");

        try {
            StatService.startStatService(getApplicationContext(), "YOUR_MTA_APP_KEY", "3.3.0");
        } catch (MtaSDkException e) {
            // 统计初始化失败时忽略
        }
    }

    /**
     * Skipping ends the countdown before routing, so the timer cannot trigger a second
     * navigateNext.
     */
    private void bindSkipClick() {
        if (skipLayout != null) {
            skipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopCountdown();
                    navigateNext();
                }
            });
        }
    }

    private void loadAds() {
        bindAdClick();
        // Requests the launch promotion with mode 20; the click handler is bound first so it reads
        // adDetailUrl whenever the response fills it in.
        final String ADS_UTR = ServerConfig.orderBaseUrl + "other/ads/getAdsInfo.jhtml";
        Map<String, Object> params = new HashMap<>();
        params.put("mode", "20");
        addSubscription(ApiRequest.request(ADS_UTR, JsonUtils2.toJson(params), AdsSpreadResponseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<AdsSpreadResponseModel>>() {
                    @Override
                    public void call(Result<AdsSpreadResponseModel> result) {
                        // A failed result or empty data routes straight away with no countdown;
                        // only a result with data shows the splash timer.
                        if (result.success) {
                            AdsSpreadResponseModel rData = result.data;
                            if (rData != null) {
                                adImageUrl = rData.imgUrl;
                                adDetailUrl = rData.detailUrl;
                                // The countdown starts even when imgUrl is empty, in which case
                                // the default splash background stays for the five seconds.
                                startCountdown();
                                if (!TextUtils.isEmpty(adImageUrl)) {
                                    ImageUtils.loadImageWithoutPlaceholder(WelcomeActivity.this, adImageUrl, splashBg, R.drawable.loading);
                                }
                            } else {
                                navigateNext();
                            }
                        } else {
                            navigateNext();
                        }
                    }
                }));
    }

    private void bindAdClick() {
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the response supplies a detail URL.
                if (!TextUtils.isEmpty(adDetailUrl)) {
                    //关闭倒计时 避免跳回来又执行收尾逻辑
                    stopCountdown();
                    adClicked = true;
                    WebActivity.open(WelcomeActivity.this, "活动推广", adDetailUrl);
                }
            }
        });
    }

    /**
     * 决定启动页之后的跳转
     */
    private void navigateNext() {
        // The routing body is handed to ThreadUtils.execute, which is why the toast and the
        // updater below are posted through runOnUiThread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Starts push registration only when a user name is stored and the registAlis flag
                // has not yet been set.
                if (!userPrefs.getBoolean("registAlis", false) && AppConfig.oldUserId != null && !AppConfig.oldUserId.equals("")) {
                    Log.e("welcom中启动jpush", "=============");
                    Intent intent = new Intent(WelcomeActivity.this, JpushRegistService.class);
                    startService(intent);
                }

                // 判断是否是第一次开启应用
                boolean isFirstOpen = userPrefs.getString("versionName", "").equals(appVersionName);
                if (!isFirstOpen) {
                    Intent intent = new Intent(WelcomeActivity.this, AdsStartPagersActivity.class);
                    prefsEditor.putString("versionName", appVersionName);
                    prefsEditor.apply();
                    //如果是第一次打开 就直接跳转到引导页面
                    startActivity(intent);
                    finish();
                } else if (TextUtils.isEmpty(UserPrefs.getAddress()) || TextUtils.isEmpty(UserPrefs.getEmail())) {
                    // 用户信息为空则跳转登录页
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    // The isSimplePassword flag is read from the userInfo prefs; when set, the
                    // user must change the password before going further.
                    boolean isSimplePassword = userPrefs.getBoolean("isSimplePassword", false);

                    Intent intent = null;
                    if (isSimplePassword) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showDefaultToast(WelcomeActivity.this, "密码过于简单，请修改密码后重新登录");
                            }
                        });
                        intent = new Intent(WelcomeActivity.this, ModifiLoginPsdActivity.class);
                        intent.putExtra("isFromLogin", true);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ////每次进入应用判断版本（只会执行一次）
                                if (userPrefs.getBoolean("update", true)) {
                                    new VersionUpdater(WelcomeActivity.this, splashBg, false).setUpdateListener(WelcomeActivity.this);
                                    prefsEditor.putBoolean("update", false);
                                    prefsEditor.apply();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        //如果是本来点进了广告页 就需要refresh
        if (adClicked) {
            navigateNext();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }


    private void checkJoinState() {
        //查询用户服务状态
        Map<String, Object> params = new HashMap<>();
        // Uses the newUserId set by loadUserAndTheme, so this must run after that method.
        params.put("userId", AppConfig.newUserId);
        addSubscription(ApiRequest.requestMapped(params, "userService_app.queryUserState", JoinServiceStateResponseModel.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<JoinServiceStateResponseModel>>() {
            @Override
            public void call(Result<JoinServiceStateResponseModel> result) {
                if (result.success) {
                    JoinServiceStateResponseModel rData = result.data;
                    // Individual state 2 with aptitude state 0 opens the qualification editor
                    // without finishing; state 2 with any other aptitude starts push and location
                    // services and opens home; any other individual state opens certification; a
                    // failed request opens login.
                    if (rData.getIndividualState().equals("2")) {
                        if (rData.getAptitudeState().equals("0")) {
                            startActivity(new Intent(WelcomeActivity.this, QualificationCertificationEditActivity.class).putExtra("type", "0"));
                        } else {
                            Intent intent = new Intent(WelcomeActivity.this, JpushRegistService.class);
                            intent.setPackage("com.dorbedor.app");
                            startService(intent);
                            Intent intent2 = new Intent(WelcomeActivity.this, BaiduDingWeiService.class);
                            intent2.setPackage("com.dorbedor.app");
                            startService(intent2);
                            Intent intent3 = new Intent(WelcomeActivity.this, HomeNewActivity.class);
                            startActivity(intent3);
                            finish();
                        }

                    } else {
                        startActivity(new Intent(WelcomeActivity.this, CertificatActivity.class));
                        finish();
                    }
                } else {
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }));
    }

    private void loadUserAndTheme() {
        HashMap<String, Object> params = new HashMap<>();
        // Session data is kept under the address and email prefs keys: email becomes the new user
        // id and address becomes the session id. checkJoinState reads the new user id set
        // here.
        AppConfig.newUserId = UserPrefs.getEmail();
        // The session id comes from the address pref, and oldUserId is read again from the name
        // pref.
        AppConfig.sessionId = UserPrefs.getAddress();
        AppConfig.oldUserId = UserPrefs.getName();

        // Only the method name is sent, with empty params; the theme colour from the answer is
        // stored in AppConfig.themeColor for later screens.
        addSubscription(ApiRequest.requestMapped(params, "userService_app.queryCompanySpecialInfoByUserId", SkinThemeModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<SkinThemeModel>>() {
                    @Override
                    public void call(Result<SkinThemeModel> result) {
                        // A failed request or missing data both fall back to the daybreak theme.
                        if (result.success) {
                            SkinThemeModel rData = result.data;
                            if (rData == null) {
                                AppConfig.themeColor = "daybreak";
                            } else {
                                AppConfig.themeColor = result.data.themeColor;
                            }
                        } else {
                            AppConfig.themeColor = "daybreak";
                        }
                        // Join state is checked whatever the theme outcome, so a theme failure
                        // never stops routing.
                        checkJoinState();
                    }
                }));
    }

    @Override
    public void getIsNeedUpdate(String strResponse) {
        // Only the response 2 continues to the user checks; any other value leaves the flow with
        // the updater.
        if (strResponse.equals("2")) {
            loadUserAndTheme();
        }
    }

    @Override
    public void clickCancel() {
        // Dismissing the update prompt still continues into the user and theme checks.
        loadUserAndTheme();
    }
}
