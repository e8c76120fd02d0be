/*
 * Binds a CommonViewData post to one feed card in a RecyclerView through the MultiType
 * ItemViewBinder API. The sort value given to the constructor, one of the LIST_SORT_* constants,
 * goes to every ViewHolder, which sets the follow button and the share or more icon once when it
 * is created; onBindViewHolder reads it again for per-item follow visibility and card taps. Share,
 * comment, like, follow and reply taps all reach the one OnUIClickListener with the item and its
 * current adapter position, and a like tap first flips the shown count and icon. The media area
 * shows a video player, a single image or an XBanner carousel, chosen by the item's type and its
 * image count.
 */
package com.zalletia.qianshuiapplication.ui.binder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.CommonViewData;
import com.zalletia.qianshuiapplication.me.activity.DiveJournalActivity;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;
import com.zalletia.qianshuiapplication.utlis.TextTool;
import com.zalletia.qianshuiapplication.utlis.Utils;
import com.zalletia.qianshuiapplication.widget.video.UIListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.stx.xhb.xbanner.XBanner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 探索已关注-列表视图
 */
public class CommonViewBinder extends ItemViewBinder<CommonViewData, CommonViewBinder.ViewHolder> {

    /**
     * Receives every tap this card forwards. When it is null those taps do nothing at all,
     * including the local like toggle and the hiding of the follow button.
     */
    private OnUIClickListener<CommonViewData> mOnUIClickListener;

    /**
     * One of the LIST_SORT_* values, fixed for the binder and read both when holders are created
     * and on every bind; the default 0 matches none of the sort cases, so no sort-specific setup
     * runs.
     */
    private int sort = 0;

    public CommonViewBinder(int sort, OnUIClickListener<CommonViewData> mOnUIClickListener) {
        this.mOnUIClickListener = mOnUIClickListener;
        this.sort = sort;


    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The holder is given sort so it can set up the follow button and the share icon once,
        // instead of on every bind.
        View itemView = inflater.inflate(R.layout.item_attention, parent, false);
        return new ViewHolder(itemView, sort);
    }

    /**
     * Holders are recycled, so every view state that can differ between items is set again here,
     * otherwise a reused card would keep the previous item's like icon, tags or media.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommonViewData item) {
        // Each tag is shown only when its raw field is non-empty and not "0", and temperature and
        // visibility get a unit suffix; for example temperature "26" shows "26℃", while "0" hides
        // the tag.
        setTag4(holder.tv1, item.getFlow(), item.getFlow());
        setTag4(holder.tv2, item.getTemperature() + "℃", item.getTemperature());
        setTag4(holder.tv3, item.getVisibility() + "m", item.getVisibility());
        setTag4(holder.tv4, item.getSportsType(), item.getSportsType());


        // The tag row collapses only when all four fields are empty or "0", the same test setTag4
        // uses, so the row is hidden exactly when every tag inside it is hidden.
        if ((TextUtils.isEmpty(item.getFlow()) || item.getFlow().equals("0"))
                && (TextUtils.isEmpty(item.getTemperature()) || item.getTemperature().equals("0"))
                && (TextUtils.isEmpty(item.getVisibility()) || item.getVisibility().equals("0"))
                && (TextUtils.isEmpty(item.getSportsType()) || item.getSportsType().equals("0"))) {
            holder.llTab.setVisibility(View.GONE);
        } else {
            holder.llTab.setVisibility(View.VISIBLE);
        }


        // The nickname goes through Utils.toUtf8 and then Html.fromHtml, so HTML markup in it is
        // rendered rather than shown as literal text.
        holder.tvName.setText(Html.fromHtml(Utils.toUtf8(item.getNickname())));

        // The avatar uses the default image both while loading and on failure, and is
        // center-cropped into the round view.
        Glide.with(App.getContext()).load(Utils.toUtf8(item.getHeadPhoto()))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default)
                        .error(R.mipmap.ic_default).centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivHeadPortrait);

        holder.tvNameSignature.setText(String.format("%1$s   |   %2$s", item.getTags(), item.getSendDate()));
        holder.tvLike.setText(String.format("%1$s", item.getBubble()));
        // Like state lives only in the view, not in the item, so each bind resets it to unselected
        // with the ic_like icon and the count from getBubble.
        holder.tvLike.setSelected(false);
        holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_like), null, null, null);
        holder.tvComment.setText(String.format("%1$s", item.getReviewCount()));
        holder.tvLocation.setText(item.getDivingPlace());
        // getAdapterPosition is read at tap time, not at bind time, so the listener gets the row's
        // position even after items above it move.
        holder.ivShare.setOnClickListener(view -> {
            if (mOnUIClickListener != null) {
                mOnUIClickListener.onUIClick(view, item, holder.getAdapterPosition());
            }
        });
        holder.tvComment.setOnClickListener(view -> {
            if (mOnUIClickListener != null) {
                mOnUIClickListener.onUIClick(view, item, holder.getAdapterPosition());
            }
        });
        holder.tvLike.setOnClickListener(view -> {
            if (mOnUIClickListener != null) {
                // The count is read back from the shown text, not from the item. Example: text "5"
                // and unselected becomes "6" with ic_liked; a second tap goes back to "5" with
                // ic_like.
                int likeCount = Integer.parseInt(holder.tvLike.getText().toString());
                if (holder.tvLike.isSelected()) {
                    holder.tvLike.setText(likeCount - 1 + "");
                    Drawable unselectedDrawable = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_like);
                    holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(unselectedDrawable, null, null, null);
                } else {
                    holder.tvLike.setText(likeCount + 1 + "");
                    Drawable selectedDrawable = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_liked);
                    holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(selectedDrawable, null, null, null);
                }
                // The flip comes after the branch above because that branch reads the old state;
                // the listener is called afterwards, so the view it receives already has the new
                // selected state.
                holder.tvLike.setSelected(!holder.tvLike.isSelected());
                mOnUIClickListener.onUIClick(view, item, holder.getAdapterPosition());
            }
        });

        // Only the explore list shows the follow button, and only for items with isFollow 0; after
        // forwarding the tap it hides itself locally without waiting for the item to change. In
        // the other lists it stays GONE as the holder set it.
        if (sort == LIST_SORT_EXPLORE) {
            holder.tvAttention.setVisibility(item.getIsFollow() == 0 ? View.VISIBLE : View.GONE);
            holder.tvAttention.setOnClickListener(view -> {
                if (mOnUIClickListener != null) {
                    mOnUIClickListener.onUIClick(view, item, holder.getAdapterPosition());
                    holder.tvAttention.setVisibility(View.GONE);

                }
            });
        }

        // Empty content hides both the remark and the reply button, and the translation view is
        // hidden in both branches.
        if (TextUtils.isEmpty(item.getContent())) {
            holder.tvRemark.setVisibility(View.GONE);
            holder.tvReply.setVisibility(View.GONE);
            holder.tvTranslation.setVisibility(View.GONE);
        } else {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvTranslation.setVisibility(View.GONE);

            // The remark reads "nickname: content", with the nickname prefix colored black through
            // the TextTool builder.
            TextTool.getBuilder(item.getNickname() + ": ")
                    .setForegroundColor(ContextCompat.getColor(holder.tvRemark.getContext(), android.R.color.black))
                    .append("" + item.getContent()).into(holder.tvRemark);

            // Reply taps pass tvComment as the view instead of the reply view, so the listener
            // handles them the same as a comment tap.
            holder.tvReply.setOnClickListener(view -> {
                if (mOnUIClickListener != null) {
                    mOnUIClickListener.onUIClick(holder.tvComment, item, holder.getAdapterPosition());
                }
            });
        }

        // Cancels and clears the single-image load started by this holder's previous bind, so a
        // late result cannot land on the current item's image; the field is then reset so the next
        // bind does not clear it twice.
        Glide.with(App.getContext()).clear(holder.imageTarget);
        holder.imageTarget = null;
        // A null image list shows the placeholder and returns early, so the LIST_SORT_ME card tap
        // setup at the end never runs for such items.
        if (item.getTopicImages() == null) {
            holder.listGSYVideoPlayer.setVisibility(View.GONE);
            holder.mBanner.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.mipmap.icon_image_load);
            return;
        } else if (item.getTopicImages() != null && !item.getTopicImages().isEmpty()) {
            // For video, both the cover thumbnail and the source URL come from the first entry of
            // the image list.
            if (item.getType() == 1) {//视频
                holder.listGSYVideoPlayer.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.mBanner.setVisibility(View.GONE);
                loadCover(holder.mThumbImageView, item.getTopicImages().get(0).getThumbnailUrl());
                // Tags the player with this row's position so the shared video manager can tell
                // which row is playing.
                holder.listGSYVideoPlayer.setPlayPosition(holder.getAdapterPosition());
                holder.listGSYVideoPlayer.setUp(Utils.toUtf8(item.getTopicImages().get(0).getSourceUrl()), false, "");
                // If the manager's current play tag is this app's tag and its play position is
                // this row, the video is already playing here, so the cover is hidden; in every
                // other case it is shown.
                if (GSYVideoManager.instance().getPlayTag().equals("com.zalletia.qianshuiapplication")
                        && holder.getAdapterPosition() == GSYVideoManager.instance().getPlayPosition()) {
                    holder.listGSYVideoPlayer.getThumbImageViewLayout().setVisibility(View.GONE);
                } else {
                    holder.listGSYVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                }

                //设置全屏按键功能
                holder.listGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the player full screen with the action bar flag false and the
                        // status bar flag true.
                        holder.listGSYVideoPlayer.startWindowFullscreen(holder.itemView.getContext(), false, true);
                    }
                });

                // 列表第一项自动播放
                if (holder.getAdapterPosition() == 0) {
                    // This runs on every bind at position 0, so the first video starts again each
                    // time that row is bound, for example when scrolling back to the top.
                    holder.listGSYVideoPlayer.startPlayLogic();
                }

                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            } else if (item.getType() == 0 || item.getType() == 2) {//暂以图片处理
                // Types 0 and 2 share the image path: one image goes into imageView, two or more
                // go into the banner.
                holder.listGSYVideoPlayer.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                if (item.getTopicImages().size() == 1) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.mBanner.setVisibility(View.GONE);
                    // A SimpleTarget is used instead of loading straight into the ImageView so
                    // adjustViewBounds is turned on when the drawable arrives and the view height
                    // follows the image's aspect ratio; the target is kept so the next bind can
                    // clear it.
                    holder.imageTarget = Glide.with(App.getContext()).load(Utils.toUtf8(item.getTopicImages().get(0).getSourceUrl()))
                            .apply(new RequestOptions().placeholder(R.mipmap.icon_image_load)
                                    .error(R.mipmap.icon_image_load))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    holder.imageView.setImageDrawable(resource);
                                    holder.imageView.setAdjustViewBounds(true);
                                }
                            });
                } else {
                    holder.imageView.setVisibility(View.GONE);
                    holder.mBanner.setVisibility(View.VISIBLE);

                    // Entries with an empty source URL are dropped, so the banner can have fewer
                    // pages than the item has images. URLs are passed raw here; the holder's
                    // banner loader URL-decodes each one.
                    List<String> list = new ArrayList<>();
                    for (CommonViewData.TopicImagesBean resources : item.getTopicImages()) {
                        if (!TextUtils.isEmpty(resources.getSourceUrl())) {
                            list.add(resources.getSourceUrl());
                        }

                    }

                    holder.mBanner.setData(R.layout.layout_x_banner, list, null);
                }
            }

        }

        // In the user's own list the card tap depends on type: type 2 opens DiveJournalActivity
        // with 1 and the item id, while types 0 and 1 get listeners that do nothing.
        if (sort == LIST_SORT_ME) {
            switch (item.getType()) {
                case 0:

                    holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                case 1:
                    holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                case 2://文章
                    holder.layoutItem.setOnClickListener(v -> {
                        v.getContext().startActivity(DiveJournalActivity.intentFor(v.getContext(), 1, item.getId()));
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The text to show and the field to test are separate so a unit-suffixed label can be gated on
     * the raw value; for example text "0m" with field "0" is hidden.
     */
    private void setTag4(TextView textView, String text, String field) {
        if (!TextUtils.isEmpty(field) && !field.equals("0")) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds every view once and sets up the banner loader and the video player at creation, since
     * none of that depends on the bound item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CircleImageView ivHeadPortrait;
        TextView tvNameSignature;
        TextView tvRemark;
        TextView tvLike;
        TextView tvReply;
        TextView tvTranslation;
        TextView tvLocation;
        TextView tvComment;
        ImageView ivShare;
        TextView tvAttention;
        ImageView imageView;
        ConstraintLayout layoutItem;
        LinearLayout llTab;

        /**
         * The four condition tags of the tag row, filled and hidden by setTag4.
         */
        TextView tv1, tv2, tv3, tv4;

        XBanner mBanner;
        UIListGSYVideoPlayer listGSYVideoPlayer;
        ImageView mThumbImageView;
        /**
         * Glide target of this holder's most recent single-image load; cleared at the start of
         * every bind.
         */
        SimpleTarget<Drawable> imageTarget;

        ViewHolder(View itemView, int sort) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivHeadPortrait = itemView.findViewById(R.id.iv_head_portrait);
            tvNameSignature = itemView.findViewById(R.id.tv_name_signature);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvLike = itemView.findViewById(R.id.tv_like);
            tvReply = itemView.findViewById(R.id.tv_reply);
            tvTranslation = itemView.findViewById(R.id.tv_translation);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvComment = itemView.findViewById(R.id.tv_comment);
            ivShare = itemView.findViewById(R.id.iv_share);
            tvAttention = itemView.findViewById(R.id.tv_attention);
            imageView = itemView.findViewById(R.id.iv_video);
            layoutItem = itemView.findViewById(R.id.layout_item);

            llTab = itemView.findViewById(R.id.ll_tab);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);


            mBanner = itemView.findViewById(R.id.xbanner);

            listGSYVideoPlayer = (UIListGSYVideoPlayer) itemView.findViewById(R.id.video);

            // A static setting, applied again each time a holder is created.
            GSYVideoType.setShowType(4);
            //加载网络图片的方法
            mBanner.loadImage((banner, model, view, position) -> {
                // Each banner page view is center-cropped, and its model string is URL-decoded as
                // UTF-8 before loading, so "a%20b.jpg" loads as "a b.jpg". A null model leaves the
                // page untouched.
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (model != null) {
                    try {
                        Glide.with(App.getContext()).load(URLDecoder.decode(model.toString(), "utf-8"))
                                .apply(new RequestOptions().placeholder(R.mipmap.icon_image_load)
                                        .error(R.mipmap.icon_image_load))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });

            //增加封面
            mThumbImageView = new ImageView(itemView.getContext());
            // One cover ImageView per holder is handed to the player, and each bind loads the
            // current thumbnail into it through loadCover.
            mThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            listGSYVideoPlayer.setThumbImageView(mThumbImageView);

            // This tag must match the string compared in onBindViewHolder; if the two differ, the
            // cover is never hidden for the playing row.
            listGSYVideoPlayer.setPlayTag("com.zalletia.qianshuiapplication");
            listGSYVideoPlayer.setIsTouchWigetFull(false);
            listGSYVideoPlayer.showStartButton();
            listGSYVideoPlayer.setAutoFullWithSize(true);
            listGSYVideoPlayer.setReleaseWhenLossAudio(false);
            listGSYVideoPlayer.setShowFullAnimation(true);
            listGSYVideoPlayer.setIsTouchWiget(false);


            // Sort is fixed for the binder, so this runs once per holder: explore and attention
            // lists show the share icon, and the user's own list shows the more icon. The follow
            // button starts visible only in explore, where each bind then sets it per item.
            switch (sort) {
                case LIST_SORT_EXPLORE:
                    tvAttention.setVisibility(View.VISIBLE);
                    ivShare.setImageResource(R.mipmap.ic_share);
                    break;
                case LIST_SORT_ATTENTION:
                    tvAttention.setVisibility(View.GONE);
                    ivShare.setImageResource(R.mipmap.ic_share);
                    break;
                case LIST_SORT_ME:
                    tvAttention.setVisibility(View.GONE);
                    ivShare.setImageResource(R.mipmap.ic_more);
                    break;
                default:
                    break;
            }


        }
    }

    /**
     * Values the caller passes as sort; any other value gets none of the per-sort setup.
     */
    public static final int LIST_SORT_EXPLORE = 1;
    public static final int LIST_SORT_ATTENTION = 2;
    public static final int LIST_SORT_ME = 3;

    /**
     * Unlike the other image loads, no placeholder or error image is set for the cover.
     */
    private void loadCover(ImageView imageView, String url) {
        Glide.with(App.getContext()).load(Utils.toUtf8(url)).into(imageView);
    }
}
