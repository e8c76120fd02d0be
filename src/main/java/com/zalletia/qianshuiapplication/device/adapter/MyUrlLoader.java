/*
 * A Glide model loader for MyDataModel: it gets the URL by asking the model to build one for the
 * target width and height. Fetching that URL is left to the GlideUrl loader passed to the
 * constructor.
 */
package com.zalletia.qianshuiapplication.device.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

public class MyUrlLoader extends BaseGlideUrlLoader<MyDataModel> {

    protected MyUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    @Override
    protected String getUrl(MyDataModel model, int width, int height, Options options) {
        return model.buildUrl(width, height);
    }

    @Override
    public boolean handles(@NonNull MyDataModel myDataModel) {
        return false;
    }
}
