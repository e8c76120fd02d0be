/*
 * Pages through a list of Imag entries in a ViewPager. Type 0 entries show a fitted image, and any
 * other type sets up a DiveVideoPlayer with a thumbnail cover. Each page's View doubles as the key
 * object ViewPager tracks. setPrimaryItem starts playback when a page holding a visible video
 * becomes the current page. The player created for a video page is also stored back on its Imag,
 * so code holding the data list can reach it.
 */
package com.zalletia.qianshuiapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.bean.Imag;
import com.zalletia.qianshuiapplication.components.DiveVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ViewAdapter extends PagerAdapter {
    private List<Imag> datas = new ArrayList<Imag>();
    private Object primaryItem;

    /**
     * Swaps the list without calling notifyDataSetChanged. The caller must notify before ViewPager
     * sees a changed count.
     */
    public void setDatas(List<Imag> datas) {
        this.datas = datas;
    }

    public List<Imag> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * The removal is followed by a refresh. ViewPager then asks getItemPosition for each live page
     * to decide which pages to keep.
     */
    public void removeItem(int index) {
        datas.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // An object not found in the list reports POSITION_NONE, which makes ViewPager destroy
        // that page and build it again after a data change.
        int index = datas.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Imag imageData = datas.get(position);
        int type = imageData.getType();
        // The view is inflated without a parent. It is attached by container.addView below
        // instead.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager, null, false);
        DiveVideoPlayer videoView = view.findViewById(R.id.detail_player);
        ImageView image = view.findViewById(R.id.image);
        if (type == 0) {
            Glide.with(container.getContext()).load(imageData.getUrl())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.edit_pic)
                            .fitCenter())
                    .into(image);
        } else {


            // The player is stored on the data entry, giving other code a handle to this page's
            // video.
            datas.get(position).setView(videoView);

            String url = imageData.getVideo();
            videoView.setUpLazy(url, true, null, null, "");

            //增加封面
            ImageView imageView = new ImageView(container.getContext());

            // Glide's frame option is in microseconds, so 1000000 selects the frame at 1 second as
            // the cover. The application context keeps this request independent of the container's
            // lifecycle.
            Glide.with(Utils.getApp()).setDefaultRequestOptions(new RequestOptions().frame(1000000))
                    .load(url)
                    .into(imageView);

            videoView.setThumbImageView(imageView);
            videoView.setShowPauseCover(true);
            //隐藏title和返回键
            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);

            //设置全屏按键功能
            videoView.getFullscreenButton().setVisibility(View.INVISIBLE);

            // Tag and play position are both the page index, tying this player to its page.
            videoView.setPlayTag("" + position);
            videoView.setPlayPosition(position);
            videoView.setAutoFullWithSize(true);
            videoView.setReleaseWhenLossAudio(false);
            videoView.setShowFullAnimation(true);
            videoView.setIsTouchWiget(false);
            videoView.setNeedShowWifiTip(false);

        }

        // Only one of the two views is left visible. setPrimaryItem relies on this, since it plays
        // the video only when the player is visible.
        if (type == 0) {
            image.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }

        container.addView(view);

        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this repeatedly while scrolling. The identity check means playback
        // starts only once each time a different page becomes primary.
        if (object != primaryItem) {
            primaryItem = object;
            if (object != null) {
                DiveVideoPlayer videoView = ((View) object).findViewById(R.id.detail_player);
                if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                    videoView.startPlayLogic();
                }
            }
        }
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
        // The page View returned by instantiateItem is itself the key, so identity is enough.
        return view == retobject;
    }


}
