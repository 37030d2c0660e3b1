/*
 * Shows a title and a message with a single confirm area; tapping it dismisses the dialog and then
 * calls ReverseLeakageListener.onConfirm. Views are built in onCreate through initViews, and the
 * window is sized to 90% of screen width and 35% of height. The listener is read from its field at
 * click time, so setListener only has to run before the confirm tap.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReverseLeakageDialog extends Dialog {

    // 补丁重定向入口，非空时方法调用可交由补丁处理
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String title;
    private String content;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private ReverseLeakageListener listener;
    private RelativeLayout confirmLayout;

    public ReverseLeakageDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1033, new Class[0],
                void.class).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reverse_leakage, null);
        // The feature request must come before setContentView, because a window rejects feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        titleView = view.findViewById(R.id.tv_reverse_leakage_title);
        contentView = view.findViewById(R.id.tv_reverse_leakage_content);
        confirmView = view.findViewById(R.id.tv_reverse_leakage_confirm);
        confirmLayout = view.findViewById(R.id.rl_reverse_leakage_confirm);
        titleView.setText(title);
        contentView.setText(content);
        // The click listener goes on the layout rl_reverse_leakage_confirm rather than on the text
        // view confirmView.
        confirmLayout.setOnClickListener(new ReverseLeakageClickListener());
        Window dialogWindow = this.getWindow();
        //按屏幕宽高的比例设置dialog的宽高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        p.width = (int) (d.widthPixels * 0.9);
        // A 1080x1920 screen gives 972x672 pixels, truncated by the int cast.
        p.height = (int) (d.heightPixels * 0.35);
        dialogWindow.setAttributes(p);
    }

    public void setListener(ReverseLeakageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1032,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    public interface ReverseLeakageListener {
        public void onConfirm();
    }

    public class ReverseLeakageClickListener implements View.OnClickListener {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1034,
                    new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // The id check matches only the confirm layout, the one view this listener is attached
            // to.
            if (v.getId() == R.id.rl_reverse_leakage_confirm) {
                dismiss();
                listener.onConfirm();
            }
        }
    }
}
