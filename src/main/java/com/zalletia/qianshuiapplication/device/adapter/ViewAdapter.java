/*
 * A ViewPager adapter with one page per Imag entry. A type 0 entry loads a photo into an ImageView
 * through Glide. Any other type gets a DiveVideoPlayer that is configured, started and given a
 * thumbnail frame. Each page is inflated fresh and added to the container in instantiateItem, then
 * removed in destroyItem. The inflated view itself is the page key, and isViewFromObject compares
 * it by identity. setDatas replaces the list without notifying, so the pager sees a new list only
 * after notifyDataSetChanged.
 */
package com.zalletia.qianshuiapplication.device.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.device.bean.Imag;
import com.zalletia.qianshuiapplication.utlis.Utils;
import com.zalletia.qianshuiapplication.widget.DiveVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ViewAdapter extends PagerAdapter {
    /**
     * Starts as an empty list, so getCount is 0 until setDatas is called.
     */
    private List<Imag> datas = new ArrayList<>();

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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Imag mImag = datas.get(position);
        int type = mImag.getType();
        // Inflated with no parent and not attached. The container receives it at addView below.
        View mView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager, null, false);
        DiveVideoPlayer mDetailPlayer = mView.findViewById(R.id.detail_player);
        ImageView mImageView = mView.findViewById(R.id.image);
        // type 0 is a photo, anything else a video
        if (type == 0) {
            // Disk caching is off, so the photo is loaded again each time its page is created.
            // edit_pic shows while it loads.
            Glide.with(container.getContext()).load(mImag.getUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.edit_pic).fitCenter()).into(mImageView);
        } else {
            // The player is stored on the entry.
            datas.get(position).setView(mDetailPlayer);
            String video = mImag.getVideo();
            mDetailPlayer.setUpLazy(video, true, null, null, "");
            // Playback starts as soon as the page is built, not when the page becomes current.
            mDetailPlayer.startPlayLogic();
            ImageView thumb = new ImageView(container.getContext());
            // Glide's frame option takes microseconds, so 1000000L gives the frame at one second
            // of the video, used as the thumbnail.
            Glide.with(App.getContext())
                    .setDefaultRequestOptions(new RequestOptions().frame(1000000L))
                    .load(Utils.toUtf8(video))
                    .into(thumb);
            mDetailPlayer.setThumbImageView(thumb);
            mDetailPlayer.setShowPauseCover(true);
            mDetailPlayer.getTitleTextView().setVisibility(View.GONE);
            mDetailPlayer.getBackButton().setVisibility(View.GONE);

            mDetailPlayer.getFullscreenButton().setVisibility(View.INVISIBLE);

            // Tags the player with its page index, so that each page's player has its own tag and
            // position.
            mDetailPlayer.setPlayTag("" + position);
            mDetailPlayer.setPlayPosition(position);
            mDetailPlayer.setAutoFullWithSize(true);
            //音频焦点冲突时是否释放
            mDetailPlayer.setReleaseWhenLossAudio(false);
            //全屏动画
            mDetailPlayer.setShowFullAnimation(true);
            //是否可以滑动调整
            mDetailPlayer.setIsTouchWiget(false);
            //设置当前不在wifi环境不弹出流量提示
            mDetailPlayer.setNeedShowWifiTip(false);
        }
        // Shows only the view that matches the entry type and hides the other.
        if (type == 0) {
            mImageView.setVisibility(View.VISIBLE);
            mDetailPlayer.setVisibility(View.GONE);
        } else {
            mImageView.setVisibility(View.GONE);
            mDetailPlayer.setVisibility(View.VISIBLE);
        }
        container.addView(mView);
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page belongs to the key only if it is the very view returned by instantiateItem.
        return view == o;
    }
}
