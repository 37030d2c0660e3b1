/*
 * Builds a full-width popup anchored at the bottom of the screen, with take-photo, album, offline
 * and cancel entries, and dims the host activity window while it is open. The constructor inflates
 * the popup_getphoto layout. findViews then creates the popup window around that layout, and
 * initEvent wires up cancel and the dismiss listener, so findViews must run before initEvent.
 * Callers attach their own listeners to the public text views and call show with any view in the
 * activity. However the popup closes, its dismiss listener restores the window alpha and removes
 * the dimming.
 */
package com.telrirex.work.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.view.SupportPopupWindow;
import com.telrirex.work.R;

/**
 * 弹出菜单
 */
@SuppressLint("InflateParams")
public class GetPhotoPopup {

    /**
     * Public so callers can attach their own click handlers; this class handles only the cancel
     * entry.
     */
    public TextView takePhotoText;
    public TextView photoAlbumText;
    public TextView photoOfflineText;
    private View photoOfflineTextDivider;
    public TextView cancelText;

    /**
     * The activity whose window is dimmed while the popup is shown.
     */
    public Activity activity;
    //弹出框
    private SupportPopupWindow popupWindow;

    public GetPhotoPopup(Activity context) {
        activity = context;
        //获取LayoutInflater实例
        LayoutInflater inflater = LayoutInflater.from(activity);
        //调用inflate方法加载布局
        @SuppressLint("InflateParams")
        View popupView = inflater.inflate(R.layout.popup_getphoto, null);
        // Order matters: findViews creates popupWindow, and both initEvent and the next statement
        // dereference it.
        findViews(popupView);
        initEvent();
        //设置popupWindow的背景是透明的
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 找控件
     */
    private void findViews(View popupView) {
        takePhotoText = popupView.findViewById(R.id.takePhotoText);
        photoAlbumText = popupView.findViewById(R.id.photoAlbumText);
        photoOfflineText = popupView.findViewById(R.id.photoOfflineText);
        photoOfflineTextDivider = popupView.findViewById(R.id.photoOfflineTextDivider);
        cancelText = popupView.findViewById(R.id.cancelText);
        // Full width, content height and focusable, so the back key and outside touches can close
        // it.
        popupWindow = new SupportPopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

    }

    /**
     * 初始化事件
     */
    private void initEvent() {

        //取消按钮
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through dismiss still fires the dismiss listener, so the dimming is undone
                // here too.
                dismiss();
            }
        });

        //关闭事件
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on cancel, back key or an outside touch; alpha 1 also clears
                // FLAG_DIM_BEHIND.
                setBackgroundAlpha(1f);
            }
        });

    }

    /**
     * 显示弹出框
     */
    public void show(View v) {

        // 0.7 lies inside 0..1 and is not 1, so setBackgroundAlpha adds FLAG_DIM_BEHIND as well as
        // setting the alpha.
        setBackgroundAlpha(0.7f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
        // Gravity.BOTTOM with zero offsets places the popup flush with the bottom of the window
        // that contains v.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关闭弹出框
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Values outside 0..1 are ignored. Exactly 1 clears the dim flag and any other value adds it;
     * for example, 0.7 sets alpha 0.7 and adds dimming. The change only takes effect once
     * setAttributes writes the params back.
     */
    private void setBackgroundAlpha(float value) {
        if (value < 0.0F || value > 1.0F) {
            return;
        }
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        params.alpha = value;
        if (value == 1.0F) {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        this.activity.getWindow().setAttributes(params);
    }

}
