/*
 * Links a model of type M with a view of type V and also receives the fragment lifecycle as a
 * LifecycleListener. attachView stores the view and registers this presenter with it; detachView
 * clears the view, and after that the inner callbacks return at their view == null checks.
 * LoadingCallBack and QuietCallBack are inner classes, so they read the presenter's current view
 * at the moment a request reports back, not when they were created. Both map IOException messages
 * to error text and show non-200 response messages; only LoadingCallBack opens and closes the
 * loading dialog.
 */
package com.garnonia.loss.base.mvpbase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.response.ResponseError;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.io.IOException;

/**
 * 基础的Presenter 封装的网络请求与View的操作
 */

public class BasePresenter<M extends MvpContract.Step,V extends MvpContract.MvpView> implements MvpContract
        .MvpPresenter<V>, LifecycleListener {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not set in this class; onDestroy skips execute while it is null.
     */
    public M model;
    /**
     * Cleared by detachView; every callback path that touches the UI checks it first.
     */
    public V view;
    /**
     * Constructor argument; it is handed to each callback's CallBackOnMain and is used for the
     * default loading text.
     */
    public Context context;

    public BasePresenter(Context app) {
        this.context = app;
    }

    /**
     * With a null view, the setLifecycleListener call throws NullPointerException after the field
     * is already set to null.
     */
    @Override
    public void attachView(V view) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 384,
                new Class[]{MvpContract.MvpView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.view = view;
        view.setLifecycleListener(this);
    }

    @Override
    public void detachView() {
        // No patch check; only the view is dropped, and model and context stay referenced.
        view = null;
    }

    @Override
    public void onDestroy() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached from BaseFragment2.onDestroy through the lifecycle listener.
        if (model != null) {
            model.execute();
        }
    }

    /**
     * 异步, Loading显示
     * 带有Loading
     * 回调在主线程
     */
    public abstract class LoadingCallBack<T> extends CallBackOnMain<T> {
        /**
         * An instance field, unlike the outer class's static redirect, so each callback object
         * carries its own.
         */
        public com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        /**
         * Passed to both showLoading and showToast, pairing the dialog that is opened with the
         * call that closes it.
         */
        private String tag;
        private int toastResId;
        private String loadingMessage;

        public LoadingCallBack(String tag) {
            super(BasePresenter.this.context);
            this.tag = tag;
        }

        @Override
        public void onStart() {
            if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 386, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // super.onStart runs even when the UI is gone or detached; only the dialog is skipped.
            super.onStart();
            if (isUIDestory()) {
                return;
            }
            if (view == null) {
                return;
            }
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // loss_net_ing string.
            if (!TextUtils.isEmpty(loadingMessage)) {
                view.showLoading(loadingMessage, tag);
            } else {
                view.showLoading(BasePresenter.this.context.getString(R.string
                        .loss_net_ing), tag);
            }
        }

        @Override
        public void onFailure(IOException e) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 387, new Class[]{IOException.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (isUIDestory()) {
                return;
            }

            // A failure whose message is null shows nothing.
            String msg = e.getMessage();
            if (msg == null) {
                return;
            }
            if (view == null) {
                return;
            }
            // Case-insensitive substring tests checked in order, so a message that contains both
            // "canceled" and "timeout" shows RESPONSE_CANCEL. Example: "timeout" matches the
            // second test and shows RESPONSE_TIMEOUT, "Unable to resolve host x" shows
            // RESPONSE_NONET, and "reset" is shown verbatim.
            if (msg.toLowerCase().contains("Canceled".toLowerCase())
                    || msg.toLowerCase().contains("Socket closed".toLowerCase())) {
                view.showError(ResponseError.RESPONSE_CANCEL.getMessage());
            } else if (msg.toLowerCase().contains("TimeOut".toLowerCase())) {
                view.showError(ResponseError.RESPONSE_TIMEOUT.getMessage());
            } else if (msg.toLowerCase().contains("Unable to resolve host".toLowerCase())) {
                view.showError(ResponseError.RESPONSE_NONET.getMessage());
            } else {
                view.showError(msg);
            }
        }

        @Override
        public void onSuccessBack(T t) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 390, new Class[]{Object.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // Only view is checked here, not isUIDestory(), before the result reaches onSuccess.
            if (view == null) {
                return;
            }
            onSuccess(t);
        }

        @Override
        public void onFinish() {
            if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 388, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (isUIDestory()) {
                return;
            }
            if (view == null) {
                return;
            }
            // Closes the loading dialog; BaseFragment2.showToast dismisses it and clears
            // loadingDialog.
            view.showToast(tag);
        }

        @Override
        public void onResponse(int code, String msg, String response) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(code), msg, response}, this, changeQuickRedirect, false, 389,
                    new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (isUIDestory()) {
                return;
            }
            if (view == null) {
                return;
            }
            // A positive toastResId takes precedence over the server message. Otherwise only a
            // non-200 code with a non-blank msg is shown: code 500 with "busy" shows "busy", and
            // code 200 with "busy" shows nothing.
            if (toastResId > 0) {
                view.showMessageRes(toastResId);
            } else if (200 != code && !ValueUtils.isBlankOrNull(msg)) {
                view.showError(msg);
            }
        }

        /**
         * Subclass hook for the result; it is reached only through onSuccessBack while a view is
         * attached.
         */
        public abstract void onSuccess(T t);

    }

    /**
     * 异步
     * 不带Loading
     * 回调在主线程
     */
    public abstract class QuietCallBack<T> extends CallBackOnMain<T> {
        public com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        private String tag;
        private int toastResId;

        public QuietCallBack(String tag) {
            super(BasePresenter.this.context);
            this.tag = tag;
        }


        /**
         * Opens no loading dialog, so only super.onStart runs and onFinish has nothing to close.
         */
        @Override
        public void onStart() {
            if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 391, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onStart();
        }

        @Override
        public void onFailure(IOException e) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 392, new Class[]{IOException.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (isUIDestory()) {
                return;
            }

            String msg = e.getMessage();
            if (msg == null) {
                return;
            }
            if (view == null) {
                return;
            }
            // Uses the same ordered mapping as LoadingCallBack.onFailure, so failures still
            // surface without a dialog.
            if (msg.toLowerCase().contains("Canceled".toLowerCase())
                    || msg.toLowerCase().contains("Socket closed".toLowerCase())) {
                view.showError(ResponseError.RESPONSE_CANCEL.getMessage());
            } else if (msg.toLowerCase().contains("TimeOut".toLowerCase())) {
                view.showError(ResponseError.RESPONSE_TIMEOUT.getMessage());
            } else if (msg.toLowerCase().contains("Unable to resolve host".toLowerCase())) {
                view.showError(ResponseError.RESPONSE_NONET.getMessage());
            } else {
                view.showError(msg);
            }
        }

        @Override
        public void onSuccessBack(T t) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 395, new Class[]{Object.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (view == null) {
                return;
            }
            onSuccess(t);
        }

        @Override
        public void onFinish() {
            if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 393, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (isUIDestory()) {
                return;
            }
        }

        @Override
        public void onResponse(int code, String msg, String response) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(code), msg, response}, this, changeQuickRedirect, false, 394,
                    new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (isUIDestory()) {
                return;
            }
            if (view == null) {
                return;
            }
            // Applies the same display rule as LoadingCallBack.onResponse.
            if (toastResId > 0) {
                view.showMessageRes(toastResId);
            } else if (200 != code && !ValueUtils.isBlankOrNull(msg)) {
                view.showError(msg);
            }
        }

        public abstract void onSuccess(T t);

    }

    /**
     * These lifecycle hooks are empty, so subclasses override only the events they need.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }
}
