/*
 * Displays revocation details in a centered popup, five sixths of the screen wide, with a single
 * close button, and dims the host activity while it is open. The constructor picks one of two
 * layouts. When both audit text and audit time are non-empty it uses the second layout and binds
 * its audit views; otherwise those two views stay null. The setters fill the time, reason and
 * refusal fields. The audit setters do nothing when the first layout was chosen, so callers may
 * call them in either case.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * 自己封装的popupwindow，带动画，显示撤销原因
 *
 */
public class RevokeReasonPopup {
    private SupportPopupWindow popupWindow;
    private Activity mContext;
    private TextView revokeTimeText;
    private TextView messageText;
    private TextView mRepeal_reason;//拒绝原因
    private TextView mAudit_text;  //审查意见
    private TextView mAudit_time;  //审查时间

    public RevokeReasonPopup(Activity context , String audit_text , String audit_time) {
        mContext = context;
        View view=null;
        // If either value is null or empty, the plain layout is used. The second layout is used
        // only when both are present.
        if(TextUtils.isEmpty(audit_text ) || TextUtils.isEmpty(audit_time)){
            view = LayoutInflater.from(mContext).inflate(R.layout.revoke_reason_popup, null);

        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.revoke_reason_popup2, null);
            mAudit_time = (TextView) view.findViewById(R.id.audit_time);
            mAudit_text = (TextView) view.findViewById(R.id.audit_text);

        }


        // These lookups run after the branch, so both layouts are expected to define
        // revokeTimeText, messageText, cancelText and repeal_reason.
        revokeTimeText = (TextView) view.findViewById(R.id.revokeTimeText);
        messageText = (TextView) view.findViewById(R.id.messageText);

        TextView cancelText = (TextView) view.findViewById(R.id.cancelText);
        mRepeal_reason = (TextView) view.findViewById(R.id.repeal_reason);
        cancelText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Width is 5/6 of the screen width with integer division; for example, 1080 px gives 900.
        // Height wraps the content.
        popupWindow = new SupportPopupWindow(view, ScreenUtil.getInstance().getScreenWidthPi(context) * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every close, through the close button, an outside touch or dismiss(), and
        // returns the activity window to full opacity.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void showAsDropDown(View parent) {
        popupWindow.setFocusable(true);
        // Dims the activity to 0.7 alpha while the popup is shown.
        backgroundAlpha(0.7f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setRevokeTime(String revokeTime) {
        // Null becomes empty text; any other value is shown as given.
        if (revokeTime == null) {
            revokeTime = "";
        }
        revokeTimeText.setText(revokeTime);
    }

    public void setRevokeReason(String revokeReason) {
        if (revokeReason == null) {
            revokeReason = "";
        }
        messageText.setText(revokeReason);
    }

    public void setRepealReason(String repeal_reason) {
        // Unlike the time and reason setters, this passes the value straight to the view without
        // mapping null.
        mRepeal_reason.setText(repeal_reason);
    }

    public void setAuditOpinion(String reason) {
        // mAudit_text is bound only for the second layout, so this call does nothing when the
        // popup was built without audit data.
        if (null != mAudit_text) {
            mAudit_text.setText(reason);
        }
    }

    public void setAuditTime(String time) {
        // Same guard as the audit text: the view exists only when both audit values were given to
        // the constructor.
        if (null != mAudit_time) {
            mAudit_time.setText(time);
        }

    }


}
