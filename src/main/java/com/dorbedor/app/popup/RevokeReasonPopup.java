/*
 * Shows a revoke notice as a dimmed, centered popup five sixths of the screen wide. The
 * constructor picks one of two layouts depending on whether audit data is present, finds the text
 * fields, and wires cancelText to dismiss. Callers then fill the fields through the setters and
 * call show. show lowers the activity window alpha to 0.7, and the dismiss listener restores 1, so
 * any way of closing the popup undims the screen.
 */
package com.dorbedor.app.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.ScreenUtils;
import com.dorbedor.app.view.SupportPopupWindow;

public class RevokeReasonPopup {
    private Activity activity;
    private SupportPopupWindow popupWindow;

    private TextView revokeTimeText;//撤销时间
    private TextView messageText;//通知内容

    private TextView auditTimeText;//审核时间
    private TextView auditText;//审核内容


    private TextView repealReasonText;//撤销原因

    /**
     * auditOpinion and auditTime pick the layout. If either is null or empty, the plain revoke layout is
     * used and auditTimeText and auditText stay null.
     */
    public RevokeReasonPopup(Activity activity, String auditOpinion, String auditTime){
        this.activity = activity;

        View view;
        // TextUtils.isEmpty is true for both null and "", so one missing value is enough to drop
        // the audit section; for example ("ok", null) uses revoke_reason_popup.
        if(TextUtils.isEmpty(auditOpinion) || TextUtils.isEmpty(auditTime)){
            //如果没有审核通知时间和会审核内容时,取 撤销原因 布局
            view = LayoutInflater.from(this.activity).inflate(R.layout.revoke_reason_popup, null);
        }else {
            view = LayoutInflater.from(this.activity).inflate(R.layout.revoke_reason_popup2, null);

            auditTimeText = (TextView) view.findViewById(R.id.audit_time);
            auditText = (TextView) view.findViewById(R.id.audit_text);
        }

        // These ids are looked up after either inflate, so both layouts must declare
        // revokeTimeText, messageText, cancelText and repeal_reason.
        revokeTimeText = (TextView) view.findViewById(R.id.revokeTimeText);//撤销时间
        messageText = (TextView) view.findViewById(R.id.messageText);

        TextView cancelText = (TextView) view.findViewById(R.id.cancelText);

        repealReasonText = view.findViewById(R.id.repeal_reason);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Width is five sixths of the ScreenUtils width. Multiplying before dividing keeps
        // precision, e.g. 1080 * 5 / 6 = 900 px.
        this.popupWindow = new SupportPopupWindow(
                view,
                (ScreenUtils.getInstance().getWidth(activity) * 5 / 6),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Adjust-resize lets the window shrink when the soft keyboard opens instead of being
        // covered by it.
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void show(View ancher){
        this.popupWindow.setFocusable(true);
        // The dim is applied before showAtLocation, and the dismiss listener set in the
        // constructor undoes it.
        this.setWindowAlpha(0.7f);

        this.popupWindow.setOutsideTouchable(true);//点击外部可以退出
        this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
        this.popupWindow.showAtLocation(ancher, Gravity.CENTER, 0, 0);
    }

    private void setWindowAlpha(float alpha){
        // Reads the activity window attributes, changes only alpha, and writes them back, so the
        // whole activity behind the popup fades; 0.7 leaves 70 percent opacity.
        WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        this.activity.getWindow().setAttributes(layoutParams);
    }



    public void setRevokeTime(String revokeTime){
        // A null argument becomes an empty string, so the field is cleared rather than handed
        // null.
        String time = "";
        if(revokeTime!=null){
            time = revokeTime;
        }
        revokeTimeText.setText(time);
    }

    public void setMessage(String message){
        String content = "";
        if(message!=null){
            content = message;
        }
        messageText.setText(content);
    }

    public void setRepealReason(String repealReason){
        // Unlike the time and message setters, the value goes to setText as given.
        repealReasonText.setText(repealReason);
    }

    public void setAuditText(String auditText){
        // This field is null when the plain layout was chosen, so the call is then ignored.
        if(this.auditText!=null){
            this.auditText.setText(auditText);
        }
    }

    public void setAuditTime(String auditTime){
        if(auditTimeText!=null){
            auditTimeText.setText(auditTime);
        }
    }
}
