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
        // A direct show request is repeated 500 ms later, for a view that is not yet ready to
        // take the keyboard.
        imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);
            }
        },500);
    }
}
