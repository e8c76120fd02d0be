/*
 * Binds a Journal post into the item_journal card of a feed. A type 1 post gets a video row, while
 * types 0 and 2 get a single picture or an image banner; every card also gets optional tag chips,
 * an author header, dive figures, a weather icon, a comment preview, and like, comment, share and
 * reply taps. The ViewHolder does the one-off setup of the banner's image loader and the list
 * video player. onBindViewHolder fills each field and resets listeners on every bind, since
 * holders are recycled. The player's play tag and play position tie each row to the shared
 * GSYVideoManager, so a row can tell whether its video is the one playing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Journal;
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

public class JournalViewBinder extends ItemViewBinder<Journal, JournalViewBinder.ViewHolder> {

    /**
     * May be null: share, comment, like and reply taps check it first, and without it the like
     * toggle does nothing at all.
     */
    private OnUIClickListener<Journal> mOnUIClickListener;

    public JournalViewBinder(OnUIClickListener<Journal> listener) {
        super();
        this.mOnUIClickListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_journal, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHeadPortrait;
        LinearLayout llName;
        TextView tvName;
        TextView tvNameSignature;
        TextView tvAttention;
        ImageView ivShare;
        ImageView imageView;
        LinearLayout llBg;
        TextView tvDeepest;
        TextView tvDuration;
        TextView tvWaterTemperature;
        TextView tvTime;
        TextView tvTitle;
        LinearLayout llTab;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        ConstraintLayout ll2;
        TextView tvLike;
        TextView tvComment;
        TextView tvLocation;
        TextView tvRemark;
        TextView tvReply;
        TextView tvTranslation;
        ImageView ivWeather;
        ConstraintLayout layoutItem;
        XBanner mBanner;
        ImageView mThumbImageView;
        UIListGSYVideoPlayer listGSYVideoPlayer;

        /**
         * Runs once per inflated card, so the settings that do not depend on the item (hidden
         * attention view, banner loader, thumbnail view, player options) go here rather than in
         * each bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivHeadPortrait = itemView.findViewById(R.id.iv_head_portrait);
            llName = itemView.findViewById(R.id.ll_name);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNameSignature = itemView.findViewById(R.id.tv_name_signature);
            tvAttention = itemView.findViewById(R.id.tv_attention);
            ivShare = itemView.findViewById(R.id.iv_share);
            imageView = itemView.findViewById(R.id.iv_video);
            llBg = itemView.findViewById(R.id.ll_bg);
            tvDeepest = itemView.findViewById(R.id.tv_deepest);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvWaterTemperature = itemView.findViewById(R.id.tv_water_temperature);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            llTab = itemView.findViewById(R.id.ll_tab);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            ll2 = itemView.findViewById(R.id.ll2);
            tvLike = itemView.findViewById(R.id.tv_like);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvReply = itemView.findViewById(R.id.tv_reply);
            tvTranslation = itemView.findViewById(R.id.tv_translation);
            ivWeather = itemView.findViewById(R.id.iv_weather);
            layoutItem = itemView.findViewById(R.id.layout_item);
            mBanner = itemView.findViewById(R.id.xbanner);
            listGSYVideoPlayer = itemView.findViewById(R.id.video);
            tvAttention.setVisibility(View.GONE);
            GSYVideoType.setShowType(4);
            // Each banner model becomes a URL via toString, is URL-decoded as UTF-8 and is loaded
            // with Glide, with the load icon as placeholder and error image. UTF-8 is always
            // supported, so the catch is not expected to run. A null model leaves the page image
            // untouched.
            mBanner.loadImage((banner, model, view, position) -> {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (model != null) {
                    String imgUrl = null;
                    try {
                        imgUrl = URLDecoder.decode(model.toString(), "utf-8");
                        Glide.with(App.getContext()).load(imgUrl)
                                .apply(new RequestOptions().placeholder(R.mipmap.icon_image_load).error(R.mipmap.icon_image_load))
                                .transition(new DrawableTransitionOptions().withCrossFade())
                                .into((ImageView) view);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The thumbnail view is created here and given to the player once; each bind only
            // reloads its picture through loadCover.
            mThumbImageView = new ImageView(itemView.getContext());
            mThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            listGSYVideoPlayer.setThumbImageView(mThumbImageView);

            // onBindViewHolder compares this tag with GSYVideoManager's current tag to decide
            // whether the playing video belongs to this list.
            listGSYVideoPlayer.setPlayTag("com.zalletia.qianshuiapplication");
            listGSYVideoPlayer.setIsTouchWigetFull(false);
            listGSYVideoPlayer.showStartButton();
            listGSYVideoPlayer.setAutoFullWithSize(true);
            listGSYVideoPlayer.setReleaseWhenLossAudio(false);
            listGSYVideoPlayer.setShowFullAnimation(true);
            listGSYVideoPlayer.setIsTouchWiget(false);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Journal mItemData) {
        // Type 1 is a video post and types 0 and 2 are picture posts; any other type changes none
        // of the player, image or banner views.
        if (mItemData.getType() == 1) {
            holder.listGSYVideoPlayer.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);

            // Only the first entry of getTopicImages is used for the video, so the list must hold
            // at least one entry or get(0) throws.
            loadCover(holder.mThumbImageView, mItemData.getTopicImages().get(0).getThumbnailUrl());
            // Records the row's position in the player so the manager's play position can be
            // matched against it.
            holder.listGSYVideoPlayer.setPlayPosition(holder.getAdapterPosition());
            holder.listGSYVideoPlayer.setUp(Utils.toUtf8(mItemData.getTopicImages().get(0).getSourceUrl()), false, "");
            // When the manager is playing this list at this very row, the thumbnail is hidden so
            // it does not cover the running video; any other row shows its thumbnail.
            if (GSYVideoManager.instance().getPlayTag().equals("com.zalletia.qianshuiapplication")
                    && holder.getAdapterPosition() == GSYVideoManager.instance().getPlayPosition()) {
                holder.listGSYVideoPlayer.getThumbImageViewLayout().setVisibility(View.GONE);
            } else {
                holder.listGSYVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            }
            holder.listGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.listGSYVideoPlayer.startWindowFullscreen(holder.itemView.getContext(), false, true);
                }
            });


            // The video at adapter position 0 starts playing as soon as it is bound.
            if (holder.getAdapterPosition() == 0) {
                holder.listGSYVideoPlayer.startPlayLogic();
            }
            // The listener set at the end of this method replaces this empty one, so tapping a
            // video card also opens the journal screen.
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else if (mItemData.getType() == 0 || mItemData.getType() == 2) {
            holder.listGSYVideoPlayer.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            // Exactly one picture uses the plain ImageView; zero or several go to the banner,
            // which gets only the non-empty source URLs, e.g. three images with one blank URL give
            // a banner of two pages.
            if (mItemData.getTopicImages().size() == 1) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.mBanner.setVisibility(View.GONE);
                // The single picture is passed through Utils.toUtf8, while banner URLs are
                // URL-decoded in the loader set up in the ViewHolder.
                Glide.with(App.getContext())
                        .load(Utils.toUtf8(mItemData.getTopicImages().get(0).getSourceUrl()))
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_image_load).error(R.mipmap.icon_image_load))
                        .transition(new DrawableTransitionOptions().withCrossFade())
                        .into(holder.imageView);
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.mBanner.setVisibility(View.VISIBLE);
                List<String> images = new ArrayList<>();
                for (Journal.TopicImagesBean image : mItemData.getTopicImages()) {
                    if (!TextUtils.isEmpty(image.getSourceUrl())) {
                        images.add(image.getSourceUrl());
                    }
                }
                holder.mBanner.setData(R.layout.layout_x_banner, images, null);
            }
        }
        // setTag4 decides on the raw value but shows the formatted one: temperature "26" shows
        // "26℃", visibility "8" shows "8m", and an empty value or "0" hides the chip.
        setTag4(holder.tv1, mItemData.getFlow(), mItemData.getFlow());
        setTag4(holder.tv2, String.format("%1$s℃", mItemData.getTemperature()), mItemData.getTemperature());
        setTag4(holder.tv3, String.format("%1$sm", mItemData.getVisibility()), mItemData.getVisibility());
        setTag4(holder.tv4, mItemData.getSportsType(), mItemData.getSportsType());
        // Collapses the tag row when flow, temperature and sports type are empty and visibility is
        // empty or "0"; otherwise the row stays visible, whatever setTag4 did to each chip.
        if (TextUtils.isEmpty(mItemData.getFlow())
                && TextUtils.isEmpty(mItemData.getTemperature())
                && (TextUtils.isEmpty(mItemData.getVisibility())
                || mItemData.getVisibility().equals("0"))
                && TextUtils.isEmpty(mItemData.getSportsType())) {
            holder.llTab.setVisibility(View.GONE);
        } else {
            holder.llTab.setVisibility(View.VISIBLE);
        }
        // The nickname is parsed as HTML after Utils.toUtf8, so any tags and entities in it are
        // rendered rather than shown as text.
        holder.tvName.setText(Html.fromHtml(Utils.toUtf8(mItemData.getNickname())));
        Glide.with(App.getContext()).load(Utils.toUtf8(mItemData.getHeadPhoto()))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default))
                .into(holder.ivHeadPortrait);
        holder.tvNameSignature.setText(String.format("%1$s   |   %2$s", mItemData.getTags(), mItemData.getSendDate()));

        // Every bind resets the like view to unselected, with the ic_like icon and the count from
        // getBubble, so a selection made on a recycled view does not carry over to another item.
        holder.tvLike.setText(String.format("%1$s", mItemData.getBubble()));
        holder.tvLike.setSelected(false);
        holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_like), null, null, null);
        holder.tvComment.setText(String.format("%1$s", mItemData.getReviewCount()));
        holder.tvLocation.setText(mItemData.getDivingPlace());
        // The title uses the raw nickname, not the toUtf8 form used for the name above; e.g.
        // nickname "A" and toNumber 3 give "A的第3次下潜".
        holder.tvTitle.setText(String.format("%1$s的第%2$s次下潜", mItemData.getNickname(), mItemData.getToNumber()));
        holder.tvTime.setText(mItemData.getSendDate());
        // Depth, duration and temperature are shown as supplied, with Chinese labels on a second
        // line, a fixed ℃ and no unit conversion.
        holder.tvDeepest.setText(String.format("%1$s\n最深下潜", mItemData.getMaxDepth()));
        holder.tvDuration.setText(String.format("%1$s\n时长", mItemData.getDuration()));
        holder.tvWaterTemperature.setText(String.format("%1$s℃\n水温", mItemData.getTemperature()));
        // Weather codes 0 to 3 pick an icon; any other code leaves whatever image the recycled
        // view already had.
        switch (mItemData.getWeather()) {
            case 0:
                holder.ivWeather.setImageResource(R.mipmap.ic_tai_yang_sun);
                break;
            case 1:
                holder.ivWeather.setImageResource(R.mipmap.ic_overcast);
                break;
            case 2:
                holder.ivWeather.setImageResource(R.mipmap.ic_cloud);
                break;
            case 3:
                holder.ivWeather.setImageResource(R.mipmap.ic_night);
                break;
        }

        // Share, comment, like and reply all report through the same callback, with the item and
        // the current adapter position; only the view argument differs.
        holder.ivShare.setOnClickListener(view -> {
            if (mOnUIClickListener != null) {
                mOnUIClickListener.onUIClick(view, mItemData, holder.getAdapterPosition());
            }
        });
        holder.tvComment.setOnClickListener(view -> {
            if (mOnUIClickListener != null) {
                mOnUIClickListener.onUIClick(view, mItemData, holder.getAdapterPosition());
            }
        });
        holder.tvLike.setOnClickListener(view -> {
            if (mOnUIClickListener != null) {
                Drawable likedIcon;
                Drawable unlikedIcon;
                // The count is read back from the displayed text, so it must be a plain integer
                // string; other text throws NumberFormatException.
                int likeCount = Integer.parseInt(holder.tvLike.getText().toString());
                if (holder.tvLike.isSelected()) {
                    // The subtraction runs before the string concatenation, so "12" while selected
                    // becomes "11"; an unselected "12" becomes "13" with the liked icon.
                    holder.tvLike.setText(likeCount - 1 + "");
                    unlikedIcon = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_like);
                    holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(unlikedIcon, null, null, null);
                } else {
                    holder.tvLike.setText(likeCount + 1 + "");
                    likedIcon = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_liked);
                    holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(likedIcon, null, null, null);
                }
                // The selection flips only after the text and icon change, and the listener is
                // called afterwards, so it sees the new state on the view.
                holder.tvLike.setSelected(!holder.tvLike.isSelected());

                mOnUIClickListener.onUIClick(view, mItemData, holder.getAdapterPosition());
            }
        });

        // An empty post hides the remark and reply views; the translation view is hidden in both
        // branches.
        if (TextUtils.isEmpty(mItemData.getContent())) {
            holder.tvRemark.setVisibility(View.GONE);
            holder.tvReply.setVisibility(View.GONE);
            holder.tvTranslation.setVisibility(View.GONE);
        } else {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvTranslation.setVisibility(View.GONE);
            // The remark reads as the nickname, ": " and the content, with black set as the
            // foreground colour through TextTool.
            TextTool.getBuilder(mItemData.getNickname() + ": ")
                    .setForegroundColor(ContextCompat.getColor(holder.tvRemark.getContext(), android.R.color.black))
                    .append("" + mItemData.getContent())
                    .into(holder.tvRemark);

            // A reply tap hands the callback tvComment instead of the tapped view, so the callback
            // receives the same view as a comment tap.
            holder.tvReply.setOnClickListener(view -> {
                if (mOnUIClickListener != null) {
                    mOnUIClickListener.onUIClick(holder.tvComment, mItemData, holder.getAdapterPosition());
                }
            });
        }

        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getContext().startActivity(DiveJournalActivity.intentFor(view.getContext(), 1, mItemData.getId()));
            }
        });
    }

    /**
     * Hides the view when text is null, empty or exactly "0" (so "0.0" still shows); otherwise it
     * shows content, which may differ from text.
     */
    private void setTag4(TextView textView, String content, String text) {
        if (TextUtils.isEmpty(text) || text.equals("0")) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(content);
    }

    /**
     * Loads the video thumbnail with the same placeholder and error icon as the pictures, but
     * without the cross-fade.
     */
    private void loadCover(ImageView imageView, String url) {
        Glide.with(App.getContext()).load(Utils.toUtf8(url))
                .apply(new RequestOptions().placeholder(R.mipmap.icon_image_load).error(R.mipmap.icon_image_load))
                .into(imageView);
    }
}
