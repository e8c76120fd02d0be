package com.zalletia.qianshuiapplication.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A photo crop area; the photo screens crop with UCrop, so nothing draws one.
 */
public class PhotoCropView extends View {

    public PhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
