package com.zalletia.qianshuiapplication.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带drawable居中的EditText
 */

@SuppressLint("AppCompatCustomView")
public class DrawableCenterEditText extends EditText {

    public DrawableCenterEditText(Context context) {
        super(context, null);
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the left compound drawable is centred; top, right and bottom drawables leave
        // drawing unchanged.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // Shifts the drawable and text right by half of the free space. For example, width
            // 300 and body 120 give a shift of 90. With empty text the body is the drawable plus
            // its padding.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }

}
