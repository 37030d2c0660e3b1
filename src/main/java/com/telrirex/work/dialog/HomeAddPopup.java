/*
 * Drop-down menu anchored below a view, offering scan, news, picture and document entries. Scan
 * and news are handled here; picture and document are public views that the caller wires up. The
 * flag given to the constructor hides one pair: "1" hides picture and document, "2" hides scan and
 * news, and any other value leaves all four visible. Showing the menu dims the activity window to
 * 0.7, and the dismiss listener sets it back to 1. Scan asks for the camera permission and opens
 * the QR code screen if it is granted; if it is denied, a permission dialog is shown.
 */
package com.telrirex.work.dialog;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrirex.core.permissions.PermissionRequest;
import com.telrirex.work.LocationTracker;
import com.telrirex.work.R;
import com.telrirex.work.util.PermissionHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HomeAddPopup implements View.OnClickListener {

    FragmentActivity activity;
    private final TextView saoyisaoText;
    private final TextView newsText;
    private PopupWindow popupWindow;

    /**
     * No listener is set on these here; the caller must set them, as FilePickerActivity does.
     */
    public TextView picText,docText;

    public HomeAddPopup(FragmentActivity activity, String flag) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_home_add, null);
        saoyisaoText = contentView.findViewById(R.id.home_saoyisao);
        newsText = contentView.findViewById(R.id.home_news);
        picText = contentView.findViewById(R.id.piker_pic);
        docText = contentView.findViewById(R.id.piker_doc);
        saoyisaoText.setOnClickListener(this);
        newsText.setOnClickListener(this);
        // Content-sized and focusable.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Switching on a String compares with equals, so a null flag throws NullPointerException.
        switch (flag){
            case "1":
                docText.setVisibility(View.GONE);
                picText.setVisibility(View.GONE);
                break;
            case "2"://文件提取
                saoyisaoText.setVisibility(View.GONE);
                newsText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only sets the alpha; there is no range check and no FLAG_DIM_BEHIND handling here.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        popupWindow.setFocusable(true);
        setBackgroundAlpha(0.7f);
        // The popup is shown first, then outside-touch and animation are set, and update() applies
        // those changes to the already visible window.
        popupWindow.showAsDropDown(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupTopAnimation);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_saoyisao) {
            // The permission result arrives asynchronously, while the popup is dismissed straight
            // away at the end of this branch without waiting for it.
            PermissionRequest request = new PermissionRequest(activity);
            request.request(new String[]{Manifest.permission.CAMERA}).subscribe(new Observer() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(Object object) {
                    // The emitted value is cast to Boolean and passed on as the grant result.
                    onPermissionResult((Boolean) object);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
            dismiss();
        } else if (v.getId() == R.id.home_news) {
            // Opening news is delegated to the callback held by the LocationTracker singleton.
            LocationTracker.getInstance().getLocationCallback().openNews(activity);
            dismiss();
        }
    }

    private void onPermissionResult(boolean granted) {
        if (granted) {
            try {
                // The activity is looked up by class name at run time; if loading or starting it
                // throws, the exception is caught and no screen opens.
                String path = "com.telrirex.qrcode.QRCodeActivity";
                Class<?> clazz = Class.forName(path);
                Intent intent = new Intent(activity, clazz);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            // Denied: a permission dialog is shown instead of the scanner.
            PermissionHelper.showPermissionDialog(activity, "");
        }
    }
}
