/*
 * State is the one boolean opened: setOpened, from a click or from code, stores it and
 * invalidates, and onDraw derives the colour and knob side from it. Nothing is notified of a
 * change, so callers read isOpened.
 */
package com.zenlenix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (blue when on, grey when off) with a white knob; a tap
 * toggles it.
 */
public class SwitchView extends View {

    private static final int COLOR_ON = Color.rgb(0x54, 0xA1, 0xF2);
    private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setOpened(!opened));
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48×28 dp, 96×56 px at density 2; resolveSize keeps that unless the parent fixes
        // a size or caps it lower.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob sits one radius in from either end, its radius 80% of half the height: a 96×56
        // track puts its centre x at 28 or 68, radius 22.4.
        canvas.drawCircle(opened ? w - r : r, r, r * 0.8f, paint);
    }
}
