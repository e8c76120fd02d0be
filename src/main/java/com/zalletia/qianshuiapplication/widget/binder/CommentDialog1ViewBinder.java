/*
 * Binds one reply of a comment into a row of the comment dialog's nested list. onCreateViewHolder
 * inflates item_comment_dialog1, and the ViewHolder looks up its views once. onBindViewHolder then
 * fills the text, time and avatar and wires the reply button to mOnUIClickListener. An owner sets
 * that listener through setOnUIClickListener, as CommentDialogViewBinder does for each of its
 * rows.
 */
package com.zalletia.qianshuiapplication.widget.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Comment;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;
import com.zalletia.qianshuiapplication.utlis.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 描述: 评论对话框中的回复
 */
public class CommentDialog1ViewBinder extends ItemViewBinder<Comment.ReplyData, CommentDialog1ViewBinder.ViewHolder> {

    /**
     * Optional, and read only when the reply button is clicked, not at bind time, so a listener
     * set after rows are bound still takes effect; while it is null the click does nothing.
     */
    private OnUIClickListener<Comment.ReplyData> mOnUIClickListener;

    public void setOnUIClickListener(OnUIClickListener<Comment.ReplyData> onUIClickListener) {
        mOnUIClickListener = onUIClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_comment_dialog1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Comment.ReplyData item) {
        // The callback gets the reply item and its position in this nested adapter, read at click
        // time so it follows later moves.
        holder.tvReply.setOnClickListener(view -> {
            if (mOnUIClickListener != null) {
                mOnUIClickListener.onUIClick(view, item, holder.getAdapterPosition());
            }
        });
        // Content and the avatar URL go through Utils.toUtf8 before use; the send date is shown as
        // stored.
        holder.tvText.setText(Utils.toUtf8(item.getContent()));
        holder.tvTime.setText(item.getSendDate());
        // Glide is given the application context, so this load is not tied to the lifecycle of the
        // screen showing the row.
        Glide.with(App.getContext()).load(Utils.toUtf8(item.getHeadPhoto())).into(holder.ivHeadPortrait);
        // Hidden on every bind, so a recycled row never shows the translation view.
        holder.tvTranslation.setVisibility(View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivHeadPortrait;
        private TextView tvText;
        private TextView tvTime;
        private TextView tvReply;
        private TextView tvTranslation;

        /**
         * Views are found once per holder by the 1-suffixed ids of item_comment_dialog1 and reused
         * for every later bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivHeadPortrait = itemView.findViewById(R.id.iv_head_portrait1);
            tvText = itemView.findViewById(R.id.tv_text1);
            tvTime = itemView.findViewById(R.id.tv_time1);
            tvReply = itemView.findViewById(R.id.tv_reply1);
            tvTranslation = itemView.findViewById(R.id.tv_translation1);
        }
    }
}
