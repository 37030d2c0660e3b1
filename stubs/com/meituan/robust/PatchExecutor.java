// Stand-in for Meituan Robust: fetches and verifies patches; loading patch code (dex) is not done here, so none applies.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor implements Runnable {
    private final Context context;
    private final PatchManipulate manipulate;
    private final RobustCallBack callBack;

    public PatchExecutor(Context context, PatchManipulate manipulate, RobustCallBack callBack) {
        this.context = context.getApplicationContext();
        this.manipulate = manipulate;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = manipulate.fetchPatchList(context);
            callBack.onPatchListFetched(patches != null, true, patches);
            if (patches == null) return;
            for (Patch patch : patches) {
                boolean ok = manipulate.ensurePatchExist(patch) && manipulate.verifyPatch(context, patch);
                callBack.onPatchFetched(ok, true, patch);
                // Robust would load the verified patch's code and apply it here; this stub reports
                // every patch as not applied, verified or not.
                callBack.logNotify("patch " + patch.getName() + " not loaded: no patch runtime", "PatchExecutor");
                callBack.onPatchApplied(false, patch);
            }
        } catch (Throwable t) {
            callBack.exceptionNotify(t, "PatchExecutor");
        }
    }
}
