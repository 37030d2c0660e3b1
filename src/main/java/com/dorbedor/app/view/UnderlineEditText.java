/*
 * An EditText that draws a horizontal line under each line of text, using a Paint whose color is
 * set through setPaintColor.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带横线的EditText
 */
public class UnderlineEditText extends EditText {
	
	private int paintColor;
	// 画笔
	private Paint linePaint = new Paint();

	public UnderlineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置画笔风格和颜色
		this.linePaint.setStyle(Paint.Style.STROKE);
		this.linePaint.setColor(paintColor);
		this.linePaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 获取行数
		int count = this.getLineCount();
		// 获取每行高度
		int height = this.getLineHeight();
	
		for (int i = 0; i < count; i++) {
			// Lines start one line height below the first baseline. Example: lineHeight 40 and 3
			// lines give lines at y = 80, 120 and 160.
			int baseLine = (i + 2) * height;
			// 画横线
			canvas.drawLine(0, baseLine, this.getWidth(), baseLine, linePaint);
		}
	}
	public int getPaintColor() {
		return paintColor;
	}
	/**
	 * Updates the paint as well, so the next draw uses the new color.
	 */
	public void setPaintColor(int paintColor) {
		this.paintColor = paintColor;
		this.linePaint.setColor(paintColor);
	}
}
