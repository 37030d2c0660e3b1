/*
 * Shows an image from a Base64 string and a remark behind a title prefix, with a close button, in
 * a dialog sized to 80% by 60% of the screen. Views are built in onCreate through initViews, so
 * decoding happens when the dialog is first shown. Closing dismisses the dialog and then notifies
 * the ImageDialogListener, which is read from its field at click time.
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
import android.widget.Button;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.ZoomImageView;

public class ImageQueryDialog extends Dialog {

    // 补丁重定向入口，非空时方法调用可交由补丁处理
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String imageBase64;
    private String remark;
    private ImageDialogListener listener;

    public ImageQueryDialog(Context context, String imageBase64, String remark) {
        super(context);
        this.context = context;
        this.imageBase64 = imageBase64;
        this.remark = remark;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1030, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Inflating with a null parent drops the root's layout params; the window size set below
        // decides the dialog's size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_query_image, null);
        setContentView(view);
        TextView imageRemark = view.findViewById(R.id.imageRemark);
        ZoomImageView fitImage = view.findViewById(R.id.fit_image);
        final Button close = view.findViewById(R.id.close);

        // imageBase64 is the image itself, decoded by decodeBase64Bitmap; no file is opened here.
        fitImage.setImageBitmap(ValueUtils.decodeBase64Bitmap(imageBase64));
        // The remark is appended directly after the resource string with no separator, and a null
        // remark is appended as the text "null".
        imageRemark.setText(context.getString(R.string.unique_flag_text_title) + remark);
        close.setOnClickListener(new CloseClickListener());

        Window dialogWindow = this.getWindow();
        //按屏幕宽高的比例设置dialog的宽高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // A 1080x1920 screen gives 864x1152 pixels.
        p.width = (int) (d.widthPixels * 0.8);
        p.height = (int) (d.heightPixels * 0.6);
        dialogWindow.setAttributes(p);
    }

    public void setListener(ImageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1029,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    private class CloseClickListener implements View.OnClickListener {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1031,
                    new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // dismiss runs before onClose, so the listener is notified after the dialog has
            // started closing; setListener must have been called before the tap.
            dismiss();
            listener.onClose();
        }
    }

    public interface ImageDialogListener {
        public void onClose();

    }
}
