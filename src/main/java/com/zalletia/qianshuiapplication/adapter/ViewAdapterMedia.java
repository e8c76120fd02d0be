/*
 * Pages through picked LocalMedia entries in a ViewPager, choosing the view type from the MIME
 * type. Pictures are loaded into an ImageView with Glide. Videos get their path set on a platform
 * VideoView but are not started here. Each page's View is the key ViewPager tracks, and
 * destroyItem simply detaches it.
 */
package com.zalletia.qianshuiapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalletia.qianshuiapplication.R;

import java.util.ArrayList;
import java.util.List;

public class ViewAdapterMedia extends PagerAdapter {
    public VideoView currentVideoView;
    private List<LocalMedia> datas = new ArrayList<>();


    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged for the pager to
     * pick up a new count.
     */
    public void setDatas(List<LocalMedia> datas) {
        this.datas = datas;
    }


    public List<LocalMedia> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    public void removeItem(int index) {
        datas.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Any object not found in the list yields POSITION_NONE, so ViewPager rebuilds that page
        // after removeItem's refresh.
        int index = datas.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LocalMedia media=datas.get(position);
        LogUtils.iTag("222",media.toString());
        // Anything whose MIME type the picture library does not report as video goes down the
        // image branch.
        boolean isVideo= PictureMimeType.isHasVideo(media.getMimeType());
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager_media, null, false);
        VideoView videoView=view.findViewById(R.id.videoView);
        ImageView image = view.findViewById(R.id.image);
        if (!isVideo) {
            image.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            Glide.with(container.getContext()).load(media.getPath())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.edit_pic)
                            .fitCenter())
                    .into(image);
        } else {
            videoView.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            // The path is only loaded here. Starting and pausing the VideoView is left to whoever
            // holds the page.
            videoView.setVideoPath(media.getPath());

        }
        container.addView(view);

        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 判断view View和object的对应关系
     */
    @Override
    public boolean isViewFromObject(View view, Object retobject) {
        // Works because instantiateItem returns the inflated View as the page key.
        return view == retobject;
    }


}
