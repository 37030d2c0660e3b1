/*
 * Slides a full-width panel up from the bottom of the screen and dims the host activity while it
 * is open. Only cancel is wired here; the other text entries and the divider are public so the
 * caller attaches actions or changes visibility. show() drops the activity window's alpha, and the
 * dismiss listener set in the constructor restores it, so the dimming lasts exactly as long as the
 * panel is open.
 */
package com.dorbedor.app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * 拍照，相册底部弹出框
 */
public class GetPhotoPopup {

    public TextView takePhotoText;
    public TextView photoAlbumText;
    public TextView photoOfflineText;
    public TextView photoOfflineTextDivider;
    public TextView cancelText;

    public Activity activity;
    private SupportPopupWindow popupWindow;

    @SuppressLint("InflateParams")
	public GetPhotoPopup(Activity activity) {
        this.activity = activity;
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.popup_getphoto, null);
        takePhotoText = (TextView) contentView.findViewById(R.id.takePhotoText);
        photoAlbumText = (TextView) contentView.findViewById(R.id.photoAlbumText);
        photoOfflineText = (TextView) contentView.findViewById(R.id.photoOfflineText);
        photoOfflineTextDivider = (TextView) contentView.findViewById(R.id.photoOfflineTextDivider);
        cancelText = (TextView) contentView.findViewById(R.id.cancelText);

        // Full width but only as tall as its content, so together with bottom gravity in show()
        // the panel sits along the bottom edge.
        popupWindow = new SupportPopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Restoring alpha in the dismiss listener instead of in dismiss() brings the activity back
        // to full opacity however the window closes, not only through this class's method.
        popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});
    }

    public void show(View v) {
    	// Dims the activity to 0.7 before showing; the dismiss listener resets it to 1.
    	setWindowAlpha(0.7f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
    	
        popupWindow.dismiss();
    }
    
    /**
     * Reads the activity window's current attributes, changes only alpha and writes them back,
     * because setAttributes applies the whole parameter set.
     */
    public void setWindowAlpha(float f) {
		WindowManager.LayoutParams params = activity
				.getWindow().getAttributes();
		params.alpha = f;
		activity.getWindow().setAttributes(params);

	}
}
