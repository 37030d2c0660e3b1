/*
 * A tab strip that lays out tab title views in a row and draws a bar under the selected one, moved
 * sideways by the pager's scroll offset. Tapping a tab or moving focus onto one calls
 * setCurrentTab, which restyles the old and new tabs, hides the new tab's tips image and moves the
 * attached ViewPager to match. onDraw reads currentPage, pageOffset and pageCount to place the
 * bar. onLayout fills in pageOffset when it is still zero.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;

/**
 * 页滑指示器
 */
public class TitleIndicator1 extends LinearLayout implements
		View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Reused on every draw; it is rewound rather than reallocated.
	 */
	private Path indicatorPath = new Path();

	private Paint strokePaint;
	private Paint fillPaint;

	private float strokeWidth;

	private int currentPage;
	private int pageOffset;

	private boolean initialized = false;
	private ViewPager viewPager;

	private Context context;
	private float bottomOffset;
	private LayoutInflater inflater;
	/**
	 * Tabs are matched to indices by view id: the tab at index n must carry id idBase + n for
	 * onClick to select it.
	 */
	private final int idBase = 16776960;

	private boolean changeOnClick = true;// 是否可以触发点击事件

	private ColorStateList textColors;
	private float normalTextSize;
	private float selectedTextSize;
	private int unusedCounter = 0;

	private int pageWidth = 0;
	private int pageCount = 0;

	public TitleIndicator1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);

		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleIndicator);

		a.getColor(R.styleable.TitleIndicator_ti_footerColor, -15291);
		int bgcolor = this.context.getResources().getColor(
				R.color.titlebackgroud);

		textColors = a.getColorStateList(R.styleable.TitleIndicator_ti_textColor);
		normalTextSize = a.getDimension(R.styleable.TitleIndicator_ti_textSize, 0);
		selectedTextSize = a.getDimension(R.styleable.TitleIndicator_ti_textSizeSelected, normalTextSize);
		// The stroke width also shifts the bar upward in onDraw, so a thicker value raises the
		// bar.
		strokeWidth = a.getDimension(R.styleable.TitleIndicator_ti_footerLineHeight, 4f);
		bottomOffset = a.getDimension(R.styleable.TitleIndicator_ti_footerBottomOffset, 10f);

		initPaints(strokeWidth, bgcolor);

		a.recycle();
	}

	private void initPaints(float strokeWidth, int selectedColor) {
		strokePaint = new Paint();// 画笔
		strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(selectedColor);

		fillPaint = new Paint();// 画笔
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setColor(selectedColor);
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * With pageCount 0 the bar spans the full width and moves by the raw pageOffset.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float scrollOffset;
		if (pageCount != 0) {
			
			// Example: width 300 and pageCount 3 give pageWidth 100. With currentPage 1, page
			// margin 0 and pageOffset 450, totalWidth is 300 and scrollOffset is (450-300)/3 = 50,
			// so the bar runs from 150 to 250. The division is in int, so any remainder is
			// dropped.
			pageWidth = getWidth() / pageCount;
			int totalWidth = (getWidth() + viewPager.getPageMargin())
					* currentPage;
			scrollOffset = (pageOffset - totalWidth) / pageCount;
		} else {
			pageWidth = getWidth();
			scrollOffset = pageOffset;
		}

		Path ip = this.indicatorPath;

		ip.rewind();
		float left = this.currentPage * pageWidth + 0f + scrollOffset;
		float right = (this.currentPage + 1) * pageWidth - 0f + scrollOffset;
		// The bar's top sits above the bottom edge by the stroke width, bottomOffset and 9 more
		// pixels. The bar is always 4 px tall, whatever the stroke width.
		float top = getHeight() - strokeWidth - bottomOffset - 10f + 1;

		ip.moveTo(left, top);
		ip.lineTo(right, top);
		ip.lineTo(right, top + 4);
		ip.lineTo(left, top + 4);

		ip.close();

		canvas.drawPath(ip, fillPaint);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// When the view opens on a page other than the first and no scroll offset has arrived yet,
		// the offset is set to that page's start. The scrollOffset in onDraw then comes out as
		// zero, and the bar sits under the right tab.
		if (pageOffset == 0 && currentPage != 0) {
			pageOffset = (getWidth() + viewPager.getPageMargin()) * currentPage;
		}
	}

	public void setDisplayedPage(int displayedPage) {
		this.currentPage = displayedPage;
	}

	public void setChangeOnClick(boolean changeOnClick) {
		this.changeOnClick = changeOnClick;
	}

	public boolean getChangeOnClick() {
		return changeOnClick;
	}

	@Override
	public void onClick(View v) {
		int index = v.getId() - idBase;
		if (changeOnClick) {
			setCurrentTab(index);
		}
	}

	public int getTabCount() {
		return this.getChildCount();
	}

	/**
	 * Out-of-range indices are ignored. currentPage must already name an existing child, because
	 * the old tab is read before it is replaced. Each tab must contain the tab_title TextView and
	 * the tab_title_tips ImageView, or the casts and calls fail.
	 */
	public synchronized void setCurrentTab(int index) {
		if (index < 0 || index >= this.getTabCount()) {
			return;
		}
		View oldTab = this.getChildAt(this.currentPage);
		oldTab.setSelected(false);
		updateTitleStyle(oldTab, false);

		this.currentPage = index;
		View newTab = this.getChildAt(this.currentPage);
		newTab.setSelected(true);
		updateTitleStyle(newTab, true);
		ImageView imageView = (ImageView) newTab
				.findViewById(R.id.tab_title_tips);
		imageView.setVisibility(View.GONE);
		if (viewPager != null) {
			viewPager.setCurrentItem(currentPage);
		}

		// Redraws so the bar moves to the new tab.
		invalidate();
	}

	private void updateTitleStyle(View tab, boolean setSelected) {

		TextView title = (TextView) tab.findViewById(R.id.tab_title);
		// Sizes are in pixels because they come from getDimension. The selected size falls back to
		// the normal size when the attribute is absent.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, setSelected ? selectedTextSize : normalTextSize);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// When the strip itself gains focus, it passes focus to the current tab. Any other view
		// that gains focus selects the tab it matches by identity.
		if (v == this && hasFocus && this.getTabCount() > 0) {
			this.getChildAt(this.currentPage).requestFocus();
			return;
		}
		if (hasFocus) {
			int i = 0;
			int numTabs = this.getTabCount();
			while (i < numTabs) {
				if (this.getChildAt(i) == v) {
					this.setCurrentTab(i);
					break;
				}
				i++;
			}
		}
	}

}
