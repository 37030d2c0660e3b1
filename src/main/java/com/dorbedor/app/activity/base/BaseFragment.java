/*
 * Builds a fragment's view through xUtils, runs the setup hooks in a fixed order, and fires the
 * lazy-load hooks only when the view exists and the fragment is visible. The viewCreated flag
 * links the three steps: onCreateView sets it after the hooks, onDestroyView clears it, and
 * setUserVisibleHint checks it. A visible hint that arrives before the view is built therefore
 * loads nothing until onCreateView sees the hint itself.
 */
package com.dorbedor.app.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

import org.xutils.x;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment base for xUtils injection: the layout comes from onBeforeOnCreateView
 * (setLayoutResourceID) or the @ContentView; then the init hooks and onAfterOnCreateView run. The
 * lazy hooks run when the fragment is shown to the user with its view made.
 */
public class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    protected FragmentActivity hostActivity;
    protected Context context;
    private int layoutResID;
    private boolean viewCreated;
    private CompositeSubscription compositeSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        hostActivity = activity;
        context = activity;
        // Subclasses call setLayoutResourceID here; otherwise layoutResID stays 0 and the xUtils 3
        // branch inflates the @ContentView layout.
        onBeforeOnCreateView();
        View view;
        if (layoutResID != 0) {
            view = inflater.inflate(layoutResID, container, false);
            x.view().inject(this, view);
        } else {
            view = x.view().inject(this, inflater, container);
        }
        // Binds the xUtils 2 annotations on the same view as well.
        ViewUtils.inject(this, view);
        initView();
        initViews();
        initFragments();
        initData();
        setupListeners();
        onAfterOnCreateView();
        // Set only after every init hook has run, so an earlier setUserVisibleHint(true) cannot
        // start loading against a half-built view.
        viewCreated = true;
        // The support library's hint defaults to true, so a fragment outside a pager loads each
        // time its view is created.
        if (getUserVisibleHint()) {
            onVisibleLoad();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // There is no once-only guard: each switch to visible with a live view runs the three lazy
        // hooks again.
        if (isVisibleToUser && viewCreated) {
            onVisibleLoad();
        }
    }

    private void onVisibleLoad() {
        lazyLoad();
        onLazyLoad();
        onDataReady();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    protected void setLayoutResourceID(int layoutResID) {
        this.layoutResID = layoutResID;
    }

    protected void onBeforeOnCreateView() {
    }

    protected void onAfterOnCreateView() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initFragments() {
    }

    protected void initData() {
    }

    protected void setupListeners() {
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void onDataReady() {
    }

    public void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
