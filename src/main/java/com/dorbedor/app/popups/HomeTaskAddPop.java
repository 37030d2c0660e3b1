/*
 * Shows a small drop-down menu under an anchor view with two entries: one opens QRCodeActivity
 * once the camera permission is granted, and the other opens NewsActivity. While the menu is up,
 * the host activity's window is dimmed to 0.7 alpha. The dismiss listener set in the constructor
 * puts the alpha back to 1, so every way of closing the menu undoes the dimming. The class is
 * itself the click listener for both entries and closes the menu after either one.
 */
package com.dorbedor.app.popups;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.home.NewsActivity;
import com.dorbedor.app.qrcode.QRCodeActivity;
import com.dorbedor.app.utils.PermissionsUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class HomeTaskAddPop implements View.OnClickListener {

    private final TextView mHome_saoyisao;
    private final TextView mHome_news;
    private PopupWindow popupWindow;
    /**
     * Host activity, used to inflate the layout, dim its window and start the target activities.
     */
    AppCompatActivity mContext;

    public HomeTaskAddPop(AppCompatActivity mContext) {

        this.mContext = mContext;
        View mPopView = LayoutInflater.from(mContext).inflate(R.layout.popup_home_add, null);

        mHome_saoyisao = (TextView) mPopView.findViewById(R.id.home_saoyisao);
        mHome_news = (TextView) mPopView.findViewById(R.id.home_news);

        mHome_saoyisao.setOnClickListener(HomeTaskAddPop.this);
        mHome_news.setOnClickListener(HomeTaskAddPop.this);

        // Sized to its content; the final true makes the window focusable from the start.
        popupWindow = new PopupWindow(mPopView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Writes the alpha into the host window's attributes: 1f is fully opaque, and 0.7f dims the
     * whole activity behind the menu.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void showAsDropDown(View view) {
        popupWindow.setFocusable(true);
        backgroundAlpha(0.7f);
        popupWindow.showAsDropDown(view);
        // Outside-touch and the animation style are set after the window is shown, so update() is
        // called to apply them to the visible window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupTopAnimation);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.home_saoyisao:
                // The request is asynchronous and its result may arrive after dismiss() below has
                // closed the menu. The callback uses only mContext, so it does not need the popup
                // to still be open.
                RxPermissions rxPermissions = new RxPermissions(mContext);
                rxPermissions
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    mContext.startActivity(new Intent(mContext, QRCodeActivity.class));

                                } else {
                                    // permission denied
                                    PermissionsUtils.showPermissionSettingDialog(mContext, "照相机");
                                }
                            }
                        });
                dismiss();
                break;

            case R.id.home_news:
                intent = new Intent(mContext, NewsActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
        }
    }
}
