/*
 * Drives every screen built on it through one onCreate: window setup, an optional layout id,
 * xUtils injection, then a fixed chain of empty hooks ending with onAfterOnCreate. Views are bound
 * before any init hook, and the data hooks run after the view hooks. The static progress dialog is
 * shared by all screens and by BaseActivity, which delegates to it.
 */
package com.dorbedor.app.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lidroid.xutils.ViewUtils;

import org.xutils.x;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the xUtils screens: the layout set in onBeforeOnCreate (or the @ContentView), view
 * injection, then the init hooks in a fixed order and onAfterOnCreate last. Subscriptions added
 * here end with the screen. One static progress dialog is shared, like HomeNewActivity's.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    private static ProgressDialog progressDialog;
    private int layoutResID;
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any content is set, while window features can still be requested.
        initWindow();
        onBeforeOnCreate();
        // 0 means no id was given in onBeforeOnCreate, so the layout is left to the @ContentView
        // annotation at injection.
        if (layoutResID != 0) {
            setContentView(layoutResID);
        }
        // Sets the @ContentView layout when none was set above, then binds @ViewInject and @Event;
        // the older screens use the xUtils 2 annotations.
        x.view().inject(this);
        ViewUtils.inject(this);
        // From here on every @ViewInject field is bound, so the hooks can use views directly.
        initOnCreate();
        onExtraInit();
        onInitExtra();
        initLayout();
        initViewData();
        initView();
        initViews();
        setupViews();
        onSetup();
        onViewReady();
        initCamera();
        initData();
        onInitData();
        setupData();
        loadData();
        initListener();
        initListeners();
        initEvents();
        recordStartTime();
        onAfterOnCreate();
    }

    /**
     * Takes effect only when called from initWindow or onBeforeOnCreate; later calls come after
     * the layout is already set.
     */
    protected void setLayoutResourceID(int layoutResID) {
        this.layoutResID = layoutResID;
    }

    protected void initWindow() {
    }

    protected void onBeforeOnCreate() {
    }

    protected void initOnCreate() {
    }

    protected void onExtraInit() {
    }

    protected void onInitExtra() {
    }

    protected void initLayout() {
    }

    protected void initViewData() {
    }

    protected void initBaseView() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void onSetup() {
    }

    protected void onViewReady() {
    }

    protected void initCamera() {
    }

    protected void initData() {
    }

    protected void onInitData() {
    }

    protected void setupData() {
    }

    protected void loadData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initEvents() {
    }

    protected void recordStartTime() {
    }

    protected void onAfterOnCreate() {
    }

    public void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public static void showProgressDialog(Context context, String message) {
        // Any dialog still shown is dismissed first, so at most one exists across all screens.
        hideProgressDialog();
        // Indeterminate and not cancelable, so only hideProgressDialog closes it, not the back
        // key.
        progressDialog = ProgressDialog.show(context, "", message, true, false);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes everything added through addSubscription before teardown; nothing is
        // created if no subscription was ever added.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
