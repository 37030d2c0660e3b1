/*
 * Collects a new folder name in a centered popup, five sixths of the screen wide, that reuses the
 * create-folder layout with its title and confirm label switched to rename wording. The
 * constructor pre-fills the field with the current name, or shows a hint when there is none, and
 * selects the text. On confirm it validates the input before handing the name to the
 * PopupOKButtonListener. Confirm does not close the popup, so the caller decides when to dismiss.
 * Cancel and any other close restore the activity's opacity through the dismiss listener.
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
import android.widget.EditText;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.PopupOKButtonListener;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.SupportPopupWindow;

/**
 * 自己封装的popupwindow，带动画，用于重命名文件夹
 *
 */
@SuppressWarnings("deprecation")
public class RenameFolderPopup {
    private SupportPopupWindow popupWindow;
    private Activity mContext;
    private EditText folderNameEdit;

    public RenameFolderPopup(final Activity context, final String hintName, final PopupOKButtonListener buttonListener) {
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.create_folder_popup, null);
        TextView titleTextView = (TextView) view
                .findViewById(R.id.titleText);
        titleTextView.setText("重命名");
        folderNameEdit = (EditText) view
                .findViewById(R.id.folderNameEdit);
        // A null or empty current name shows a hint instead; otherwise the name itself is placed
        // in the field.
        if (TextUtils.isEmpty(hintName)) {
            folderNameEdit.setHint("请输入文件夹名");
        } else {
            folderNameEdit.setText(hintName);
        }
        // Selecting everything lets the first keystroke replace the whole pre-filled name.
        folderNameEdit.selectAll();
        TextView cancelTextView = (TextView) view
                .findViewById(R.id.cancelText);
        TextView createTextView = (TextView) view
                .findViewById(R.id.createText);
        createTextView.setText("确定");
        cancelTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Checks run in order: empty, then containing a space character, then equal to the
        // original name. The first failing check shows a toast and stops. With hintName "docs",
        // "my docs" is rejected for the space, "docs" for being unchanged, and "docs2" goes to the
        // listener.
        createTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(folderNameEdit.getText().toString())) {
                    ToastUtil.showToast(context, "文件夹名不能为空，请输入");
                } else if (folderNameEdit.getText().toString().contains(" ")) {
                    ToastUtil.showToast(context, "文件夹名不能包含空格，请重新输入");
                } else if (folderNameEdit.getText().toString()
                        .equals(hintName)) {
                    ToastUtil.showToast(context, "文件夹名和原名相同，请重新输入");
                } else {
                    // The popup stays open after a valid name. The listener receives the text
                    // exactly as typed.
                    buttonListener.pressOkBtn(folderNameEdit.getText().toString());
                }
            }
        });
        // Width is 5/6 of the screen width with integer division; for example, 1080 px gives 900.
        // Height wraps the content.
        popupWindow = new SupportPopupWindow(view, ScreenUtil.getInstance().getScreenWidthPi(context) * 5 / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resize mode shrinks the window when the soft keyboard opens for the edit field, instead
        // of letting the keyboard cover it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void showAsDropDown(View parent) {
        // Focus is required for the EditText to receive keyboard input.
        popupWindow.setFocusable(true);
        backgroundAlpha(0.7f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Public, so callers can also change the activity dim directly. showAsDropDown sets 0.7 and
     * the dismiss listener restores 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
