/*
 * Builds the settings tab. It binds rows of the layout to click handlers that open other screens,
 * saves a Wi-Fi switch in the "userInfo" preferences, and tints the header from
 * AppConfig.themeColor. Each onResume fetches the user's base profile through ApiRequest and keeps
 * the values in fields, so the profile and account screens receive the latest values as Intent
 * extras. Logging out first deletes the WebView cache databases and folders, then asks for
 * confirmation, calls the server logout and hands over to AuthUtils.logout whatever the reply. The
 * fragment is subscribed to EventBus from registerEvents until onDestroy and reapplies the theme
 * on OrderRefreshEvent.
 */
package com.dorbedor.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseNewFragment;
import com.dorbedor.app.activity.personcontent.PersonMessageActivity;
import com.dorbedor.app.activity.setting.AboutUsActivity;
import com.dorbedor.app.activity.setting.AccountSecureActivity;
import com.dorbedor.app.activity.setting.FunctionHelpActivity;
import com.dorbedor.app.activity.setting.OrderMediaActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.model.PersonInfoModel;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.theme.SelectThemeActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ShareUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.VersionUpdater;
import com.dorbedor.app.webview.WebActivity;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 设置界面
 */
public class TabSettingsFragment extends BaseNewFragment implements View.OnClickListener {

    private View quitSystemView;//退出系统
    private View versionUpdateView;//版本更新
    private String appVersion;
    private TextView versionText;
    /**
     * Opened in setupView from the private "userInfo" file; holds the "wifiContinuing" flag that
     * setupView reads and saveWifiContinuing writes.
     */
    SharedPreferences userPreferences = null;
    /**
     * One editor reused by every saveWifiContinuing call; it stays null until setupView assigns
     * it, so the switch listener relies on setupView having run.
     */
    SharedPreferences.Editor preferencesEditor = null;
    private SwitchButton wifiSwitch;
    /***主题背景 **/
    private RelativeLayout topLayout;


    /*****
     * 头像地址
     ******/
    private String avatarUrl = "";
    /****
     * 电话
     ******/
    private String mobile = "";
    /****
     * QQ
     ******/
    private String qqNumber = "";
    /*****
     * 邮箱
     *****/
    private String email = "";
    /*****
     * 联系地址
     *****/
    private String serviceAddress = "";
    /*****
     * 公司
     ******/
    private String orgName = "";
    /*****
     * 名称
     ******/
    private String userName = "";
    TextView titleText;
    ImageView backImage;
    /*****
     * 退出对话框
     ******/
    AlertDialog.Builder logoutDialogBuilder;
    String blankText = "";

    /**
     * Looks up each row by id and routes all their clicks to onClick on this fragment; it must run
     * before applyTheme and the preference code in setupView, because both use views found here.
     */
    private void initViews(View view) {
        titleText = (TextView) view.findViewById(R.id.titleText);
        versionText = (TextView) view.findViewById(R.id.currentVersion);
        backImage = (ImageView) view.findViewById(R.id.backImage);
        wifiSwitch = (SwitchButton) view.findViewById(R.id.check_wifi_continuing);
        View funcationIntroduction = view.findViewById(R.id.funcationIntroduction);
        View selectGrabMusic = view.findViewById(R.id.selectGrabMusic);
        View set_share = view.findViewById(R.id.set_share);
        View personMessage = view.findViewById(R.id.personMessage);
        View systemMessage = view.findViewById(R.id.systemMessage);
        View set_secure = view.findViewById(R.id.set_secure);
        View set_about_us = view.findViewById(R.id.set_about_us);
        View funcationhelp = view.findViewById(R.id.funcationhelp);
        View rl_selectSkin = view.findViewById(R.id.rl_selectSkin);
        topLayout = (RelativeLayout) view.findViewById(R.id.topLayout);
        quitSystemView = view.findViewById(R.id.quitSystem);
        versionUpdateView = view.findViewById(R.id.versionUpdate);
        selectGrabMusic.setOnClickListener(this);
        funcationIntroduction.setOnClickListener(this);
        set_share.setOnClickListener(this);
        personMessage.setOnClickListener(this);
        versionUpdateView.setOnClickListener(this);
        quitSystemView.setOnClickListener(this);
        systemMessage.setOnClickListener(this);
        set_secure.setOnClickListener(this);
        set_about_us.setOnClickListener(this);
        funcationhelp.setOnClickListener(this);
        rl_selectSkin.setOnClickListener(this);
        // Each toggle is saved at once rather than when the screen is left.
        wifiSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                saveWifiContinuing(isChecked);
            }
        });
        // The share and about rows are hidden, so their onClick cases only fire if these views are
        // made visible again.
        set_share.setVisibility(View.GONE);
        set_about_us.setVisibility(View.GONE);
    }

    /**
     * Registration pairs with the unregister in onDestroy; EventBus throws on a second register of
     * the same subscriber, so this must run once per fragment instance.
     */
    @Override
    @SuppressLint("InflateParams")
    protected void registerEvents() {
        super.registerEvents();
        // 注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding this fragment and delivering events to it
        // after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 功能描述: 订阅者，刷新主题颜色
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(EventMessages.OrderRefreshEvent event) {
        // Whatever the event type suggests, its only effect here is re-tinting the header; MAIN
        // thread mode is required because a view is touched.
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; all eleven rows registered in initViews have a
        // case, and any other id falls to the empty default.
        switch (v.getId()) {
            case R.id.selectGrabMusic://选择提示声音
                openOrderMedia();
                break;
            case R.id.versionUpdate://版本更新
                checkVersionUpdate(versionUpdateView);
                break;
            case R.id.funcationIntroduction://版本介绍
                openVersionIntro();
                break;
            case R.id.funcationhelp://功能引导
                openFunctionHelp();
                break;
            case R.id.systemMessage://系统通知
                openSystemMessage();
                break;
            case R.id.set_share://添加分享功能
                shareApp();
                break;
            case R.id.quitSystem://退出登录
                showLogoutDialog(quitSystemView);
                break;
            case R.id.personMessage://用户资料
                openPersonMessage();
                break;
            case R.id.set_secure://帐号与安全
                openAccountSecure();
                break;
            case R.id.rl_selectSkin:
                openThemeSelector();
                break;
            case R.id.set_about_us://关于
                Intent intent = new Intent(context, AboutUsActivity.class);
                // appVersion is null here if setupView could not read the package info.
                intent.putExtra("version", appVersion);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /***功能描述: 打开用户资料**/
    private void openPersonMessage() {
        // Passes the profile values cached by loadUserInfo; before the first reply arrives they
        // are still the empty-string defaults.
        Intent personInfo = new Intent(context, PersonMessageActivity.class);
        personInfo.putExtra("iconUrl", avatarUrl);
        personInfo.putExtra("mobile", mobile);
        personInfo.putExtra("qq", qqNumber);
        personInfo.putExtra("email", email);
        personInfo.putExtra("serviceAddress", serviceAddress);
        personInfo.putExtra("orgname", orgName);
        personInfo.putExtra("name", userName);
        startActivity(personInfo);
    }

    /**
     * 功能描述: 打开帐号与安全
     **/
    private void openAccountSecure() {
        // Only phone and mail are forwarded, taken from the same cached values as the profile
        // screen.
        Intent intent = new Intent(context, AccountSecureActivity.class);
        intent.putExtra("phone", mobile);
        intent.putExtra("mail", email);
        context.startActivity(intent);
    }

    private void openThemeSelector() {
        Intent intent = new Intent(context, SelectThemeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void setupView(View layout) {
        // Views must be bound before applyTheme, which colours topLayout.
        initViews(layout);// 初始化Views
        applyTheme();
        titleText.setText("设置");
        backImage.setVisibility(View.GONE);
        userPreferences = context.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        // The editor is created before the switch is set below, so it already exists if setting
        // the state triggers the change listener.
        preferencesEditor = userPreferences.edit();
        boolean isWifiContinue = userPreferences.getBoolean("wifiContinuing", false);

        // Restores the saved flag, defaulting to off when the key was never written.
        if (isWifiContinue)
            wifiSwitch.setChecked(true);
        else
            wifiSwitch.setChecked(false);
        try {
            // Reads the versionName of this app's own package; on NameNotFoundException appVersion
            // stays null and the version label keeps its layout text.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String versionString = "当前版本为：" + appVersion;
            versionText.setText(versionString);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the cached profile after the user returns from
        // another screen.
        loadUserInfo();
    }

    /***
     * 功能描述: 载入用户信息**/
    private void loadUserInfo() {
        // The request carries no parameters; the service name alone selects the profile query.
        Map<String, Object> allParams = new HashMap<>();

        // Network work runs on the io scheduler and the callback on the main thread, so the fields
        // below are written on the UI thread.
        addSubscription(ApiRequest.requestMapped(allParams, "userService_pc.queryUserBaseInfo", PersonInfoModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<PersonInfoModel>>() {
                    @Override
                    public void call(Result<PersonInfoModel> data) {
                        if (data.success) {
                            PersonInfoModel info = data.data;
                            avatarUrl = info.getHeadUrl();
                            mobile = info.getMobile();
                            qqNumber = info.getQqNumber();
                            email = info.getEmail();
                            // The full name is the two parts joined with no separator, e.g. first
                            // "Li" and last "Ming" give "LiMing".
                            userName = info.getFirstName() + info.getLastName();
                            // The address is reset to empty on each successful reload, so any
                            // earlier value is dropped.
                            serviceAddress = "";

                        } else {
                            // On a failed reply the cached values keep what they held before and
                            // only the server message is shown.
                            ToastUtil.showDefaultToast(context, data.message);
                        }
                    }
                }));
    }

    /**
     * 功能描述: 选择接单提示音，新建页面
     **/
    private void openOrderMedia() {
        Intent intent = new Intent(context, OrderMediaActivity.class);
        this.startActivity(intent);
    }

    /**
     * 功能描述: 保持wifi设置
     **/
    private void saveWifiContinuing(boolean isWifiContinue) {
        // The key and file match the read in setupView, so the switch shows this value next time;
        // apply() updates memory at once and writes to disk in the background, so the click is not
        // blocked.
        if (isWifiContinue) {
            preferencesEditor.putBoolean("wifiContinuing", true);
        } else {
            preferencesEditor.putBoolean("wifiContinuing", false);
        }
        // 保存内容
        preferencesEditor.apply();
    }

    /**
     * 功能描述: 版本升级
     **/
    private void checkVersionUpdate(View v) {

        // The host activity must be an AppCompatActivity or the cast throws; only the constructor
        // is called and the instance is not kept, so all update work happens inside
        // VersionUpdater.
        new VersionUpdater((android.support.v7.app.AppCompatActivity) getActivity(), v, true);
    }

    /**
     * 功能描述: 版本介绍
     **/
    private void openVersionIntro() {
        // The current time in milliseconds as the t parameter makes each URL distinct, so a cached
        // copy of the page is not reused.
        String userUrl = "http://" + ServerConfig.host
                + "/apph5/version2/page/news/list.html" + "?t="
                + System.currentTimeMillis();
        WebActivity.open(context, "版本介绍", userUrl);
    }

    /**
     * 打开功能引导
     */
    private void openFunctionHelp() {
        Intent intent = new Intent(context, FunctionHelpActivity.class);
        startActivity(intent);
    }

    /**
     * 功能描述: 系统通知
     **/
    private void openSystemMessage() {
        String oldUrl = "http://" + ServerConfig.host
                + "/apph5/version2/page/static/message.html?userId=";
        // 令牌不写入日志
        LogUtils.logVerbose("oldToken : [hidden]");
        // The page gets the user id and session id as query parameters, read from AppConfig at
        // click time.
        String url = oldUrl + AppConfig.newUserId + "&token="
                + AppConfig.sessionId;
        WebActivity.open(context, "系统通知", url);
    }

    /**
     * 功能描述: 分享文本
     **/
    private void shareApp() {
        // The same address is passed for all three link arguments; the text and logo come from
        // string resources.
        ShareUtils.shareDefault(context, "http://www.app-share.example",
                "http://www.app-share.example", "http://www.app-share.example",
                getString(R.string.myshare2), getString(R.string.logourl));
    }

    /***功能描述: 登出账号**/
    public void showLogoutDialog(final View tempView) {
        // WebView caches are deleted as soon as this method runs, before the user answers either
        // button.
        clearWebCache();// 清除webview的缓存
        logoutDialogBuilder = new AlertDialog.Builder(context)
                .setTitle("提示：")
                .setMessage("是否退出登录？")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                });
        logoutDialogBuilder.create().show();
    }


    /**** 功能描述: 退出**/
    private void logout() {
        // The progress dialog stays up until the server replies.
        showProgressDialog(context, "正在退出，请稍后...");
        Map<String, Object> allParams = new HashMap<>();

        addSubscription(ApiRequest.requestMapped(allParams, "userService_pc.logout", Object.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> data) {
                        // The reply is not inspected: the local logout runs for any result that
                        // arrives, whether or not it reports success.
                        dismissProgressDialog();
                        AuthUtils.logout(context, "退出登录成功");
                    }
                }));

    }

    /**
     * 清除WebView加载的缓存
     */
    public void clearWebCache() {
        try {
            // A failure in either deletion is printed and the method goes on to the folder
            // cleanup; if the first one throws, the second is skipped.
            LitePal.deleteDatabase("webview.db");// 清除缓存
            LitePal.deleteDatabase("webviewCache.db");// 清除缓存数据库
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 清除数据缓存
        File fileWebviewCache = new File(context.getFilesDir().getAbsolutePath() + "/webcache");
        File fileCache = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
        // Each folder is deleted only if it exists, so deleteRecursively never logs its
        // missing-path message from here.
        if (fileCache.exists()) {
            deleteRecursively(fileCache);
        }
        if (fileWebviewCache.exists()) {
            deleteRecursively(fileWebviewCache);
        }
    }

    /**
     * 递归删除文件和目录
     *
     * @param fileOrDirectory
     */
    public void deleteRecursively(File fileOrDirectory) {
        // Works depth first: a file is deleted directly, while a directory has its children
        // removed before itself, since a directory can only be deleted once empty. A path that
        // does not exist is only logged.
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] childFile = fileOrDirectory.listFiles();
                for (int i = 0; i < childFile.length; i++) {
                    deleteRecursively(childFile[i]);
                }
            }
            fileOrDirectory.delete();
        } else Log.e("删除失败", "delete file no exists " + fileOrDirectory.getAbsolutePath());
    }


    /**
     * 功能描述: 动态加载样式**/
    private void applyTheme() {
        // A null theme skips everything; a name outside these six cases leaves the header
        // background as it is.
        if (AppConfig.themeColor != null)
            switch (AppConfig.themeColor) {
                case "dust":
                    topLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    topLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    topLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    topLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    topLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    topLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
            }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_four_new;
    }
}
