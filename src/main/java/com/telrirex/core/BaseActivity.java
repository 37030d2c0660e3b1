/*
 * Base for screens that share a title bar with back, title and menu controls, a reusable loading
 * dialog, and a store of Rx subscriptions. onCreate fixes the setup order: the subclass builds its
 * layout in initLayout, the title views are looked up and wired, xUtils injection runs, and then
 * initData and afterInitView follow. The hardware back key and both back controls route to
 * onGoback, which subclasses may override. The one LoadingDialog is created on first use and
 * reused, and onDestroy dismisses it, unsubscribes the RxManager and removes the activity from
 * ActivityManager2.
 */
package com.telrirex.core;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.core.image.ImageLoader;
import com.telrirex.core.lifecycle.LoadingView;
import com.telrirex.core.loading.LoadingDialog;
import com.telrirex.core.net.RxManager;
import com.telrirex.core.utils.ActivityManager2;
import com.telrirex.core.utils.Logger;
import com.telrirex.core.utils.ViewInjector;

import org.xutils.x;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends FragmentActivity implements LoadingView {

    public ImageView mIvBack;
    public TextView mTvTitle, mTvBack, mTvMenu;
    public ImageView mIvMenu;
    public View viewTitleDividerLine;
    public ConstraintLayout clTitleLayout;
    protected LoadingDialog loadingDialog;
    private RxManager rxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state stops FragmentActivity from re-creating old fragments
        // on restore, so subclasses build their fragments afresh.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        ViewInjector.inject(this);
        Logger.d("---activity---", getClass().getSimpleName());
        ActivityManager2.getInstance().addActivity(this);
        // initLayout must set the content view before the lookups below. The layout must contain
        // tvBack, ivBack, tvMenu and ivMenu, because their listeners are set without null checks.
        initLayout(savedInstanceState);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvMenu = findViewById(R.id.tvMenu);
        mIvMenu = findViewById(R.id.ivMenu);
        mIvBack = findViewById(R.id.ivBack);
        mTvBack = findViewById(R.id.tvBack);
        viewTitleDividerLine = findViewById(R.id.viewTitleDividerLine);
        clTitleLayout = findViewById(R.id.clTitleLayout);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoback();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoback();
            }
        });

        mTvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTvMenuClick(mTvMenu);
            }
        });

        mIvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIvMenuClick(mIvMenu);
            }
        });
        // Runs after the title views are wired and before initData, so injected fields are ready
        // when initData and afterInitView run.
        x.view().inject(this);
        initData();
        afterInitView();

    }


    /**
     * The RxManager is created only on the first subscription; onDestroy unsubscribes everything
     * added here.
     */
    public void addSubscription(io.reactivex.disposables.Disposable subscription) {
        if (this.rxManager == null) {
            this.rxManager = new RxManager();
        }
        this.rxManager.addSubscription(subscription);
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 加载图片
     *
     * @param url       图片url
     * @param imageView 需要加载图片的控件
     * @param loadError 图片加载失败图
     */
    public void loadImage(String url, ImageView imageView, int loadError) {
        // A null url becomes an empty string before it reaches the ImageLoader builder, and the
        // view is made visible whatever the url.
        if (url == null) {
            url = "";
        }
        imageView.setVisibility(View.VISIBLE);

        new ImageLoader.Builder(this)
                .setUrl(url)
                .setError(loadError)
                .setTarget(imageView)
                .build()
                .load();
    }

    public abstract void initLayout(Bundle savedInstanceState);

    public abstract void afterInitView();

    /**
     * 设置miui状态栏深色模式
     */

    public boolean setMiuiStatusBarDarkMode(boolean dark) {
        // Looks up the MIUI flag and setExtraFlags by reflection; where either is missing, the
        // exception is caught and false is returned.
        Class<? extends Window> clazz = getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 物理键 返回
     */
    @Override
    public void onBackPressed() {
        onGoback();
    }

    public void onGoback() {
        finish();
    }
    /**
     * Any exception, such as a missing ivBack, is swallowed here and in the other title setters
     * that wrap their work in try.
     */
    public void showBack() {
        try {
            mIvBack.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    public void hideBack() {
        try {
            mIvBack.setVisibility(View.INVISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * 设置页面的标题
     *
     * @param title 标题
     */
    public void setPageTitle(String title) {
        try {
            mTvTitle.setText(title);
        } catch (Exception e) {

        }
    }

    /**
     * 设置页面的标题
     *
     * @param title 标题
     */
    public void setPageTitle(int title) {
        // The resource lookup sits outside the try, so an unknown id throws to the caller.
        String titleText = getResources().getString(title);
        try {
            mTvTitle.setText(titleText);
        } catch (Exception e) {

        }
    }

    /**
     * 显示右边的文字按钮
     */
    public void showTvMenu(String text) {
        // Only one menu is visible at a time here: the image menu is hidden before the text menu
        // is shown.
        try {
            mIvMenu.setVisibility(View.GONE);
            setTvMenuVisible(View.VISIBLE);
            mTvMenu.setText(text);
        } catch (Exception e) {

        }
    }

    /**
     * 显示右边的文字按钮
     */
    public void showTvMenu(int resId) {
        try {
            mIvMenu.setVisibility(View.GONE);
            setTvMenuVisible(View.VISIBLE);
            mTvMenu.setText(resId);
        } catch (Exception e) {

        }
    }
    public void setTvMenuVisible(int visibility) {
        if (mTvMenu != null) {
            mTvMenu.setVisibility(visibility);
        }
    }
    public void setTvMenuColor(int resId) {
        // This setter has no try, so an unknown color id throws.
        mTvMenu.setTextColor(getResources().getColor(resId));
    }

    /**
     * Called by the tvMenu listener set in onCreate; it is empty so subclasses override only the
     * menus they use.
     */
    public void onTvMenuClick(TextView view) {
    }

    /**
     * 显示一个右边的图片
     *
     * @param imgId 图片资源id
     */
    public void showIvMenu(int imgId) {
        // Unlike showTvMenu, this leaves the text menu's visibility unchanged.
        try {
            mIvMenu.setVisibility(View.VISIBLE);
            mIvMenu.setImageResource(imgId);
        } catch (Exception e) {

        }
    }

    public void onIvMenuClick(ImageView view) {
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String msg) {

        // The dialog is built once, with the first message. Later calls reuse it, and the dialog's
        // showLoading replaces the text; a null or empty msg hides the message view.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);

        }
        loadingDialog.showLoading(msg, LoadingDialog.DEFAULT_TIMEOUT);
    }
    public void showLoading(String msg, long timeout) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);
        }
        // A timeout of 0 or less is replaced by 10 000 ms, the same as
        // LoadingDialog.DEFAULT_TIMEOUT's initial value.
        if (timeout <= 0) {
            timeout = 10 * 1000;
        }
        loadingDialog.showLoading(msg, timeout);
    }
    public void showLoading(int msgId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msgId);
        }
        // Only this overload returns early while the dialog is visible, so the current message and
        // timeout are not restarted.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.showLoadingRes(msgId, LoadingDialog.DEFAULT_TIMEOUT);
    }
    /**
     * This overload neither checks isShowing nor replaces a non-positive timeout.
     */
    public void showLoading(int resId, long timeout) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, resId);
        }
        loadingDialog.showLoadingRes(resId, timeout);
    }
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityManager2.getInstance().removeActivity(this);
        // The dialog is dismissed only if still visible, and the reference is cleared only in that
        // case.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (this.rxManager != null) {
            this.rxManager.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * LoadingView calls go to the int-message showLoading, so a second call while the dialog shows
     * is ignored.
     */
    @Override
    public void showLoadingDialog(int msg) {
        showLoading(msg);
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }




    /**
     * 修改loadingDialog中的文字描述
     */
    public void updateLoadingMessage(String msg) {
        // Goes through showLoading(String), which also reposts the default timeout, so each update
        // gives the dialog another full DEFAULT_TIMEOUT.
        showLoading(msg);
    }

}
