/*
 * Base class for MVP fragments: onCreate builds the presenter through createPresenter and attaches
 * this fragment as its view, and the presenter then becomes the single lifecycle listener. Each
 * later fragment callback calls super first and then forwards the event to that listener.
 * onDestroy detaches the presenter before the listener's onDestroy runs. The MvpView methods show
 * short toasts, and showLoading and showToast open and close one LoadingDialogFragment held in
 * loadingDialog. Most methods first pass their arguments to the Robust PatchProxy and return at
 * once when it reports the call as supported.
 */
package com.garnonia.loss.base.mvpbase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garnonia.loss.base.widgets.LoadingDialogFragment;

/**
 * Base fragment for the MVP screens. It builds its presenter in onCreate and forwards lifecycle
 * events to the listener that setLifecycleListener registered.
 */
public abstract class BaseFragment2<P extends MvpContract.MvpPresenter> extends Fragment implements MvpContract
        .MvpView {
    /**
     * Static, so all instances share it; each PatchProxy.proxy check below passes it along with
     * the call's arguments.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate from createPresenter; it stays null if that returns null, and onDestroy then
     * skips detachView.
     */
    protected P presenter;

    /**
     * Built by showLoading and reset to null by showToast, so these two methods keep at most one
     * dialog open at a time.
     */
    protected LoadingDialogFragment loadingDialog;
    /**
     * Holds one listener only; a later setLifecycleListener call replaces the earlier one.
     */
    private LifecycleListener lifecycleListener;

    // 显示Toast
    @Override
    public void showMessageRes(int res) {
        // getResources needs the fragment to be attached to a host, so calling this after detach
        // throws IllegalStateException.
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 375,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CharSequence msg = getResources().getString(res);
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Has no patch check; passing null stops all forwarding, since every forwarding callback tests
     * the field first.
     */
    @Override
    public void setLifecycleListener(LifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    /**
     * Called once in each onCreate; returning null leaves the fragment without a presenter, and
     * then no listener is registered through attachView.
     */
    public abstract P createPresenter();


    @Override
    public void showLoading(String message, String tag) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{message, tag}, this, changeQuickRedirect, false, 373,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An open dialog is reused as it is, so a second showLoading before showToast ignores its
        // new message and tag.
        if (loadingDialog == null) {
            // The host activity must be an AppCompatActivity, or this cast throws
            // ClassCastException.
            loadingDialog = new LoadingDialogFragment.Builder((AppCompatActivity) getActivity(), tag).setCancelable
                    (false).setMessage(message).build();
            loadingDialog.show();
        }
    }

    @Override
    public void showToast(String mcTag) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{mcTag}, this, changeQuickRedirect, false, 374, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Dismisses the open loading dialog, if any; the tag argument is not read and no toast is
        // shown.
        if (loadingDialog != null) {
            // dismissAllowingStateLoss does not throw when the fragment's state has already been
            // saved, unlike dismiss.
            loadingDialog.dismissAllowingStateLoss();
            // Cleared so the next showLoading builds a new dialog.
            loadingDialog = null;
        }
    }

    // 显示Toast
    @Override
    public void showError(String msg) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 376, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 377,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // BasePresenter.attachView calls setLifecycleListener(this), which sets lifecycleListener, so the
        // check below already sees it and the presenter gets onCreate in the same pass.
        presenter = createPresenter();
        // The null check lets a subclass return no presenter; attachView would otherwise throw on
        // a null receiver.
        if (presenter != null) {
            presenter.attachView(this);
        }
        if (lifecycleListener != null) {
            this.lifecycleListener.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs before the listener, so the listener sees the state the fragment has already
        // reached; the other forwarding callbacks keep the same order.
        super.onStart();
        if (lifecycleListener != null) {
            this.lifecycleListener.onStart();
        }

    }

    @Override
    public void onResume() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (lifecycleListener != null) {
            this.lifecycleListener.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 380, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // The listener writes into the same outState, after the fragment's own state is saved.
        if (lifecycleListener != null) {
            this.lifecycleListener.onSaveInstanceState(outState);
        }

    }

    @Override
    public void onPause() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (lifecycleListener != null) {
            this.lifecycleListener.onPause();
        }
    }

    @Override
    public void onStop() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (lifecycleListener != null) {
            this.lifecycleListener.onStop();
        }

    }

    @Override
    public void onDestroyView() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is forwarded here, because the listener interface has no callback for view
        // destruction.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Has no patch check, so super, detachView and the listener's onDestroy run on every call.
        super.onDestroy();
        // detachView runs before the listener's onDestroy, so view is already null when
        // BasePresenter.onDestroy runs, and late network callbacks return before touching the UI.
        if (presenter != null) {
            presenter.detachView();
        }
        // The listener's onDestroy fires here, in the fragment's onDestroy, not when the view is
        // destroyed.
        if (lifecycleListener != null) {
            this.lifecycleListener.onDestroy();
        }

    }

}
