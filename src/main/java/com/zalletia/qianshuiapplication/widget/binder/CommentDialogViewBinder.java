/*
 * Binds a top-level comment in the comment dialog, together with a nested RecyclerView of its
 * replies. Each ViewHolder builds its own MultiTypeAdapter with a CommentDialog1ViewBinder
 * registered for Comment.ReplyData. onBindViewHolder refills that adapter from the comment's reply
 * list. Clicks on the row's reply button, and on the reply button of any nested reply, all reach
 * the single OnUIClickListener given to the constructor, and each carries the top-level Comment
 * and the outer row's position.
 */
package com.zalletia.qianshuiapplication.widget.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Comment;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;
import com.zalletia.qianshuiapplication.utlis.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 描述: 评论对话框中的评论（含回复列表）
 */
public class CommentDialogViewBinder extends ItemViewBinder<Comment, CommentDialogViewBinder.ViewHolder> {

    private OnUIClickListener<Comment> mOnUIClickListener;

    /**
     * The listener may be null; every click path checks it before calling.
     */
    public CommentDialogViewBinder(OnUIClickListener<Comment> forumUIClickListener) {
        mOnUIClickListener = forumUIClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_comment_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Comment item) {
        // The row at adapter position 0 gets colorActivityBackground and every other row gets
        // white. Both branches set a colour, so a recycled row never keeps the first row's
        // background.
        if (holder.getAdapterPosition() == 0) {
            holder.mConstraintLayout.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorActivityBackground));
        } else {
            holder.mConstraintLayout.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.white));
        }
        // The nested list is refilled from the reply list, or emptied when there is none. It reuses
        // the holder's own Items instance and then redraws the whole nested adapter.
        holder.mItems.clear();
        if (item.getReplyList() != null) {
            holder.mItems.addAll(item.getReplyList());
        }
        holder.mMultiTypeAdapter.setItems(holder.mItems);
        holder.mMultiTypeAdapter.notifyDataSetChanged();
        // Set again on every bind, because the nested binder belongs to the holder while the bound
        // comment changes. A click on a reply forwards the parent comment and the outer row's
        // position, and ignores item1 and its nested position, so the receiver gets the same
        // arguments as for tvReply.
        holder.mCommentDialog1ViewBinder.setOnUIClickListener((v, item1, position) -> {
            if (mOnUIClickListener != null) {
                mOnUIClickListener.onUIClick(v, item, holder.getAdapterPosition());
            }
        });
        // The position is read when the click happens, not captured at bind, so it matches the
        // row's current place in the outer adapter.
        holder.tvReply.setOnClickListener(view -> {
            if (mOnUIClickListener != null) {
                mOnUIClickListener.onUIClick(view, item, holder.getAdapterPosition());
            }
        });
        holder.tvTranslation.setVisibility(View.GONE);// 不翻译
        holder.tvTranslation.setOnClickListener(v -> {

        });
        // Content and the avatar URL pass through Utils.toUtf8, and the date is shown unchanged;
        // Glide loads with the application context.
        holder.tvText.setText(Utils.toUtf8(item.getContent()));
        holder.tvTime.setText(item.getSendDate());
        Glide.with(App.getContext()).load(Utils.toUtf8(item.getHeadPhoto())).into(holder.ivHeadPortrait);
    }

    /**
     * The holder owns its nested list state: the adapter, its Items and the reply binder are
     * created once here and reused across binds, so a rebind only swaps the contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;
        private ConstraintLayout mConstraintLayout;
        private Items mItems;
        private CircleImageView ivHeadPortrait;
        private TextView tvText;
        private TextView tvTime;
        private TextView tvReply;
        private TextView tvTranslation;
        private MultiTypeAdapter mMultiTypeAdapter;
        private CommentDialog1ViewBinder mCommentDialog1ViewBinder;

        ViewHolder(View itemView) {
            super(itemView);
            ivHeadPortrait = itemView.findViewById(R.id.iv_head_portrait);
            tvText = itemView.findViewById(R.id.tv_text);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReply = itemView.findViewById(R.id.tv_reply);
            tvTranslation = itemView.findViewById(R.id.tv_translation);
            mRecyclerView = itemView.findViewById(R.id.rv);
            mConstraintLayout = itemView.findViewById(R.id.cl);
            mMultiTypeAdapter = new MultiTypeAdapter();
            mCommentDialog1ViewBinder = new CommentDialog1ViewBinder();
            mMultiTypeAdapter.register(Comment.ReplyData.class, mCommentDialog1ViewBinder);
            mItems = new Items();
            // A vertical LinearLayoutManager stacks the replies. setHasFixedSize tells the
            // RecyclerView that adapter changes do not alter its own size.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(mMultiTypeAdapter);
        }
    }
}
