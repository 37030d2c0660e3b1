/*
 * Hosts the app's main screen: a four-tab fragment host whose tab indicators follow the global
 * theme, plus an optional advertisement fetched from the server at start. onCreate registers with
 * the event bus, builds the tabs and then starts the ad request. Once that request emits a result,
 * initScreenAndUser records the screen size and the user's real name in AppConfig, starts the
 * timer service and picks how to show the ad. onResume restarts or re-polls the location service,
 * fills missing identity values in AppConfig from stored preferences, and toggles the
 * pending-photo badge on the third tab. Event-bus handlers rebuild the tabs on a refresh event and
 * log out on token expiry, and onDestroy unregisters and releases the ad subscription and popups.
 */
package com.dorbedor.app.activity.home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.DialogActivity;
import com.dorbedor.app.db.OfflinePhotoManager;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.model.response.AdsSpreadResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.fragments.MyTaskFragment;
import com.dorbedor.app.fragments.TabOrderFragment;
import com.dorbedor.app.fragments.TabPersonFragment;
import com.dorbedor.app.fragments.TabSettingsFragment;
import com.dorbedor.app.services.BaiduDingWeiService;
import com.dorbedor.app.services.TimerService;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.utils.signature.SignatureUtils;
import com.dorbedor.app.view.MyFragmentTabHost;
import com.dorbedor.app.webview.WebActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全新首页
 */
public class HomeNewActivity extends AppCompatActivity {

    /**
     * Static so the static show and hide helpers can share it across callers; each show replaces
     * the held reference, so hide dismisses only the most recent dialog.
     */
    private static ProgressDialog progressDialog;

    private MyFragmentTabHost tabHost;
    private LayoutInflater inflater;
    /**
     * Indicator view of the tab at index 2, captured by createTabView; onResume toggles its
     * offlineImageTag badge, and it is replaced each time the tabs are rebuilt.
     */
    private View personTabView;
    private static boolean firstLaunch = true;
    public static boolean isForeground;
    private PopupWindow popupWindow;
    int screenWidth;
    int screenHeight;

    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 makes the first
     * press always show the hint, since the current time minus 0 exceeds 2000.
     */
    private long lastBackPressTime = 0;
    SharedPreferences userPrefs = null;
    SharedPreferences.Editor userPrefsEditor = null;
    private RelativeLayout bottomAdLayout;
    private ImageView bottomAdImage;
    private TextView bottomAdClose;
    /**
     * The ad fields are filled only by the loadAdsInfo callback; when the request fails or returns
     * no data they keep their defaults (0 or null), and showAdByMode then matches no mode and
     * shows nothing.
     */
    private int adId;
    private String adMode;
    private String adImgUrl;
    private String adDetailUrl;
    /**
     * Kept so onDestroy can unsubscribe while the request is still in flight.
     */
    private rx.Subscription adsSubscription;

    /**
     * Parallel to tabTitles and every icon array: index i in each describes the same tab, so all
     * must keep the same length and order, and the build loops size themselves by this array.
     */
    private final Class[] tabFragments = {
            MyTaskFragment.class,
            TabOrderFragment.class,
            TabPersonFragment.class,
            TabSettingsFragment.class
    };

    private final int[] tabIcons = {
            R.drawable.tab_task,
            R.drawable.tab_order,
            R.drawable.tab_person,
            R.drawable.tab_settings
    };

    private final int[] tabIconsCyan = {
            R.drawable.tab_task_cyan,
            R.drawable.tab_order_cyan,
            R.drawable.tab_person_cyan,
            R.drawable.tab_settings_cyan
    };

    private final int[] tabIconsVolcano = {
            R.drawable.tab_task_volcano,
            R.drawable.tab_order_volcano,
            R.drawable.tab_person_volcano,
            R.drawable.tab_settings_volcano
    };

    private final int[] tabIconsDust = {
            R.drawable.tab_task_dust,
            R.drawable.tab_order_dust,
            R.drawable.tab_person_dust,
            R.drawable.tab_settings_dust
    };

    private final int[] tabIconsSunset = {
            R.drawable.tab_task_sunset,
            R.drawable.tab_order_sunset,
            R.drawable.tab_person_sunset,
            R.drawable.tab_settings_sunset
    };

    private final int[] tabIconsGeekblue = {
            R.drawable.tab_task_geekblue,
            R.drawable.tab_order_geekblue,
            R.drawable.tab_person_geekblue,
            R.drawable.tab_settings_geekblue
    };

    private final int[] tabIconsDaybreak = {
            R.drawable.tab_task_daybreak,
            R.drawable.tab_order_daybreak,
            R.drawable.tab_person_daybreak,
            R.drawable.tab_settings_daybreak
    };

    /**
     * Besides being shown as labels, these strings are passed to newTabSpec as the tab tags.
     */
    private final String[] tabTitles = {
            "近期任务",
            "订单查询",
            "个人中心",
            "设置"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTranslucentStatusBar();
        setContentView(R.layout.activity_home);
        initViews();
        // Runs after initViews because its callback ends in showAdByMode, which uses the bottom ad
        // views found there.
        loadAdsInfo();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Opens the "userInfo" preferences only if initScreenAndUser has not already done so, so
        // repeated focus changes reuse the same instance.
        if (userPrefs == null) {
            userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            userPrefsEditor = userPrefs.edit();
        }
    }

    private void loadAdsInfo() {
        String url = ServerConfig.orderBaseUrl + "other/ads/getAdsInfo.jhtml";
        Map<String, String> params = new HashMap<String, String>();
        params.put("device", "2");
        // The params map is sent as a JSON body; work runs on the IO scheduler and the result
        // arrives on the main thread, because the callback goes on to touch views.
        adsSubscription = ApiRequest.request(url, JsonUtils2.toJson(params), AdsSpreadResponseModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<AdsSpreadResponseModel>>() {
                    @Override
                    public void call(Result<AdsSpreadResponseModel> result) {
                        if (result.success) {
                            AdsSpreadResponseModel data = result.data;
                            if (data != null) {
                                adImgUrl = data.imgUrl;
                                adDetailUrl = data.detailUrl;
                                adId = data.id;
                                adMode = data.mode;
                            }
                        }
                        // Called whether or not the request succeeded, so screen metrics, the
                        // timer service and realName do not depend on the ad server.
                        initScreenAndUser();
                    }
                });
    }

    private void initScreenAndUser() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // Screen size in pixels is published through AppConfig for use elsewhere.
        AppConfig.screenHeight = screenHeight;
        AppConfig.screenWidth = screenWidth;
        Log.e("屏幕宽高", screenWidth + "===" + screenHeight);
        userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userPrefsEditor = userPrefs.edit();
        AppConfig.realName = userPrefs.getString("realName", "");
        Intent intent = new Intent(HomeNewActivity.this, TimerService.class);
        intent.setPackage("com.dorbedor.app");
        HomeNewActivity.this.startService(intent);
        showAdByMode();
    }

    private void showAdByMode() {
        if ("21".equals(adMode)) { // 弹窗方式
            // The dialog shows only when both URLs are present and adId's text is not found in
            // UserPrefs.getSource(); contains is a substring test, so an id of 5 counts as found
            // when the stored text is "15".
            if (!TextUtils.isEmpty(adImgUrl) && !TextUtils.isEmpty(adDetailUrl) && !UserPrefs.getSource().contains(String.valueOf(adId))) {
                Intent intent = new Intent(HomeNewActivity.this, DialogActivity.class);
                intent.putExtra("contentView", R.layout.ads_dialog);
                intent.putExtra("imgUrl", adImgUrl);
                intent.putExtra("detailUrl", adDetailUrl);
                intent.putExtra("adId", String.valueOf(adId));
                startActivity(intent);
            }
        } else if ("23".equals(adMode)) { // 首页底部
            // Listeners are attached each time this branch runs: the close label only hides the
            // banner, while tapping the banner hides it and opens adDetailUrl in WebActivity.
            bottomAdLayout.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(this, adImgUrl, bottomAdImage);
            bottomAdClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomAdLayout.setVisibility(View.GONE);
                }
            });
            bottomAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomAdLayout.setVisibility(View.GONE);
                    WebActivity.open(HomeNewActivity.this, "活动详情", adDetailUrl);
                }
            });
        } else if ("22".equals(adMode)) { // 通过事件交给其他页面展示
            // This class has no handler for TwoValueEvent, so showing the ad is left to whichever
            // subscriber receives the two URLs.
            EventBus.getDefault().post(new EventMessages.TwoValueEvent(adImgUrl, adDetailUrl));
        }
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press, or one more than 2000 ms after the last hint, shows the hint and records
        // the time; a press within 2000 ms backgrounds the task. For presses at t=10000 and
        // t=11500 the difference is 1500, so the task is backgrounded; at t=13000 after t=10000 it
        // is 3000, so the hint shows again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - this.lastBackPressTime) > 2000L) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                this.lastBackPressTime = System.currentTimeMillis();
            } else {
                moveToBackground();
            }
            // Returning true consumes the back key in both branches, so the activity is never
            // finished by it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理用户身份过期
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disableToken(EventMessages.TokenDisabledEvent event) {
        AuthUtils.logoutOnExpire(this);
    }

    /**
     * 收到刷新事件时重建所有标签页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(EventMessages.OrderRefreshEvent event) {
        // Every tab is cleared and re-added so createTabView runs again and re-reads
        // AppConfig.themeColor; personTabView then points at the new third-tab view.
        tabHost.clearAllTabs();
        final int count = tabFragments.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabFragments[i], null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unsubscribes only while the subscription is still active.
        if (adsSubscription != null && !adsSubscription.isUnsubscribed()) {
            adsSubscription.unsubscribe();
        }
        // Both popup references are cleared whether or not the popup is showing; dismiss is called
        // only when it is.
        if (AppConfig.popupWindow != null && AppConfig.popupWindow.isShowing()) {
            AppConfig.popupWindow.dismiss();
            AppConfig.popupWindow = null;
        } else {
            AppConfig.popupWindow = null;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            popupWindow = null;
        }
        // Resets the global upload-progress reference held in AppConfig.
        AppConfig.uploadProgress = null;
    }

    private void moveToBackground() {
        // The whole task moves behind other tasks without finishing this activity, so its state is
        // kept and onResume runs on return.
        moveTaskToBack(true);
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        tabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
        // The selected tab's fragment is placed in realtabcontent; setup must run before any
        // addTab.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        bottomAdLayout = (RelativeLayout) findViewById(R.id.bottom_ad_layout);
        bottomAdImage = (ImageView) findViewById(R.id.bottom_ad_img);
        bottomAdClose = (TextView) findViewById(R.id.bottom_ad_close);
        final int count = tabFragments.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabFragments[i], null);
        }
    }

    @SuppressLint({"ResourceAsColor", "ResourceType"})
    private View createTabView(int index) {
        View view = inflater.inflate(R.layout.tab_item, null);
        // Index 2 is the personal-center tab; its view is kept for the pending-photo badge.
        if (index == 2) {
            personTabView = view;
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(tabTitles[index]);
        // With a theme set, the themed icon becomes the background and the text colour comes from
        // a colour state list; an unknown theme name hits default and keeps the layout's look.
        // With no theme, the plain icon is set as the image source instead.
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "sunset":
                    imageView.setBackground(getDrawable(tabIconsSunset[index]));
                    textView.setTextColor(getResources().getColorStateList(R.drawable.tab_text_sunset));
                    break;
                case "cyan":
                    imageView.setBackground(getDrawable(tabIconsCyan[index]));
                    textView.setTextColor(getResources().getColorStateList(R.drawable.tab_text_cyan));
                    break;
                case "volcano":
                    imageView.setBackground(getDrawable(tabIconsVolcano[index]));
                    textView.setTextColor(getResources().getColorStateList(R.drawable.tab_text_volcano));
                    break;
                case "dust":
                    imageView.setBackground(getDrawable(tabIconsDust[index]));
                    textView.setTextColor(getResources().getColorStateList(R.drawable.tab_text_dust));
                    break;
                case "daybreak":
                    imageView.setBackground(getDrawable(tabIconsDaybreak[index]));
                    // Daybreak uses the generic tab_text colour list rather than a themed one.
                    textView.setTextColor(getResources().getColorStateList(R.drawable.tab_text));
                    break;
                case "geekblue":
                    imageView.setBackground(getDrawable(tabIconsGeekblue[index]));
                    textView.setTextColor(getResources().getColorStateList(R.drawable.tab_text_geekblue));
                    break;
                default:
                    break;
            }
        } else {
            imageView.setImageResource(tabIcons[index]);
        }
        return view;
    }

    /**
     * 设置半透明状态栏
     */
    protected void setTranslucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from API level 19 (KitKat), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logVerbose("HomeNewActivity  onResume");
        // 启动百度定位服务
        startLocationService();
        if (TextUtils.isEmpty(AppConfig.oldUserId) && TextUtils.isEmpty(AppConfig.oldUserId)) {
            // Each identity value is read from UserPrefs only while empty, so a value already held
            // in AppConfig is kept.
            AppConfig.oldUserId = UserPrefs.getName();
        }
        if (TextUtils.isEmpty(AppConfig.newUserId) || TextUtils.isEmpty(AppConfig.sessionId)) {
            if (TextUtils.isEmpty(AppConfig.newUserId)) {
                // newUserId comes from UserPrefs.getEmail() and sessionId from
                // UserPrefs.getAddress(), each filled independently when empty.
                AppConfig.newUserId = UserPrefs.getEmail();
            }
            if (TextUtils.isEmpty(AppConfig.sessionId)) {
                AppConfig.sessionId = UserPrefs.getAddress();
            }
        }
        // The signature is made once, when the tag is empty, from oldUserId as filled in just
        // above, so these steps must stay in this order.
        if (TextUtils.isEmpty(AppConfig.imageTag)) {
            AppConfig.imageTag = SignatureUtils.createSignWithExpiry(AppConfig.oldUserId);
        }
        // 检查是否存在等待上传的照片
        if (OfflinePhotoManager.hasPending()) {
            personTabView.findViewById(R.id.offlineImageTag).setVisibility(View.VISIBLE);
        } else {
            personTabView.findViewById(R.id.offlineImageTag).setVisibility(View.GONE);
        }
    }

    private void startLocationService() {
        // The service is looked up by its class name string; when it is not running it is started,
        // and when it is running with no cached location, a fresh fix is requested instead.
        if (!NetworkUtils.isServiceRunning(getApplicationContext(), "com.dorbedor.app.services.BaiduDingWeiService")) {
            Intent intent = new Intent(HomeNewActivity.this, BaiduDingWeiService.class);
            intent.setPackage("com.dorbedor.app");
            HomeNewActivity.this.startService(intent);
        } else {
            if (AppConfig.lastLocation == null) {
                if (BaiduDingWeiService.locationClient == null) {
                    // A client is created on the application context only when the service's
                    // static client is null.
                    BaiduDingWeiService.locationClient = new LocationClient(getApplicationContext());
                }
                BaiduDingWeiService.locationClient.requestLocation();
                LogUtils.logVerbose("重新定位");
            }
        }
    }

    public static void showProgressDialog(Context context, String message) {
        // Indeterminate and not cancelable, so the back key cannot close it; only
        // hideProgressDialog does.
        progressDialog = ProgressDialog.show(context, "", message, true, false);
    }

    public static void hideProgressDialog() {
        // Does nothing when no dialog is held or it is already gone; the reference is kept after
        // dismissal.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
