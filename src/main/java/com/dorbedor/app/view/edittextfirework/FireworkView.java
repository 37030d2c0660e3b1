/*
 * A View that paints a list of particle objects and repaints itself for as long as that list is
 * non-empty. It also has a helper that locates the text cursor of a target EditText by reflection
 * into TextView internals. The editor's cursor drawable gives the cursor bounds, the padding and
 * vertical-offset methods shift them into the EditText's own frame, and the EditText's position is
 * then added.
 */
package com.dorbedor.app.view.edittextfirework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class FireworkView extends View {

    private final String tag = getClass().getSimpleName();
    private LinkedList<FireworkView2> particles = new LinkedList<>();
    /**
     * Must be non-null before getCursorCoordinate runs, since its getX and getY calls sit outside
     * the try block.
     */
    private EditText targetEditText;


    public FireworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FireworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取光标的绝对位置
     */
    private float[] getCursorCoordinate() {
        int xin = 0;
        int yin = 0;
        // EditText's superclass is TextView, which declares mEditor and the padding and offset
        // methods; looking them up on EditText itself would not find them.
        Class<? super EditText> superClass = EditText.class.getSuperclass();
        try {
            Field editor = superClass.getDeclaredField("mEditor");
            editor.setAccessible(true);
            Object mEditor = editor.get(targetEditText);
            Class<?> aClass = Class.forName("android.widget.Editor");
            Field mCursorDrawableField = aClass.getDeclaredField("mCursorDrawable");
            mCursorDrawableField.setAccessible(true);
            Drawable[] mCursorDrawable = (Drawable[]) mCursorDrawableField.get(mEditor);
            Method method = superClass.getDeclaredMethod("getVerticalOffset", boolean.class);
            Method getCompoundPaddingLeft = superClass.getDeclaredMethod("getCompoundPaddingLeft");
            Method getExtendedPaddingTop = superClass.getDeclaredMethod("getExtendedPaddingTop");
            method.setAccessible(true);
            getCompoundPaddingLeft.setAccessible(true);
            getExtendedPaddingTop.setAccessible(true);
            if (mCursorDrawable != null && mCursorDrawable[0] != null) {
                Rect rect = mCursorDrawable[0].getBounds();
                Log.d(tag, rect.toString());
                // Cursor left edge plus left padding, e.g. padding 12 and rect.left 40 give xin
                // 52; if any reflection step throws, xin and yin stay 0 and only the EditText's
                // position is returned.
                xin = (int) getCompoundPaddingLeft.invoke(targetEditText) + rect.left;

                yin = (int) getExtendedPaddingTop.invoke(targetEditText)
                        + (int) method.invoke(targetEditText, false) + rect.bottom;

            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // getX and getY are relative to the EditText's parent, so the returned point is in that
        // parent's coordinates.
        float x = targetEditText.getX();
        float y = targetEditText.getY();

        return new float[]{x + xin, y + yin};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < particles.size(); i++) {
            particles.get(i).draw(canvas);
        }
        // Calling invalidate from onDraw schedules the next frame, so drawing repeats frame by
        // frame until the list is empty.
        if (particles.size() > 0) {
            invalidate();
        }
    }



}
