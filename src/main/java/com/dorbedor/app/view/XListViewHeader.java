/*
 * A pull header whose inflated container starts at height 0 and grows through setVisiableHeight.
 * Its children are pinned to the bottom, so they appear from below as it opens. setState changes
 * the hint text and starts or stops a spinning ring image in state 2.
 */
package com.dorbedor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;

public class XListViewHeader extends LinearLayout
{
	private LinearLayout container;
	private ImageView ringView;
	private TextView hintView;
	/**
	 * Starts at 0, so calling setState(0) before any other state leaves the hint text as inflated.
	 */
	private int state = 0;

	Animation rotateAnimation;

	public XListViewHeader(Context context)
	{
		super(context);
		init(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	/** 初始化视图 */
	@SuppressLint("InflateParams")
	private void init(Context context)
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		ringView = (ImageView) container.findViewById(R.id.ringImage);
		// The container is added with height 0, so the header is collapsed until a height is set.
		this.addView(container, lp);
		this.setGravity(Gravity.BOTTOM);

		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		// 动画属性
		rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(false);
		rotateAnimation.setDuration(2000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
	}

	/**
	 * 设置状态
	 * @param stateNo 0：正常 1：准备刷新 2：刷新中
	 */
	public void setState(int stateNo)
	{
		// Repeating the current state does nothing, so the animation is not restarted.
		if (stateNo == state)
			return;
		// 设置状态旋转图片动画
		if (stateNo == 2)
			ringView.startAnimation(rotateAnimation);
		else
			ringView.clearAnimation();
		// 设置状态文字
		switch (stateNo)
		{
		case 0:
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if (state != 1)
				hintView.setText(R.string.xlistview_header_hint_ready);
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		this.state = stateNo;
	}

	/**
	 * 	设置显示高度
	 * @param height
	 */
	public void setVisiableHeight(int height)
	{
		// Negative heights are clamped to 0, fully collapsing the header.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	/**
	 * 	获取设置的显示的高度
	 * @return
	 */
	public int getVisiableHeight()
	{
		// Returns the laid-out height, which may differ from the last value set until the next
		// layout pass.
		return container.getHeight();
	}
}
