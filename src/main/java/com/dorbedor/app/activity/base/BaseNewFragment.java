/*
 * Inflates the subclass's layout from getLayoutId and passes the new view to initView, then
 * setupView, then registerEvents, before returning it. This class's progress dialog is its own
 * static field, separate from BaseFragmentActivity's, so each dialog must be closed through its
 * own class.
 */
package com.dorbedor.app.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment base that inflates getLayoutId(), then runs initView, setupView and registerEvents on
 * the new view. Subscriptions added here end with the fragment; one static progress dialog is shared.
 */
public abstract class BaseNewFragment extends Fragment {

    private static ProgressDialog progressDialog;
    protected FragmentActivity activity;
    protected Context context;
    private CompositeSubscription compositeSubscription;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = activity;
        // attachToRoot is false; the fragment manager attaches the returned view to the container.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        setupView(view);
        registerEvents();
        return view;
    }

    protected void initView(View view) {
    }

    protected void setupView(View layout) {
    }

    protected void registerEvents() {
    }

    public void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public static void showProgressDialog(Context context, String message) {
        dismissLoading();
        // Indeterminate and not cancelable by the user; dismissLoading, or its alias
        // dismissProgressDialog, closes it.
        progressDialog = ProgressDialog.show(context, "", message, true, false);
    }

    public static void dismissProgressDialog() {
        dismissLoading();
    }

    public static void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void onDestroy() {
        // Subscriptions end in onDestroy, not onDestroyView, so they outlive the view while the
        // fragment itself is kept.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
