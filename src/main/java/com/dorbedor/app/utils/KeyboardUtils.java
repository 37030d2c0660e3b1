package com.dorbedor.app.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {


    /**
     * 隐藏输入法键盘
     * @param view
     */
    public static void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The application window token lets any view attached to the window hide the keyboard.
        // Nothing happens when the input method is not active.
        if (imm.isActive()){
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),0);
        }

    }

    /**
     * 显示输入法键盘
     *@param view
     */
    public static void showKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A direct show request is followed by a toggle, which flips the current keyboard
        // visibility.
        imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(500,InputMethodManager.SHOW_FORCED);
    }
}
