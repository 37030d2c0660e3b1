package com.garnonia.loss.base.widgets.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.AppResource;
import com.hotfix.patch.DispatchResult;
import com.hotfix.patch.IncrementalChange;
import com.hotfix.patch.PatchDispatcher;

public class CacheDataDialogFragment extends DialogFragment implements View.OnClickListener {

    // 补丁重定向入口，非空时方法调用可交由补丁处理
    public static IncrementalChange changeQuickRedirect;

    private CacheDataListener listener;

    /**
     * The empty constructor lets the framework recreate the fragment. A recreated fragment has no
     * listener until setListener is called again.
     */
    public CacheDataDialogFragment() {
    }

    public void setListener(CacheDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.dispatch(new Object[]{v}, this, changeQuickRedirect, false, 1024,
                new Class[]{View.class}, void.class).handled) {
            return;
        }
        int id = v.getId();
        if (id == AppResource.Id.confirm) {
            // setListener must have been called before any button is tapped.
            listener.onConfirm();

        } else if (id == AppResource.Id.change) {
            listener.onChange();

        } else if (id == AppResource.Id.cancel) {
            listener.onCancel();

        }
        // Runs after the listener callback, so the dialog closes whichever button was tapped.
        dismiss();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DispatchResult dispatchResult = PatchDispatcher.dispatch(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 1023,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (dispatchResult.handled) {
            return (View) dispatchResult.result;
        }
        // attachToRoot is false because the fragment adds the returned view itself.
        View view = inflater.inflate(AppResource.Layout2.dialog_cache_data, container, false);
        TextView confirmView = view.findViewById(AppResource.Id.confirm);
        TextView changeView = view.findViewById(AppResource.Id.change);
        TextView cancelView = view.findViewById(AppResource.Id.cancel);
        confirmView.setOnClickListener(this);
        changeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return view;
    }
}
