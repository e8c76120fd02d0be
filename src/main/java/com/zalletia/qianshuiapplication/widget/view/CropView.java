/*
 * Draws a range selector: two round handles on the bottom edge with vertical lines up to the top,
 * and translucent gray over the parts outside the span between them. onSizeChanged resets the
 * handles, onTouchEvent moves one handle or slides the whole span, and onDraw paints from
 * mStartLeft and mStartRight. During drags the listener gets both positions as fractions of the
 * content width.
 */
package com.zalletia.qianshuiapplication.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class CropView extends View {
    private static final String TAG = "CropView";
    private int mWidth;
    private int mHeight;
    /**
     * Handle center x positions in pixels from the left edge; mChooseWidth keeps the distance
     * between them.
     */
    private int mStartLeft, mStartRight;
    private int mChooseWidth;
    private int mRadius;
    private int mLineWidth;
    private Paint mPaintCircle;
    private Paint mPaintRect;
    private Paint mPaintLine;
    private Point mPointLeft;
    private Point mPointRight;
    boolean mIsRect;    //是否从矩形区域按下
    boolean mIsLeft;    //是否左button被按下
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    /**
     * Last x of the middle drag, advanced by the whole-pixel part of each move's shift.
     */
    float mX;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPointLeft = new Point();
        mPointRight = new Point();
        mRadius = dp2px(8);
        mLineWidth = dp2px(4);
        //圆圈画笔
        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setDither(true);
        mPaintCircle.setColor(0xff666666);
        //矩形画笔
        mPaintRect = new Paint();
        mPaintRect.setAntiAlias(true);
        mPaintRect.setDither(true);
        mPaintRect.setColor(0x80999999);
        //直线画笔
        mPaintLine = new Paint();
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setDither(true);
        mPaintLine.setStrokeWidth(mLineWidth);
        mPaintLine.setColor(0xff666666);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSpec(widthMeasureSpec),
                measureSpec(heightMeasureSpec));
    }

    /**
     * AT_MOST caps the size at 120 dp, EXACTLY takes it as given, and UNSPECIFIED uses 120 dp; at
     * density 2 an AT_MOST limit of 300 px gives 240.
     */
    private int measureSpec(int spec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                specSize = Math.min(dp2px(120), specSize);
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = dp2px(120);
                break;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        mWidth = getWidth() - paddingLeft - paddingRight;
        mHeight = getHeight() - paddingTop - paddingBottom;
        // Every size change resets the span: the left handle sits one radius in so its circle
        // fits, and the right handle sits at half width, e.g. 16 to 200 for width 400.
        mStartLeft = mRadius;
        mStartRight = mWidth / 2;
        mChooseWidth = mStartRight - mStartLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //左圆
        mPointLeft.x = mStartLeft;
        // Centers sit one radius above the bottom so the circles touch it; the lines reach down to
        // these centers and the shading stops at the circle tops.
        mPointLeft.y = mHeight - mRadius;
        canvas.drawCircle(mPointLeft.x, mPointLeft.y, mRadius, mPaintCircle);
        //右圆
        mPointRight.x = mStartRight;
        mPointRight.y = mHeight - mRadius;
        canvas.drawCircle(mPointRight.x, mPointRight.y, mRadius, mPaintCircle);

        //中间直线
        canvas.drawLine(mStartLeft, 0, mStartLeft, mHeight - mRadius, mPaintLine);
        canvas.drawLine(mStartRight, 0, mStartRight, mHeight - mRadius, mPaintLine);

        //左右矩形
        canvas.drawRect(0,0, mStartLeft, mHeight - mRadius*2, mPaintRect);
        canvas.drawRect(mStartRight,0, mWidth, mHeight - mRadius*2, mPaintRect);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * E.g. left at 100 of width 400 gives 0.25; before onSizeChanged both are 0 and the float
     * division gives NaN.
     */
    public float getLeftRatio() {
        return (float) mStartLeft / mWidth;
    }

    public float getRightRatio() {
        return (float) mStartRight / mWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press counts as a click for any click listener.
                performClick();
                mX = event.getX();
                // A press outside the span snaps the handle on that side to the finger, without
                // the quarter-width minimum or a callback; those come only with a later move.
                if (mX >= 0 && mX <= mStartLeft) {
                    mStartLeft = (int) currentX;
                    mChooseWidth = mStartRight - mStartLeft;
                    invalidate();
                } else if (mX >= mStartRight && mX <= mWidth) {
                    mStartRight = (int) currentX;
                    mChooseWidth = mStartRight - mStartLeft;
                    invalidate();
                }

                // Chooses the drag target after the snap, which has put the snapped handle under
                // the finger, e.g. with width 400 and span 16 to 200, a press at 300 selects the
                // right handle. A press matching no branch keeps the last gesture's flags, both
                // false at first, meaning the right handle.
                if (currentX >= mStartLeft+mRadius && currentX <= mStartRight - mRadius
                        && currentY >= 0 && currentY <= mHeight-mRadius*2) {
                    mIsRect = true;
                } else if (currentX >= mStartLeft - mRadius && currentX <= mStartLeft + mRadius) {
                    mIsRect = false;
                    mIsLeft = true;
                } else if (currentX >= mStartRight - mRadius && currentX <= mStartRight + mRadius) {
                    mIsRect = false;
                    mIsLeft = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsRect) {
                    //中间矩形移动
                    float dx = currentX - mX;
                    mX += (int) dx;
                    mStartLeft = mStartLeft + (int) dx;
                    mStartRight = mStartLeft + mChooseWidth;
                    // The edges pin the span at its width and notify: width 400, span 200 to 384,
                    // shift +30 gives 230 to 414, pinned to 216 to 400.
                    if (mStartLeft <= 0) {
                        mStartLeft = 0;
                        mStartRight = mChooseWidth;
                        if (mOnSeekBarChangeListener != null) {
                            mOnSeekBarChangeListener.onSeekBarChanged(getLeftRatio(), getRightRatio());
                        }
                        invalidate();
                        return true;
                    }
                    if (mStartRight >= mWidth) {
                        mStartRight = mWidth;
                        mStartLeft = mStartRight - mChooseWidth;
                        mStartRight = mWidth;
                        if (mOnSeekBarChangeListener != null) {
                            mOnSeekBarChangeListener.onSeekBarChanged(getLeftRatio(), getRightRatio());
                        }
                        invalidate();
                        return true;
                    }
                    if (mOnSeekBarChangeListener != null) {
                        mOnSeekBarChangeListener.onSeekBarChanged(getLeftRatio(), getRightRatio());
                    }
                    invalidate();
                } else {
                    //拖动其中一个 button
                    if (mIsLeft) {
                        // A span of a quarter width or less is reset to exactly a quarter, without
                        // a callback: width 400, right at 200, finger at 150 leaves left at 100.
                        mStartLeft = (int) Math.max(0, currentX);
                        mChooseWidth = mStartRight - mStartLeft;
                        if (mChooseWidth>mWidth/4) {
                            if (mOnSeekBarChangeListener != null) {
                                mOnSeekBarChangeListener.onSeekBarChanged(getLeftRatio(), getRightRatio());
                            }
                        } else {
                            mChooseWidth = mWidth/4;
                            mStartLeft = mStartRight-mChooseWidth;
                        }
                    } else {
                        // Mirror of the left case, capped at mWidth and, when too narrow, set a
                        // quarter width from the left handle.
                        mStartRight = (int) Math.min(mWidth, currentX);
                        mChooseWidth = mStartRight - mStartLeft;
                        if (mChooseWidth>mWidth/4) {
                            if (mOnSeekBarChangeListener != null) {
                                mOnSeekBarChangeListener.onSeekBarChanged(getLeftRatio(), getRightRatio());
                            }
                        } else {
                            mChooseWidth = mWidth/4;
                            mStartRight = mStartLeft + mChooseWidth;
                        }
                    }
                    invalidate();
                }
                break;
            // Release and cancel change nothing, so the drag flags carry over to the next press.
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        //消费事件
        return true;
    }

    /**
     * One listener only; null stops callbacks, as each call site checks it.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mOnSeekBarChangeListener = l;
    }

    public interface OnSeekBarChangeListener {
        void onSeekBarChanged(float leftRatio, float rightRatio);
    }

    /**
     * Adds 0.5 before truncating to round: 4 dp at density 2.625 is 10.5, which becomes 11.
     */
    private int dp2px(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
