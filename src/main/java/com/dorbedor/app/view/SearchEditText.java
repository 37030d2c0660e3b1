/*
 * Edit text built on ClearEditText that every constructor limits to one line and sets the keyboard
 * action to search, so the editor action reported for that key is IME_ACTION_SEARCH.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * Search box: a clearable EditText on one line whose keyboard action is "search".
 */
public class SearchEditText extends ClearEditText {

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A single-line field shows the action key in place of a newline key.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
