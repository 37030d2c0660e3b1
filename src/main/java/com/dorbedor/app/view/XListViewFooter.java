/*
 * A list footer that inflates the footer layout and exposes its content view's bottom margin and
 * height. setState switches between a hint text and a progress indicator.
 */
package com.dorbedor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;

public class XListViewFooter extends LinearLayout
{
	private View contentView;
	private View progressBar;
	private TextView hintView;
	private LinearLayout rootView;

	private Context context;

	public XListViewFooter(Context context)
	{
		super(context);
		init(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	/**
	 * @param state
	 *            0：正常 1：准备加载 2：加载中
	 */
	public void setState(int state)
	{
		// Everything is hidden first so each state shows only its own view.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1)
		{
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2)
		{
			// While loading, the hint is GONE and takes no space, so only the progress view shows.
			progressBar.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
		} else
		{
			hintView.setVisibility(View.VISIBLE);
			// Any value other than 1 or 2 shows the normal hint.
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setBottomMargin(int height)
	{
		// Negative heights are ignored, and the previous margin stays.
		if (height < 0)
			return;
		// The content view must sit inside a LinearLayout in the inflated layout for this cast to
		// hold.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin()
	{
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/** 隐藏 */
	public void hide()
	{
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// A height of 0 collapses the content without removing the footer view itself.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/** 显示 */
	public void show()
	{
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	@SuppressLint("InflateParams")
	private void init(Context context)
	{
		this.context = context;
		// Inflating with a null parent drops the layout's root params, so MATCH_PARENT by
		// WRAP_CONTENT is set explicitly after adding the view.
		rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(
				R.layout.xlistview_footer, null);
		this.addView(rootView);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = rootView.findViewById(R.id.xlistview_footer_content);
		progressBar = rootView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) rootView
				.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
