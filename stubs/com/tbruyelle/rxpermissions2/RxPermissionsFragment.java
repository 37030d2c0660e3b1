// Stand-in for RxPermissions' headless fragment: asks Android for permissions and reports whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

public class RxPermissionsFragment extends Fragment {

    public interface Listener {
        void onResult(boolean allGranted);
    }

    private static final String TAG = "RxPermissions";
    private static final int REQUEST = 42;
    private String[] permissions;
    private Listener listener;

    /** True when every permission is already held (always before Android 6). */
    public static boolean granted(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions the activity lacks; the listener hears the answer on the main thread. */
    public static void ask(Activity activity, String[] permissions, Listener listener) {
        if (granted(activity, permissions)) {
            listener.onResult(true);
            return;
        }
        RxPermissionsFragment f = new RxPermissionsFragment();
        f.permissions = permissions;
        f.listener = listener;
        activity.getFragmentManager().beginTransaction().add(f, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        requestPermissions(permissions, REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        boolean all = grantResults.length > 0;
        for (int r : grantResults) {
            all &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (listener != null) {
            listener.onResult(all);
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
