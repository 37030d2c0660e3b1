/*
 * Robust patch callback that logs list, fetch and log events under the tag "robust" and logs
 * exceptions as errors. On apply, it raises the static patchApplied flag only on success and
 * dismisses the optional dialog whether or not the patch applied.
 */
package com.garnonia.loss.base.patch;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

/**
 * 补丁加载回调：补丁生效后不再检查更新
 */
public class PatchCallback implements RobustCallBack {

    /**
     * Process-wide flag. It is set true here on a successful apply and never reset by this class.
     */
    public static boolean patchApplied;

    private Context context;

    private DialogInterface dialog;

    public PatchCallback(Context context) {
        this.context = context;
    }

    public PatchCallback(Context context, DialogInterface dialog) {
        this(context);
        this.dialog = dialog;
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        Log.i("robust", "patch list fetched: " + result);
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        Log.i("robust", "patch fetched: " + patch.getName() + " " + result);
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        if (result) {
            patchApplied = true;
        }
        // The dialog is only given through the two-argument constructor, so the one-argument form
        // skips this.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void logNotify(String log, String where) {
        Log.i("robust", where + ": " + log);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        Log.e("robust", where, throwable);
    }
}
