/*
 * Extends the head-bar frame with a presenter bound to the activity's lifetime, an optional
 * listener that receives each lifecycle event after the platform call, and a static list of live
 * instances. On each resume it checks a fixed set of runtime permissions and asks for the missing
 * ones at most once per instance. It implements the view side of the MVP contract with toasts and
 * a single non-cancelable loading dialog. A rightward swipe becomes a back press unless the
 * subclass disables it.
 */
package com.garnonia.loss.base.mvpbase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.widget.Toast;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;
import com.garnonia.loss.base.utils.Logger;
import com.garnonia.loss.base.widgets.LoadingDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMVPActivity<P extends MvpContract.MvpPresenter> extends BaseHeadActivity implements MvpContract.MvpView {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected P presenter;

    /**
     * Checked on each onResume; only the ones not yet granted are requested.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    /**
     * Set through setLifecycleListener; a listener set after onCreate never receives the onCreate
     * event.
     */
    private LifecycleListener lifecycleCallback;
    /**
     * Per-instance flag limiting the permission request to one per activity; a re-created activity
     * asks again.
     */
    private boolean permissionRequested;
    protected static final String TAG = BaseMVPActivity.class.getSimpleName();
    /**
     * Static and shared by all subclasses: each instance adds itself in onCreate and removes
     * itself in onDestroy, so the list holds strong references to live activities in between.
     */
    public static List<Activity> activityStack = new ArrayList<>();

    public abstract P createPresenter();
    public abstract boolean isSwipeBackDisabled();

    protected LoadingDialogFragment loadingDialog;

    @Override
    public void onCreate(Bundle b) {

        if (PatchProxy.proxy(new Object[]{b}, this, BaseMVPActivity.changeQuickRedirect, false, 359, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(b);
        // super.onCreate has already run BaseHeadActivity's setup, including initContentLayout, so
        // the presenter is still null during initContentLayout and is attached only after the
        // views exist.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        if (lifecycleCallback != null) {
            lifecycleCallback.onCreate(b);
        }
        activityStack.add(this);
    }

    @Override
    public void onStart() {

        if (PatchProxy.proxy(new Object[0], this, BaseMVPActivity.changeQuickRedirect, false, 360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (lifecycleCallback != null) {
            lifecycleCallback.onStart();
        }
    }

    @Override
    public void onResume() {

        if (PatchProxy.proxy(new Object[0], this, BaseMVPActivity.changeQuickRedirect, false, 361, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Checked on every resume, so it runs on first show and whenever the screen returns to the
        // front; permissionRequested stops repeat prompts.
        checkPermission();
        if (lifecycleCallback != null) {
            lifecycleCallback.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (PatchProxy.proxy(new Object[]{outState}, this, BaseMVPActivity.changeQuickRedirect, false, 362, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        if (lifecycleCallback != null) {
            lifecycleCallback.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {

        if (PatchProxy.proxy(new Object[0], this, BaseMVPActivity.changeQuickRedirect, false, 363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (lifecycleCallback != null) {
            lifecycleCallback.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, BaseMVPActivity.changeQuickRedirect, false, 364, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStop();
        if (lifecycleCallback != null) {
            lifecycleCallback.onStop();
        }
    }

    @Override
    public void finish() {

        if (PatchProxy.proxy(new Object[0], this, BaseMVPActivity.changeQuickRedirect, false, 365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Exit animation paired with the enter animation set in BaseHeadActivity.onCreate, applied
        // right after super.finish() as the platform expects.
        overridePendingTransition(R.anim.no_slide, R.anim.slide_right_out);
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, BaseMVPActivity.changeQuickRedirect, false, 366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // After the platform teardown, the presenter is detached, the listener hears onDestroy,
        // and the instance leaves activityStack.
        if (presenter != null) {
            presenter.detachView();
        }
        if (lifecycleCallback != null) {
            lifecycleCallback.onDestroy();
        }
        activityStack.remove(this);
        activityStack.size();
        // Both helpers run on every destroy but act only on devices that pass their manufacturer
        // and API-level check.
        clearClipboardPersonaContext(this);
        clearKnoxPersonaContext(this);
    }

    @Override
    public void showToast(String msg) {

        if (PatchProxy.proxy(new Object[]{msg}, this, BaseMVPActivity.changeQuickRedirect, false, 356, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void showMessageRes(int textId) {

        if (PatchProxy.proxy(new Object[]{textId}, this, BaseMVPActivity.changeQuickRedirect, false, 357, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(this, getResources().getString(textId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {

        if (PatchProxy.proxy(new Object[]{msg}, this, BaseMVPActivity.changeQuickRedirect, false, 358, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message, String tag) {

        if (PatchProxy.proxy(new Object[]{message, tag}, this, BaseMVPActivity.changeQuickRedirect, false, 355, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only one dialog exists at a time: while one is set, later calls are ignored together
        // with their message and tag. It cannot be cancelled by the user, so it stays until code
        // dismisses it and clears loadingDialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment.Builder(this, tag).setCancelable(false).setMessage(message).build();
            loadingDialog.show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, BaseMVPActivity.changeQuickRedirect, false, 367, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        if (lifecycleCallback != null) {
            lifecycleCallback.onHiddenChanged(hasFocus);
        }
    }

    @Override
    public void setLifecycleListener(LifecycleListener listener) {
        lifecycleCallback = listener;
    }

    /**
     * Collects permissions not yet granted and requests them together under request code 10000,
     * which onRequestPermissionsResult matches. Example: if only CAMERA is missing, one permission
     * is requested; if all are granted, nothing is requested and the flag stays false.
     */
    private void checkPermission() {
        if (PatchProxy.proxy(new Object[0], this, BaseMVPActivity.changeQuickRedirect, false, 368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log(BaseMVPActivity.TAG, "checkPermission: ");
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {

            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        int size = mPermissionList.size();
        if (size > 0 && !permissionRequested) {
            permissionRequested = true;
            Logger.log(BaseMVPActivity.TAG, "checkPermission: request permission size : " + size);
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[size]), 10000);

        }
    }

    /**
     * Only logs each denied permission; nothing is retried, since permissionRequested is already
     * set.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, BaseMVPActivity.changeQuickRedirect, false, 369, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (10000 == requestCode && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                    Logger.log(BaseMVPActivity.TAG, "onRequestPermissionsResult:" + permissions[i] + " PERMISSION_DENIED ");
                }
            }
        }
    }

    /**
     * On devices whose manufacturer matches the checked name and with API level 23 or higher,
     * loads a clipboard service class by name, fetches that service from the context and sets its
     * private mContext field to null by reflection. Any failure, such as a missing class or field
     * or a null service, is caught and only printed.
     */
    private void clearClipboardPersonaContext(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, BaseMVPActivity.changeQuickRedirect, false, 371, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if ("samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Class semClipboardManagerClazz = Class.forName("com.samsung.android.content.clipboard.SemClipboardManager");
                Object object = context.getSystemService(semClipboardManagerClazz);
                Field contextField = object.getClass().getDeclaredField("mContext");
                contextField.setAccessible(true);
                contextField.set(object, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflection step as above for a persona service class; failures are likewise only
     * printed.
     */
    private void clearKnoxPersonaContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, BaseMVPActivity.changeQuickRedirect, false, 370, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if ("samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Class semPersonaManagerClazz = Class.forName("com.samsung.android.knox.SemPersonaManager");
                Object object = context.getSystemService(semPersonaManagerClazz);
                Field contextField = object.getClass().getDeclaredField("mContext");
                contextField.setAccessible(true);
                contextField.set(object, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touch-down position, kept so the matching up event can measure the swipe.
     */
    float downX = 0;
    float downY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, BaseMVPActivity.changeQuickRedirect, false, 372, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // With swipe-back disabled, every event goes straight to normal dispatch.
        if(isSwipeBackDisabled()){
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at (50, 300) and up at (320, 380) give offX 270 and offY 80, so
                // back is pressed and the event is consumed; an up at (220, 300) gives offX 170
                // and falls through. Move and other actions always fall through to normal
                // dispatch.
                float offX = event.getX() - downX;
                float offY = event.getY() - downY;

                // a mostly horizontal swipe to the right of more than 200px goes back
                if (offX > 0 && offX > 200 && Math.abs(offY) < Math.abs(offX)) {
                    onBackPressed();
                    return true;
                }
                break;

        }
        return super.dispatchTouchEvent(event);
    }
}
