// Small replacement for RangeSeekBar (com.jaygoo.widget), which no registry serves: only the members this app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with one draggable thumb (the left seek bar) over the range min..max (0..100 at first).
 * The selected range runs from the minimum to the thumb; the right value reported is the maximum.
 */
public class RangeSeekBar extends View {
    private final SeekBar left = new SeekBar();
    private float min = 0, max = 100;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean isVertical() {
        return false;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return left;
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setValue(left.progress, false);
    }

    /** Moves the thumb to value (kept inside the range) and tells the listener. */
    public void setProgress(float value) {
        setValue(value, false);
    }

    private void setValue(float value, boolean fromUser) {
        left.progress = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left.progress, max, fromUser);
    }

    /** Along the bar it takes the room it is given; across, a thumb's 24dp unless sized exactly. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int thumb = Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(isVertical() ? resolveSize(thumb, widthSpec) : getDefaultSize(0, widthSpec),
                isVertical() ? getDefaultSize(0, heightSpec) : resolveSize(thumb, heightSpec));
    }

    private float radius() {
        return Math.min(isVertical() ? getWidth() : getHeight(), 24 * getResources().getDisplayMetrics().density) / 2;
    }

    /** Length of the track and the position of value along it, measured from the minimum's end. */
    private float length() {
        return (isVertical() ? getHeight() : getWidth()) - 2 * radius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius(), len = length();
        if (len <= 0) return;
        float at = r + (left.progress - min) / (max - min) * len;
        float cross = (isVertical() ? getWidth() : getHeight()) / 2f;
        if (isVertical()) {
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(r / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, cross, r + len, cross, paint);
        paint.setColor(Color.rgb(0, 124, 171));
        canvas.drawLine(r, cross, at, cross, paint);
        canvas.drawCircle(at, cross, r, paint);
    }

    /** Down and move put the thumb under the finger; the listener hears start, each change, and stop. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || length() <= 0) return false;
        float along = isVertical() ? getHeight() - event.getY() : event.getX();
        float value = min + (along - radius()) / length() * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, true);
                setValue(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this, true);
                return true;
        }
        return false;
    }
}
