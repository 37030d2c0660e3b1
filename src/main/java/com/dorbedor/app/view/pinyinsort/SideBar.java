/*
 * Letter column that splits its height evenly among its letters and draws each one centred in its
 * slot, highlighting the one under the finger. On touch it maps the finger's y to a slot. Entering
 * a new slot calls the listener and shows the letter in the dialog text view. Lifting or
 * cancelling clears the highlight and hides the dialog.
 */
package com.dorbedor.app.view.pinyinsort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical letter index: touching or sliding over it reports the letter under the finger and
 * shows it in the dialog text view.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private List<String> letters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private OnTouchingLetterChangedListener listener;
    private TextView dialogText;
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView dialogText) {
        this.dialogText = dialogText;
    }

    /** The letters to list, in order. */
    public void setIndexText(List<String> indexText) {
        // Copies the given list and clears the highlight, since the old index may not fit the new
        // letters.
        letters = new ArrayList<>(indexText);
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float single = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#1AA3FF") : Color.parseColor("#666666"));
            // Centres each letter in its slot. ascent is negative, so subtracting half of ascent
            // plus descent moves the baseline down to where the glyph's middle meets the slot's
            // middle.
            canvas.drawText(letters.get(i), getWidth() / 2f, single * i + single / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are consumed even when there is nothing to map, so they do not reach views
        // below.
        if (letters.isEmpty() || getHeight() == 0) {
            return true;
        }
        // The finger's share of the height picks the slot. With a height of 540 and 27 letters, y
        // = 45 gives 45 / 540 * 27 = 2.25, so slot 2, "C". Indexes outside the list are skipped by
        // the range check below.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (dialogText != null) {
                dialogText.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < letters.size()) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters.get(index));
            }
            if (dialogText != null) {
                dialogText.setText(letters.get(index));
                dialogText.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
