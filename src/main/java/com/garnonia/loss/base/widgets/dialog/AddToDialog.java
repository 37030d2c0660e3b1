/*
 * Shows a title and a message with confirm and cancel buttons and reports the choice to an
 * AddToCallback. Views are built in onCreate rather than the constructor, so the title and content
 * passed in are drawn only when the dialog is first shown. setCallback must run before either
 * button is tapped. Neither button dismisses the dialog, so the callback has to do that if it is
 * wanted.
 */
package com.garnonia.loss.base.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddToDialog extends Dialog {

    // 补丁重定向入口，非空时方法调用可交由补丁处理
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String title;
    private String content;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    private AddToCallback callback;

    public AddToDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1021, new Class[0],
                void.class).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_to, null);
        // The feature request must come before setContentView, because a window rejects feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        titleView = view.findViewById(R.id.tv_add_to_title);
        contentView = view.findViewById(R.id.tv_add_to_content);
        confirmView = view.findViewById(R.id.tv_add_to_confirm);
        cancelView = view.findViewById(R.id.tv_add_to_cancle);
        titleView.setText(title);
        contentView.setText(content);
        // Each button gets its own listener instance; the instances behave the same and tell the
        // buttons apart by view id.
        confirmView.setOnClickListener(new AddToClickListener());
        cancelView.setOnClickListener(new AddToClickListener());

        Window dialogWindow = this.getWindow();
        //按屏幕宽高的比例设置dialog的宽高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The size is 90% of screen width and 35% of height, truncated to whole pixels: a
        // 1080x1920 screen gives 972x672.
        p.width = (int) (d.widthPixels * 0.9);
        p.height = (int) (d.heightPixels * 0.35);
        dialogWindow.setAttributes(p);
    }

    public void setCallback(AddToCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1020,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    public interface AddToCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Reads the outer callback field at click time, so the callback set most recently is the one
     * notified. Any view id other than the two buttons is ignored.
     */
    public class AddToClickListener implements View.OnClickListener {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1022,
                    new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            if (v.getId() == R.id.tv_add_to_confirm) {
                callback.onConfirm();
            } else if (v.getId() == R.id.tv_add_to_cancle) {
                callback.onCancel();
            }
        }
    }
}
