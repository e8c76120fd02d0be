/*
 * Binds an Explore item into a large card made of a looping video player and a pair of images
 * shown in either a left or a right column, chosen by the item's random value. The view holder
 * configures the player once, when it is created. Each bind then sets the cover, source and click
 * handler, and starts playback only for the row at adapter position 0. The same item's thumbnail
 * URL is passed both as the player's cover and, through Utils.toUtf8, as its play source. Every
 * tap on the player area or on either image opens ExploreActivity with the item's id.
 */
package com.zalletia.qianshuiapplication.posts.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Explore;
import com.zalletia.qianshuiapplication.posts.activity.ExploreActivity;
import com.zalletia.qianshuiapplication.utlis.Utils;
import com.zalletia.qianshuiapplication.widget.video.EmptyControlVideo;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import me.drakeet.multitype.ItemViewBinder;

public class ExploreLargeViewBinder extends ItemViewBinder<Explore, ExploreLargeViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_explore_large, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Explore item) {
        holder.gsyVideo.setFrontCover(item.getThumbnailUrl());
        // The listener is reassigned on every bind, so a recycled holder always opens the item it
        // currently shows.
        holder.gsyVideo.getRelativeLayoutView().setOnClickListener(v -> {
            v.getContext().startActivity(ExploreActivity.intentFor(v.getContext(), item.getId()));
        });
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
        // attached to a position, so the player can receive -1 here.
        holder.gsyVideo.setPlayPosition(holder.getAdapterPosition());
        holder.gsyVideo.setUp(Utils.toUtf8(item.getThumbnailUrl()), false, "");
        // Only the first row starts playing by itself; every other row waits for playback to be
        // started elsewhere.
        if (holder.getAdapterPosition() == 0) {
            holder.gsyVideo.startPlayLogic();
        }
        // A random value of 0 selects the right column, and any other value, negative ones
        // included, selects the left. Both visibilities are set on every bind because a recycled
        // holder keeps whatever column the previous item used.
        if (item.getRandom() == 0) {
            holder.llImageLeft.setVisibility(View.GONE);
            holder.llImageRight.setVisibility(View.VISIBLE);
            loadImage(item, holder.llImageRight, holder.ivImageRight1, holder.ivImageRight2);
        } else {
            holder.llImageLeft.setVisibility(View.VISIBLE);
            holder.llImageRight.setVisibility(View.GONE);
            loadImage(item, holder.llImageLeft, holder.ivImageLeft1, holder.ivImageLeft2);
        }
    }

    /**
     * Fills both image views of the chosen column and attaches the open-detail click to each, then
     * hides the column when neither image has a usable thumbnail. The method never makes the
     * column visible itself; onBindViewHolder does that before the call.
     */
    private void loadImage(Explore item, LinearLayout ll, ImageView imageView1, ImageView imageView2) {
        loadImage(item.getImage1(), imageView1);
        imageView1.setOnClickListener(v -> v.getContext().startActivity(ExploreActivity.intentFor(v.getContext(), item.getId())));
        loadImage(item.getImage2(), imageView2);
        imageView2.setOnClickListener(v -> v.getContext().startActivity(ExploreActivity.intentFor(v.getContext(), item.getId())));
        // The first test covers two null images. The second also catches empty URLs: for example,
        // a null image1 and an image2 with an empty thumbnail URL make it true, so the column is
        // hidden.
        if (item.getImage1() == null && item.getImage2() == null) {
            ll.setVisibility(View.GONE);
        } else if ((item.getImage1() == null || TextUtils.isEmpty(item.getImage1().getThumbnailUrl()))
                && (item.getImage2() == null || TextUtils.isEmpty(item.getImage2().getThumbnailUrl()))) {
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * A null item or an empty URL loads the placeholder drawable directly, so Glide never gets an
     * empty request. Otherwise the same drawable is used while loading and on error. The
     * application context keeps the request from being bound to any activity's lifecycle.
     */
    private void loadImage(Explore item, ImageView imageView) {
        if (item == null || TextUtils.isEmpty(item.getThumbnailUrl())) {
            Glide.with(App.getContext()).load(R.mipmap.icon_image_load).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            return;
        }
        Glide.with(App.getContext()).asDrawable().load(Utils.toUtf8(item.getThumbnailUrl())).apply(new RequestOptions().placeholder(R.mipmap.icon_image_load).error(R.mipmap.icon_image_load)).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * Caches the card's views. All player setup runs once per created holder rather than on each
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        LinearLayout llImageLeft, llImageRight;
        EmptyControlVideo gsyVideo;
        ImageView ivImageLeft1, ivImageLeft2;
        ImageView ivImageRight1, ivImageRight2;

        ViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ll);
            llImageLeft = itemView.findViewById(R.id.ll_image_left);
            llImageRight = itemView.findViewById(R.id.ll_image_right);
            gsyVideo = itemView.findViewById(R.id.video);
            ivImageLeft1 = itemView.findViewById(R.id.iv_left_image1);
            ivImageLeft2 = itemView.findViewById(R.id.iv_left_image2);
            ivImageRight1 = itemView.findViewById(R.id.iv_right_image1);
            ivImageRight2 = itemView.findViewById(R.id.iv_right_image2);

            // setShowType is a static setting, so each holder that is created sets the display
            // type again for every player in the process.
            GSYVideoType.setShowType(4);
            gsyVideo.setPlayTag("com.zalletia.qianshuiapplication");
            gsyVideo.setAutoFullWithSize(false);
            gsyVideo.setReleaseWhenLossAudio(false);
            gsyVideo.setShowFullAnimation(true);//全屏动画
            // Touch gestures on the player are turned off, so taps reach the click listener set on
            // its relative layout.
            gsyVideo.setIsTouchWiget(false);
            //循环播放
            gsyVideo.setLooping(true);
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so a negative odd value gives -1 and this returns
     * false. Only positive odd values return true.
     */
    private boolean isOdd(int val) {
        return val % 2 == 1;
    }
}
