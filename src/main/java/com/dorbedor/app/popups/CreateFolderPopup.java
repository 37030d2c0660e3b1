/*
 * Builds a centered popup that asks for a folder name and hands a valid name to a
 * PopupOKButtonListener. The constructor inflates the layout, wires the cancel and create buttons
 * and sizes the window. showAsDropDown dims the activity window, shows the popup and raises the
 * keyboard, and the dismiss listener undoes the dimming. The create button only validates and
 * calls pressBtn and leaves the popup open, so the listener or caller has to close it through
 * dismiss.
 */
package com.dorbedor.app.popups;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.listener.PopupOKButtonListener;
import com.dorbedor.app.utils.KeyBoardUtil;
import com.dorbedor.app.utils.ScreenUtil;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.SupportPopupWindow;

public class CreateFolderPopup {
	private Activity mContext;
	private SupportPopupWindow popupWindow;
	private EditText folderNameEdit;

	public CreateFolderPopup(final Activity context,final PopupOKButtonListener buttonListener) {
		mContext = context;

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.create_folder_popup, null);
		folderNameEdit = (EditText) view.findViewById(R.id.folderNameEdit);

		TextView cancelTextView = (TextView) view.findViewById(R.id.cancelText);
		TextView createTextView = (TextView) view.findViewById(R.id.createText);
		cancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});
		createTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text is rejected first, then text containing an ASCII space; other
				// whitespace such as a tab still reaches pressBtn.
				if (TextUtils.isEmpty(folderNameEdit.getText().toString())) {
					ToastUtil.showToast(context, "文件夹名字不能为空，请输入");
				} else if (folderNameEdit.getText().toString().contains(" ")) {
					ToastUtil.showToast(context, "文件夹名字不能包含空格，请重新输入");
				} else {
					buttonListener.pressBtn(folderNameEdit.getText().toString());
				}
			}
		});
		// The width is five sixths of the screen width, so 1080 pixels gives 1080 * 5 / 6 = 900.
		// The last argument makes the window focusable so the EditText can take typing.
		popupWindow = new SupportPopupWindow(view, ScreenUtil.getInstance()
				.getScreenWidthPi(context) * 5 / 6,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Full opacity comes back however the popup closes, whether by cancel, an outside touch or
		// dismiss.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);

			}
		});
	}

	public void showAsDropDown(View parent) {
		popupWindow.setFocusable(true);
		// Dims the activity to 70% opacity while the popup is up.
		backgroundAlpha(0.7f);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// The EditText has to hold focus before the keyboard is requested, so typing goes into the
		// name field.
		folderNameEdit.requestFocus();
		KeyBoardUtil.showKeyboard(parent);

	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * Changes the alpha of the whole activity window, not of the popup.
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
