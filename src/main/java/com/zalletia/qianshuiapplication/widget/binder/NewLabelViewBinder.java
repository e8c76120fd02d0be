/*
 * Row binder for Integer items in a list. Each row inflates item_new_label and, when the
 * constructor's listener is non-null, attaches it to the row's text view once at holder creation.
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
 * 描述: 标签2
 */
public class NewLabelViewBinder extends ItemViewBinder<Integer, NewLabelViewBinder.ViewHolder> {

    private View.OnClickListener mOnClickListener;

    public NewLabelViewBinder(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_new_label, parent, false);
        // The same listener instance serves every holder and is handed the clicked text view, not
        // the Integer item.
        return new ViewHolder(view, mOnClickListener);
    }

    /**
     * Binding writes nothing: the Integer item is not read, so each row shows whatever
     * item_new_label was inflated with.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Integer item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView textView;

        ViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
            // A null listener leaves the text view without a click handler.
            if (onClickListener != null) {
                textView.setOnClickListener(onClickListener);
            }
        }
    }
}
