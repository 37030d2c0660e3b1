/*
 * Shows a dropdown add-menu with four entries, and the type string chooses which pair of them is
 * hidden. onClick here handles only the scan and news entries: scan asks for the camera permission
 * and opens the QR code screen when it is granted, and news records an event and opens the news
 * screen. The two picker entries are public and get no listener in this class. show() dims the
 * activity window and the dismiss listener restores it.
 */
package com.dorbedor.app.popup;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.home.NewsActivity;
import com.dorbedor.app.qrcode.QRCodeActivity;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HomePopup implements View.OnClickListener {
    FragmentActivity activity;
    private PopupWindow popupWindow;
    private final TextView scanView;
    private final TextView newsView;
    /**
     * Public and given no click listener here; whether they appear depends on the type.
     */
    public TextView picPickerView;
    public TextView docPickerView;

    public HomePopup(FragmentActivity activity, String type) {
        this.activity = activity;
        View convertView = LayoutInflater.from(activity).inflate(R.layout.popup_home_add, null);

        scanView = convertView.findViewById(R.id.home_saoyisao);
        newsView = convertView.findViewById(R.id.home_news);
        picPickerView = convertView.findViewById(R.id.piker_pic);
        docPickerView = convertView.findViewById(R.id.piker_doc);

        // Only these two entries reach onClick below, whose switch covers just their ids.
        scanView.setOnClickListener(this);
        newsView.setOnClickListener(this);

        popupWindow = new PopupWindow(convertView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // 控制popupwindow点击屏幕其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        // Type "1" keeps scan and news, "2" keeps the two pickers, and any other value keeps all
        // four.
        switch (type) {
            case "1": {
                docPickerView.setVisibility(View.GONE);
                picPickerView.setVisibility(View.GONE);
            }
            break;
            case "2": {
                scanView.setVisibility(View.GONE);
                newsView.setVisibility(View.GONE);
            }
            break;
            default:
        }
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float alpha) {
        // Same scheme as the other dimming popups: 0.7 while open, 1.0 once the dismiss listener
        // runs.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        popupWindow.setFocusable(true);
        setWindowAlpha(0.7f);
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
        switch (v.getId()) {
            case R.id.home_saoyisao:
                // Asks for the camera permission; RxPermissions delivers the answer as a single
                // Boolean through onNext.
                new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean granted) {
                        // Granted opens the QR code screen; refused shows the shared permission
                        // alert naming the camera.
                        if (granted) {
                            activity.startActivity(new Intent(activity, QRCodeActivity.class));
                        } else {
                            PermissionUtils.showPermissionAlert(activity, "照相机");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast, and no screen is opened.
                        ToastUtil.showDefaultToast(activity, "申请权限失败~");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

                // Runs straight after subscribing, so the menu closes while the permission prompt
                // is still pending; the observer keeps working through the activity field.
                dismiss();
                break;
            case R.id.home_news:
                // Records the click under a fixed event key before the news screen is started.
                StatUtils.trackEvent(activity, "ct_0020", "click");
                activity.startActivity(new Intent(activity, NewsActivity.class));
                dismiss();
                break;
        }
    }
}
