/*
 * Renders WaterFlow items as text chips in a MultiType list and keeps at most one of them
 * selected. Binding paints each chip from the item's selected flag alone. A click clears the flag
 * on every WaterFlow in the adapter, sets it on the clicked item, redraws the whole list and then
 * reports the click to the optional listener.
 */
package com.zalletia.qianshuiapplication.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.WaterFlow;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;

import me.drakeet.multitype.ItemViewBinder;

public class WaterFlowViewBinder extends ItemViewBinder<WaterFlow, WaterFlowViewBinder.ViewHolder> {

    /**
     * May be null, in which case a click only changes the selection.
     */
    private OnUIClickListener<WaterFlow> mOnUIClickListener;

    public WaterFlowViewBinder(OnUIClickListener<WaterFlow> onUIClickListener) {
        this.mOnUIClickListener = onUIClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_water_flow, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull WaterFlow item) {
        if (item.isSelected()) {
            viewHolder.textView.setTextColor(ContextCompat.getColor(viewHolder.textView.getContext(), android.R.color.white));
            viewHolder.textView.setBackgroundResource(R.drawable.shape_blue1);
        } else {
            viewHolder.textView.setTextColor(ContextCompat.getColor(viewHolder.textView.getContext(), R.color.color333));
            viewHolder.textView.setBackgroundResource(R.drawable.shape_gray1);
        }
        viewHolder.textView.setText(item.text);
        viewHolder.textView.setOnClickListener(view -> {
            // Clearing every flag before setting this one leaves exactly one selected WaterFlow.
            // For example, tapping item 3 while item 1 was selected leaves only item 3 selected.
            selNo();
            item.setSelected(true);
            // A full refresh is used because the row that was selected before may be anywhere in
            // the list, not only at this position.
            getAdapter().notifyDataSetChanged();
            if (mOnUIClickListener != null) {
                mOnUIClickListener.onUIClick(view, item, viewHolder.getAdapterPosition());
            }
        });
    }

    private void selNo() {
        // Items of other types that share the adapter are skipped and keep their state.
        for (Object items : getAdapter().getItems()) {
            if (items instanceof WaterFlow) {
                ((WaterFlow) items).setSelected(false);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }
}
