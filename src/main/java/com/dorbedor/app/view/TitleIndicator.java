/*
 * Builds a centred row of tab views from TabInfo entries, keeps one of them selected, and draws a
 * filled bar under the selection. init must run before the other methods, because they index into
 * the child views and into the tabs list it stores. onScrolled stores a pager scroll offset, and
 * onSwitched moves the selection and hides that tab's tip mark. A click sets the pager's item and
 * then calls onSwitched itself. onDraw turns the stored scroll into a fractional page and slides
 * the bar between neighbouring tabs.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;

import java.util.List;

/**
 * 页滑指示器: a centred row of tabs (fixed width, fixed gap) over a ViewPager, with a bar under
 * the current tab that follows the pager's scroll, and a count / tip mark per tab.
 */
public class TitleIndicator extends LinearLayout implements View.OnClickListener {

    private final Paint fillPaint = new Paint();
    private float strokeWidth;
    private float bottomOffset;
    private ColorStateList textColors;
    private float normalTextSize;
    private float selectedTextSize;

    private ViewPager viewPager;
    private List<TabInfo> tabs;
    private int currentPage;
    private int scrollX;

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        // A text size of 0 leaves the titles at their layout size, because updateTab only resizes
        // when the size is above 0. The selected size falls back to the normal size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleIndicator);
        textColors = a.getColorStateList(R.styleable.TitleIndicator_ti_textColor);
        normalTextSize = a.getDimension(R.styleable.TitleIndicator_ti_textSize, 0);
        selectedTextSize = a.getDimension(R.styleable.TitleIndicator_ti_textSizeSelected, normalTextSize);
        // The bar is 4 px tall unless the attribute sets another height. Its colour comes from a
        // colour resource, not from an attribute.
        strokeWidth = a.getDimension(R.styleable.TitleIndicator_ti_footerLineHeight, 4f);
        fillPaint.setColor(context.getResources().getColor(R.color.titlebackgroud));
        bottomOffset = a.getDimension(R.styleable.TitleIndicator_ti_footerBottomOffset, 0f);
        a.recycle();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Builds one tab per TabInfo, tabWidth pixels wide with tabGap pixels between them, and
     * selects startPos.
     */
    public void init(int startPos, List<TabInfo> tabs, ViewPager pager, int tabWidth, int tabGap) {
        // Clears the tabs from any earlier call, so init can be called again with a new list.
        removeAllViews();
        this.tabs = tabs;
        this.viewPager = pager;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabs.size(); i++) {
            View tab = inflater.inflate(R.layout.title_indicator_tab, this, false);
            LayoutParams lp = new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
            // The gap goes only between tabs, so n tabs take n * tabWidth + (n - 1) * tabGap. For
            // example, 3 tabs of 100 px with a 20 px gap take 340 px, centred by the gravity.
            if (i > 0) {
                lp.leftMargin = tabGap;
            }
            TextView title = (TextView) tab.findViewById(R.id.tab_title);
            title.setText(tabs.get(i).getName());
            if (textColors != null) {
                title.setTextColor(textColors);
            }
            // The tag carries the tab's index, which onClick reads back to know which tab was
            // tapped.
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab, lp);
        }
        // Clamps startPos to a valid tab. With 3 tabs, 5 selects 2 and -1 selects 0. An empty list
        // also gives 0, and the loop below then runs zero times.
        currentPage = Math.max(0, Math.min(startPos, tabs.size() - 1));
        // -1 means no scroll has been reported yet, so onDraw places the bar at currentPage
        // instead of deriving it from the pager.
        scrollX = -1;
        for (int i = 0; i < getChildCount(); i++) {
            updateTab(i, i == currentPage);
        }
        invalidate();
    }

    private void updateTab(int index, boolean selected) {
        View tab = getChildAt(index);
        tab.setSelected(selected);
        TextView title = (TextView) tab.findViewById(R.id.tab_title);
        // Font size is applied in raw pixels, since getDimension already converted the attribute
        // to pixels.
        if (normalTextSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : normalTextSize);
        }
        TabInfo info = tabs.get(index);
        // The selected icon is used only while the tab is selected and only when it is nonzero. An
        // icon of 0 clears the left drawable.
        int icon = selected && info.getIconSelected() != 0 ? info.getIconSelected() : info.getIcon();
        title.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    /** The pager's absolute scroll in pixels (page width plus margin per page). */
    public void onScrolled(int scrollX) {
        this.scrollX = scrollX;
        invalidate();
    }

    public void onSwitched(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        // The old tab is deselected before currentPage moves, so exactly one tab stays marked as
        // selected.
        updateTab(currentPage, false);
        currentPage = position;
        updateTab(currentPage, true);
        // Switching to a tab hides its tip mark; updateChildTips is what shows the mark again.
        tipsView(position).setVisibility(View.GONE);
        invalidate();
    }

    /** Shows the tip mark or not, and the count after the tab's name when it is above 0. */
    public void updateChildTips(int position, boolean showTips, int sum) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        tipsView(position).setVisibility(showTips ? View.VISIBLE : View.GONE);
        TextView title = (TextView) getChildAt(position).findViewById(R.id.tab_title);
        String name = tabs.get(position).getName();
        // The name is read fresh from TabInfo each time, so counts replace each other instead of
        // piling up. A sum of 3 on "Inbox" shows "Inbox(3)", and a sum of 0 shows just "Inbox".
        title.setText(sum > 0 ? name + "(" + sum + ")" : name);
    }

    private ImageView tipsView(int position) {
        return (ImageView) getChildAt(position).findViewById(R.id.tab_title_tips);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (viewPager != null) {
            // Without a pager, a click only moves the indicator.
            viewPager.setCurrentItem(index);
        }
        onSwitched(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float page = currentPage;
        // The scroll is divided by one page step, which is the pager width plus its page margin.
        // For example, a width of 1080 px with no margin and a scrollX of 1620 gives page 1.5.
        if (scrollX >= 0 && viewPager != null) {
            int pageSize = viewPager.getWidth() + viewPager.getPageMargin();
            if (pageSize > 0) {
                page = (float) scrollX / pageSize;
            }
        }
        // Page 1.5 gives index 1 and fraction 0.5. On the last tab the fraction is forced to 0,
        // because there is no tab after it to slide towards.
        int index = Math.max(0, Math.min((int) page, count - 1));
        float fraction = index < count - 1 ? page - index : 0f;
        View from = getChildAt(index);
        View to = getChildAt(Math.min(index + 1, count - 1));
        // The bar's left edge is interpolated between the left edges of the two tabs, and its
        // width is the width of the from-tab. With lefts of 120 and 240 and a fraction of 0.5,
        // left is 180.
        float left = from.getLeft() + (to.getLeft() - from.getLeft()) * fraction;
        float right = left + from.getWidth();
        // The bar is strokeWidth tall, and its bottom edge sits bottomOffset pixels above the
        // view's bottom.
        float bottom = getHeight() - bottomOffset;
        canvas.drawRect(left, bottom - strokeWidth, right, bottom, fillPaint);
    }
}
