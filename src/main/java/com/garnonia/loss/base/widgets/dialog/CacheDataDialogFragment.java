/*
 * A dialog fragment that offers three choices (confirm, change and cancel), forwards the tapped
 * one to a CacheDataListener, and then dismisses itself. The fragment itself is the click listener
 * for all three buttons, and onClick tells them apart by view id. The listener lives only in a
 * field set by setListener, not in the arguments, so after the system re-creates the fragment it
 * is null until setListener is called again.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheDataDialogFragment extends DialogFragment implements View.OnClickListener {

    // 补丁重定向入口，非空时方法调用可交由补丁处理
    public static ChangeQuickRedirect changeQuickRedirect;

    private CacheDataListener listener;

    /**
     * The framework uses this public no-argument constructor when it re-creates the fragment after
     * a configuration change or process restart.
     */
    public CacheDataDialogFragment() {
    }

    public void setListener(CacheDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1024,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.confirm) {
            listener.onConfirm();

        } else if (id == R.id.change) {
            listener.onChange();

        } else if (id == R.id.cancel) {
            listener.onCancel();

        }
        // Runs after every click, including ids that match no branch, so any view wired to this
        // listener closes the dialog.
        dismiss();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 1023,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.dialog_cache_data, container, false);
        TextView confirmView = view.findViewById(R.id.confirm);
        TextView changeView = view.findViewById(R.id.change);
        TextView cancelView = view.findViewById(R.id.cancel);
        confirmView.setOnClickListener(this);
        changeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return view;
    }
}
