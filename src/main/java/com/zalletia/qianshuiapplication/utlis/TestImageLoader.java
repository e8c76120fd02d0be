/*
 * Adapts Glide to the preview library's IZoomMediaLoader. Both display methods load the path into
 * the ImageView and report failure or readiness to the given MySimpleTarget. Every Glide call uses
 * the Context stored by the constructor, never the Fragment or Context arguments. onStop and
 * clearMemory therefore act on Glide for that stored context.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class TestImageLoader implements IZoomMediaLoader {
    private Context context;

    public TestImageLoader(Context context) {
        this.context=context;
    }

    @Override
    public void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        // Returning false from both listener methods leaves Glide to finish the request itself, so
        // the image is still set on the view after the target is notified.
        Glide.with(this.context).load(path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The target gets null, not the GlideException e, so the failure's cause is not
                // passed on.
                simpleTarget.onLoadFailed(null);
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                simpleTarget.onResourceReady();
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView,  @NonNull final MySimpleTarget simpleTarget){
        // The request is the same as in displayImage; no GIF-specific option is set.
        Glide.with(this.context).load(path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                simpleTarget.onLoadFailed(null);
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                simpleTarget.onResourceReady();
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void onStop(@NonNull Fragment context) {

        // Tells the RequestManager for the stored context that it has stopped, which pauses its
        // requests; the Fragment argument is not used.
        Glide.with(this.context).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context c) {
        // Clears Glide's in-memory caches through the stored context; the passed Context c is not
        // used.
        Glide.get(context).clearMemory();
    }
}
