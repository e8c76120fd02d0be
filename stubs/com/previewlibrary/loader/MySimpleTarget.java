// Small replacement for ImagePreview, which no registry serves: only the members this app calls.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/** Told by an {@link IZoomMediaLoader} whether an image loaded. */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
