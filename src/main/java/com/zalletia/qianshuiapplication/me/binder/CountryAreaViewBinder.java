/*
 * Single-choice list of CountryArea items. Each row shows two names and a check icon that is
 * visible only for the selected item. Tapping the first text clears the selection on every
 * CountryArea in the adapter, selects the tapped one, refreshes the whole list and then notifies
 * the listener.
 */
package com.zalletia.qianshuiapplication.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.CountryArea;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 选择国家地区
 */
public class CountryAreaViewBinder extends ItemViewBinder<CountryArea, CountryAreaViewBinder.ViewHolder> {

    private OnUIClickListener<CountryArea> mOnUIClickListener;

    public CountryAreaViewBinder(OnUIClickListener<CountryArea> onUIClickListener) {
        mOnUIClickListener = onUIClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_country_area, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CountryArea item) {
        // Visibility is set both ways on every bind because holders are reused between items.
        holder.sel.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.tv1.setText(item.name);
        holder.tv2.setText(item.name1);

        holder.tv1.setOnClickListener(view -> {
            // Clearing first means this tap leaves exactly one item selected. notifyDataSetChanged
            // redraws every row, so the old check disappears.
            selNo();
            item.setSelected(true);
            getAdapter().notifyDataSetChanged();
            if (mOnUIClickListener != null)
                mOnUIClickListener.onUIClick(view, item, holder.getAdapterPosition());
        });
    }

    private void selNo() {
        // Walks the adapter's whole item list and skips entries of other types, since a multitype
        // list may hold them.
        for (Object object : getAdapter().getItems()) {
            if (object instanceof CountryArea) {
                CountryArea countryArea = (CountryArea) object;
                countryArea.setSelected(false);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv1;
        private TextView tv2;
        private ImageView sel;

        ViewHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            sel = (ImageView) itemView.findViewById(R.id.iv_sel);
        }
    }
}
