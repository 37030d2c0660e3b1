/*
 * Focuses a view and asks the input method to show the keyboard for it.
 */
package com.dorbedor.app.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard on a view.
 */
public class KeyBoardUtil {

    public static void showKeyboard(View view) {
        // The view takes focus first so that the keyboard request has a focused target to type
        // into.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
