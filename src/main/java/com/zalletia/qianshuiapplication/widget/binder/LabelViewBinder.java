/*
 * Shows String labels in a list. Each row inflates item_label and sets the string on its text
 * view. An optional click listener given to the constructor is attached to that text view once,
 * when the holder is created.
 */
package com.zalletia.qianshuiapplication.widget.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 描述: 标签1
 */
public class LabelViewBinder extends ItemViewBinder<String, LabelViewBinder.ViewHolder> {

    private View.OnClickListener mOnClickListener;

    /**
     * With this constructor mOnClickListener stays null, so no click listener is attached to any
     * label.
     */
    public LabelViewBinder() {
    }

    public LabelViewBinder(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_label, parent, false);
        // The same listener instance goes to every holder, and it receives the clicked text view
        // rather than the String item.
        return new ViewHolder(view, mOnClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        holder.textView.setText(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView textView;

        ViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
            // A null listener is skipped, so rows built by the no-argument constructor get no
            // click handler.
            if (onClickListener != null) {
                textView.setOnClickListener(onClickListener);
            }
        }
    }
}
