/*
 * Draws a status indicator: a spinning arc while loading, then a circle outline followed by either
 * a check mark or two crossing strokes. The status field picks the branch of onDraw. The loading
 * branch calls invalidate from inside onDraw, so it redraws every frame and advances its angles.
 * showSuccess and showFailure reset the progress values and paths, then start an AnimatorSet. In
 * that set, loadingAnimator first drives loadProgress to draw the circle, and further animators
 * drive the stroke progress values. The optional StatusListener is called when the last animator
 * of the set ends.
 */
package com.dorbedor.app.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dorbedor.app.R;
import com.dorbedor.app.state.LoadState;

/**
 * 自定义圆圈动画状态载控件
 */
public class CustomStatusView extends View {
    /**
     * 圆弧起始角度
     */
    private int arcStart = -90;
    /**
     * Start angle at which the current grow-then-shrink cycle began. The arc grows only while
     * arcStart equals this mark.
     */
    private int arcStartMark = arcStart;//本轮圆弧开始移动时的起始角度
    /**
     * 圆弧所占角度
     */
    private int sweepAngle = 120;

    /**
     * 整体旋转角度
     */
    private int rotateAngle = 0;

    /**
     * 圆弧的颜色
     */
    private int loadingColor;
    private int successColor;
    private int failureColor;

    private float strokeWidth;//边界宽度

    private float radius;//半径

    private Paint paint;

    private Path circlePath;
    private PathMeasure pathMeasure;
    private Path segmentPath;//提取到符合要求的路径后存放的path

    private Path checkPath;//对勾的路径
    private Path backslashPath;//反斜杠路径
    private Path slashPath;//斜杠路径

    private ValueAnimator loadingAnimator;

    private float loadProgress;//转圈完成度
    private float successProgress;//对勾进度
    private float slashProgress;//斜杠进度
    private float backslashProgress;//反斜杠进度

    private boolean enabled = true;

    private LoadState status;

    public CustomStatusView(Context context) {
        this(context, null);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Colours, stroke width and radius come from the CustomStatusView styleable. The dimension
        // defaults of 6 and 100 are used directly as pixels, and the array is recycled once read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomStatusView, defStyleAttr, 0);
        loadingColor = typedArray.getColor(R.styleable.CustomStatusView_csv_loadingColor, ContextCompat.getColor(context, R.color.load_success));
        successColor = typedArray.getColor(R.styleable.CustomStatusView_csv_successColor, ContextCompat.getColor(context, R.color.load_success));
        failureColor = typedArray.getColor(R.styleable.CustomStatusView_csv_failureColor, ContextCompat.getColor(context, R.color.load_failure));

        strokeWidth = typedArray.getDimension(R.styleable.CustomStatusView_csv_strokeWidth, 6);

        radius = typedArray.getDimension(R.styleable.CustomStatusView_csv_radius, 100);
        typedArray.recycle();
        //初始化画笔
        initPaint();
        initPaths();
        initAnimator();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(loadingColor);
        paint.setStyle(Paint.Style.STROKE);// 绘制空心圆
        paint.setDither(true);
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStrokeWidth(strokeWidth);// 线条的宽度
        paint.setStrokeCap(Paint.Cap.ROUND);// 线条和轮廓边缘处绘制圆角
    }

    private void initPaths() {
        circlePath = new Path();
        pathMeasure = new PathMeasure();
        segmentPath = new Path();
        checkPath = new Path();
        backslashPath = new Path();
        slashPath = new Path();
    }

    private void initAnimator() {
        // A single instance is kept and reused by every success or failure run. Its duration is
        // set by the AnimatorSet that plays it.
        loadingAnimator = ValueAnimator.ofFloat(0, 1);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                loadProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (status == LoadState.Loading) {

            // Worked cycle: from -90 with sweep 120, the sweep grows 6° per frame for 30 frames
            // until it reaches 300. Then the start advances 6° per frame while the sweep shrinks
            // 6°, so the far end of the arc holds still until the sweep stops near 20°.
            if (arcStart == arcStartMark) {
                sweepAngle += 6;
            }
            if (sweepAngle >= 300 || arcStart > arcStartMark) {
                arcStart += 6;
                if (sweepAngle > 20) {
                    sweepAngle -= 6;
                }
            }
            // Once the start is more than 300° past the mark, for example reaching 216 from -90,
            // it is wrapped into one turn. It then becomes the new mark, and the next cycle grows
            // from a 20° sweep.
            if (arcStart > arcStartMark + 300) {
                arcStart %= 360;
                arcStartMark = arcStart;
                sweepAngle = 20;
            }
            rotateAngle += 4;
            // (radius, radius) is the centre of the arc's bounding box after the padding
            // translate, so the whole arc spins about its own centre.
            canvas.rotate(rotateAngle, radius, radius);
            canvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), arcStart, sweepAngle, false, paint);
            invalidate();
        } else if (status == LoadState.LoadSuccess) {
            paint.setColor(successColor);
            // The y centre also uses the width, so the circle is centred only when the view is
            // square. A circle is appended on every frame, but PathMeasure measures only the first
            // contour, so the segment comes from the first circle added since resetPaths.
            circlePath.addCircle(getWidth() / 2, getWidth() / 2, radius, Path.Direction.CW);
            pathMeasure.setPath(circlePath, false);
            pathMeasure.getSegment(0, loadProgress * pathMeasure.getLength(), segmentPath, true);
            canvas.drawPath(segmentPath, paint);
            // ValueAnimator ends on exactly 1f, so the check mark starts only after the circle
            // animator has finished.
            if (loadProgress == 1) {
                //如果圈画完，对勾开始动画3/8, 1/2, 3/5 ,2/5
                checkPath.moveTo(getWidth() / 8 * 3, getWidth() / 2);
                checkPath.lineTo(getWidth() / 2, getWidth() / 5 * 3);
                checkPath.lineTo(getWidth() / 3 * 2, getWidth() / 5 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(checkPath, false);
                pathMeasure.getSegment(0, successProgress * pathMeasure.getLength(), segmentPath, true);
                canvas.drawPath(segmentPath, paint);
            }
        } else {
            paint.setColor(failureColor);
            circlePath.addCircle(getWidth() / 2, getWidth() / 2, radius, Path.Direction.CW);
            pathMeasure.setPath(circlePath, false);
            pathMeasure.getSegment(0, loadProgress * pathMeasure.getLength(), segmentPath, true);
            canvas.drawPath(segmentPath, paint);
            //圈画完后开始画斜杆
            if (loadProgress == 1) {
                // For a width of 300 the slash runs from (200,100) to (100,200), and the backslash
                // from (100,100) to (200,200).
                slashPath.moveTo(getWidth() / 3 * 2, getWidth() / 3);
                slashPath.lineTo(getWidth() / 3, getWidth() / 3 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(slashPath, false);
                pathMeasure.getSegment(0, slashProgress * pathMeasure.getLength(), segmentPath, true);
                canvas.drawPath(segmentPath, paint);
            }
            //斜杆画完后画反斜杠
            if (slashProgress == 1) {
                backslashPath.moveTo(getWidth() / 3, getWidth() / 3);
                backslashPath.lineTo(getWidth() / 3 * 2, getWidth() / 3 * 2);
                pathMeasure.nextContour();
                pathMeasure.setPath(backslashPath, false);
                pathMeasure.getSegment(0, backslashProgress * pathMeasure.getLength(), segmentPath, true);
                canvas.drawPath(segmentPath, paint);
            }
        }
    }

    /**
     * Clearing the progress values closes the gates in onDraw. Clearing the paths drops contours
     * that onDraw appended while showing the previous result.
     */
    private void resetPaths(){
        successProgress = 0;
        loadProgress = 0;
        backslashProgress = 0;
        slashProgress = 0;
        circlePath.reset();
        segmentPath.reset();
        backslashPath.reset();
        slashPath.reset();
        checkPath.reset();
    }

    private void setStatus(LoadState status) {
        this.status = status;
    }

    /**
     * Loading does not reset paths, since that branch does not use them. The arc continues from
     * whatever angles it last had.
     */
    public void showLoading() {
        setStatus(LoadState.Loading);
        invalidate(); // 更新UI
    }

    public void showSuccess() {
        // The reset comes before the status change so the first frame of the new state cannot see
        // progress left at 1.
        resetPaths();
        setStatus(LoadState.LoadSuccess);
        runSuccessAnimation();
    }

    public void showFailure() {
        resetPaths();
        setStatus(LoadState.LoadFailure);
        runFailureAnimation();
    }

    private void runSuccessAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                successProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // setDuration on the set applies to each child, so the circle and the check each take 500
        // ms, one after the other.
        animatorSet.play(valueAnimator).after(loadingAnimator);
        // 设置播放时长
        animatorSet.setDuration(500);
        // 动画开始播放
        animatorSet.start();
    }

    private void runFailureAnimation() {
        ValueAnimator slashAnimator = ValueAnimator.ofFloat(0, 1);
        slashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slashProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator backslashAnimator = ValueAnimator.ofFloat(0, 1);
        backslashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backslashProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        backslashAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The order is circle, then slash, then backslash, 500 ms each. onFailure fires only when
        // the backslash animator ends.
        animatorSet.play(slashAnimator).after(loadingAnimator).before(backslashAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            // Without an exact size, the view asks for the circle's diameter plus one stroke width
            // plus padding. For example, radius 100, stroke 6 and no padding give 206 px.
            mWidth = (int) (radius * 2 + strokeWidth + getPaddingLeft() + getPaddingRight());
        }
        int mHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = (int) (radius * 2 + strokeWidth + getPaddingTop() + getPaddingBottom());
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    public interface StatusListener {
        void onSuccess();

        void onFailure();
    }

    private StatusListener listener;

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }
}
