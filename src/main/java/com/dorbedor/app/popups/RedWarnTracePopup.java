/*
 * Presents a centered warning dialog, five sixths of the screen wide, that dims the host activity
 * while visible and reports button presses to a PopupButtonListener. The constructor inflates the
 * layout and wires both buttons. Each button first dismisses the window, whose dismiss listener
 * restores full opacity, and then calls the listener. setPopupButtonListener has to be called
 * before any press, because the handlers call the listener without a null check. setMessage fills
 * the text and falls back to a string resource when given null.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.PopupButtonListener;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.view.SupportPopupWindow;

@SuppressWarnings("deprecation")
public class RedWarnTracePopup
{

    private SupportPopupWindow popupWindow;

    private Activity mContext;

    private TextView cancelText;

    private TextView okText;

    private TextView messageText;

    /**
     * Set only through setPopupButtonListener; it stays null until then.
     */
    private PopupButtonListener popupButtonListener;

    public RedWarnTracePopup(Activity context)
    {
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.red_warn_popup, null);
        cancelText = (TextView)view.findViewById(R.id.cancelText);
        okText = (TextView)view.findViewById(R.id.okText);
        messageText = (TextView)view.findViewById(R.id.messageText);

        cancelText.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                popupWindow.dismiss();
                popupButtonListener.pressCancelBtn();
            }
        });
        okText.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                popupWindow.dismiss();
                // Confirm carries no text of its own, so the listener always receives an empty
                // string.
                popupButtonListener.pressOkBtn("");
            }
        });

        // Width is 5/6 of the ScreenUtil screen width with integer division; for example, 1080 px
        // gives 900. Height wraps the content.
        popupWindow = new SupportPopupWindow(view, ScreenUtil.getInstance().getScreenWidthPi(context) * 5 / 6,
                                             ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resize mode lets the window shrink if the soft keyboard opens while the popup has focus.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every close, whether by a button, an outside touch or dismiss(), runs this listener, so
        // the dim applied in showAsDropDown is undone.
        popupWindow.setOnDismissListener(new OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                backgroundAlpha(1f);
            }
        });
    }

    public void showAsDropDown(View parent)
    {
        popupWindow.setFocusable(true);
        // Dims the whole activity window to 0.7 alpha while the popup is up; the dismiss listener
        // sets it back to 1.
        backgroundAlpha(0.7f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    public void dismiss()
    {
        popupWindow.dismiss();
    }

    /**
     * Changes the alpha in the host activity's window attributes. The attributes have to be passed
     * back through setAttributes for the change to show.
     */
    private void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public boolean isShowing()
    {
        return popupWindow.isShowing();
    }

    public PopupButtonListener getPopupButtonListener()
    {
        return popupButtonListener;
    }

    public void setPopupButtonListener(PopupButtonListener popupButtonListener)
    {
        this.popupButtonListener = popupButtonListener;
    }

    public void setMessage(String str)
    {
        messageText.setText(toMyString(str));
    }



    /**
     * Maps null to the R.string.redWarn text. An empty string is kept as is and shows nothing.
     */
    private String toMyString(String str)
    {
        if (str == null)
        {
            return mContext.getResources().getString(R.string.redWarn);
        }
        return str;
    }
}
