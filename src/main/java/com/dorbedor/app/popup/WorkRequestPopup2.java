/*
 * Shows a full-screen notice with one button that asks for the camera and storage permissions and,
 * when they are granted, opens the face capture screen. getInstance keeps one popup per activity
 * in a static field. dismiss() closes the window, drops it and clears that field, so the next
 * getInstance for the activity builds a fresh popup. The button colour follows
 * AppConfig.themeColor through applyTheme, which the constructor calls once the button has been
 * found.
 */
package com.dorbedor.app.popup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.FaceDetactActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.SupportPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Full-screen prompt that leads to face capture. getInstance shares one object for the same
 * activity until dismiss() clears it.
 */
public class WorkRequestPopup2 {

    /**
     * Set in the constructor and nulled by dismiss(); after a close, getInstance builds a new
     * popup with its own window.
     */
    public SupportPopupWindow popupWindow;

    public TextView contentText;
    public TextView titleText;
    private final Button iKnowButton;

    /**
     * Compared by reference in getInstance; the button handler uses it for the permission request,
     * navigation and alerts.
     */
    public Activity activity;

    /**
     * Static, so it keeps the last popup and its activity until dismiss() clears it.
     */
    private static WorkRequestPopup2 instance;

    /**
     * Later calls with the same activity get back the existing popup; a different activity gets
     * a new popup bound to it.
     */
    public static synchronized WorkRequestPopup2 getInstance(Activity activity) {
        // synchronized makes the check and the replacement one step for concurrent callers.
        if (instance == null || instance.activity != activity) {
            instance = new WorkRequestPopup2(activity);
        }
        return instance;
    }

    @SuppressLint("InflateParams")
    public WorkRequestPopup2(Activity activity) {
        this.activity = activity;
        View convertView = LayoutInflater.from(activity).inflate(R.layout.mypopup_workrequest, null);

        contentText = convertView.findViewById(R.id.tv_content);
        iKnowButton = convertView.findViewById(R.id.i_know);
        // Must come after the button lookup, because applyTheme sets that button's background.
        applyTheme();

        titleText = convertView.findViewById(R.id.tv_title);
        // Hidden on creation; nothing in this class shows it again.
        titleText.setVisibility(View.GONE);

        if (popupWindow == null)
            popupWindow = new SupportPopupWindow(convertView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        contentText.setText(R.string.face_detact_content);
        iKnowButton.setText("前往采集");
        iKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity must be a FragmentActivity, or this cast throws ClassCastException.
                // Asked for several permissions, RxPermissions emits one Boolean that is true only
                // if all of them are granted.
                new RxPermissions((FragmentActivity) WorkRequestPopup2.this.activity)
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                handleResult(aBoolean);
                            }

                            public void handleResult(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(WorkRequestPopup2.this.activity, FaceDetactActivity.class);
                                    WorkRequestPopup2.this.activity.startActivity(intent);
                                } else {
                                    // Any refusal shows an alert naming the camera, even when a
                                    // storage permission was the one refused.
                                    PermissionUtils.showPermissionAlert(WorkRequestPopup2.this.activity, "照相机");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showDefaultToast(WorkRequestPopup2.this.activity, "申请权限失败~");
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });

                // Runs right after subscribing, so the popup and the shared instance are gone
                // before the user answers; the observer uses the activity, not the window.
                dismiss();
            }
        });
    }

    public void show(View view) {
        // Not focusable, so key events such as back keep going to the activity while this shows.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
        popupWindow = null;
        // Clears the static slot only if it still points here, so closing an older popup leaves a
        // newer one for another activity in place.
        if (instance == this) {
            instance = null;
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private void applyTheme() {
        // A null colour or a name not listed leaves the background set by the layout; "daybreak"
        // maps to the blue shape.
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust": {
                    iKnowButton.setBackgroundResource(R.drawable.shapedust);
                }
                break;
                case "volcano": {
                    iKnowButton.setBackgroundResource(R.drawable.shapevolcano);
                }
                break;
                case "sunset": {
                    iKnowButton.setBackgroundResource(R.drawable.shapesunset);
                }
                break;
                case "cyan": {
                    iKnowButton.setBackgroundResource(R.drawable.shapecyan);
                }
                break;
                case "daybreak": {
                    iKnowButton.setBackgroundResource(R.drawable.shapeblue);
                }
                break;
                case "geekblue": {
                    iKnowButton.setBackgroundResource(R.drawable.shapegeekblue);
                }
                break;
            }
        }
    }
}
