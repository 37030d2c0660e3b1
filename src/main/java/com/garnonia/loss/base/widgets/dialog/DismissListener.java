/*
 * An abstract dismiss callback made Parcelable so it can be placed in a Bundle or Intent;
 * subclasses implement onDismiss. Nothing is written to the parcel and the Parcel constructor
 * reads nothing. As a result, CREATOR rebuilds an anonymous instance whose onDismiss does nothing,
 * and the behaviour of the original subclass is lost across parceling.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class DismissListener implements Parcelable {

    // 补丁重定向入口，非空时方法调用可交由补丁处理
    public static ChangeQuickRedirect changeQuickRedirect;

    public DismissListener() {
    }

    public DismissListener(Parcel in) {
    }

    public abstract void onDismiss();

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<DismissListener> CREATOR = new Creator<DismissListener>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public DismissListener createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect,
                    false, 1025, new Class[]{Parcel.class}, DismissListener.class);
            if (proxyResult.isSupported) {
                return (DismissListener) proxyResult.result;
            }
            // The parcel carries no subclass information, so the restored object is always this
            // empty implementation.
            return new DismissListener(in) {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    //not used
                }
            };
        }

        @Override
        public DismissListener[] newArray(int size) {
            return new DismissListener[size];
        }
    };
}
