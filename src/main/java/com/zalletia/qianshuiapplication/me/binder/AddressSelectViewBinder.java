/*
 * Binds AddressSelect items in a multitype list. Each row shows two texts, and a tap on the row
 * layout is passed to the listener given at construction, together with the item and its current
 * adapter position.
 */
package com.zalletia.qianshuiapplication.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.AddressSelect;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;

import me.drakeet.multitype.ItemViewBinder;

public class AddressSelectViewBinder extends ItemViewBinder<AddressSelect, AddressSelectViewBinder.ViewHolder> {

    /**
     * May be null; taps are then ignored.
     */
    private OnUIClickListener<AddressSelect> mOnUIClickListener;

    public AddressSelectViewBinder(OnUIClickListener<AddressSelect> onUIClickListener) {
        mOnUIClickListener = onUIClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_address_select, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final AddressSelect item) {
        holder.tv1.setText(item.getText1());
        holder.tv2.setText(item.getText2());
        // The position is read when the click happens, not at bind time, so it follows later
        // moves. It can be RecyclerView.NO_POSITION if the row is being removed.
        holder.mLinearLayout.setOnClickListener((view) -> {
            if (mOnUIClickListener != null)
                mOnUIClickListener.onUIClick(view, item, holder.getAdapterPosition());
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView tv2;
        LinearLayout mLinearLayout;

        ViewHolder(View itemView) {
            super(itemView);
            // Clicks are taken by the row root with id ll; the two texts are filled on each bind.
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll);

            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
        }
    }
}
