/*
 * Binds Language items to rows of a multitype RecyclerView list and makes the list single choice.
 * Tapping a row clears the selected flag on every Language in the adapter, sets it on the tapped
 * item, redraws the whole list and then notifies the optional listener. Each row's check mark is
 * shown or hidden from the item's selected flag at bind time, so the selection lives in the
 * Language objects and not in the views.
 */
package com.zalletia.qianshuiapplication.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.bean.Language;
import com.zalletia.qianshuiapplication.listener.OnUIClickListener;

import me.drakeet.multitype.ItemViewBinder;

public class LanguageViewBinder extends ItemViewBinder<Language, LanguageViewBinder.ViewHolder> {
    /**
     * May be null; the click handler checks it before calling.
     */
    private OnUIClickListener<Language> mOnUIClickListener;

    public LanguageViewBinder(OnUIClickListener<Language> onUIClickListener) {
        mOnUIClickListener = onUIClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_language, viewGroup, false);
        return new LanguageViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Language language) {
        holder.sel.setVisibility(language.isSelected() ? View.VISIBLE : View.GONE);
        holder.tv1.setText(language.name);
        holder.tv2.setText(language.name1);
        // The handler captures this bind's language, so a recycled holder that is bound again gets
        // a new handler for its new item.
        holder.mConstraintLayout.setOnClickListener(v -> {
            selNo();
            language.setSelected(true);
            // The whole list is redrawn because the row that lost the check mark can be anywhere
            // in the list, not only the tapped row.
            getAdapter().notifyDataSetChanged();
            if (mOnUIClickListener != null) {
                mOnUIClickListener.onUIClick(v, language, holder.getAdapterPosition());
            }
        });

    }

    /**
     * Items of other types in the shared adapter list are skipped, so only Language entries lose
     * their flag.
     */
    private void selNo() {
        for (Object ob : getAdapter().getItems()) {
            if (ob instanceof Language) {
                Language lang = (Language) ob;
                lang.setSelected(false);
            }
        }
    }

    /**
     * Caches the row's views once per holder so that binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1, tv2;
        ImageView sel;
        ConstraintLayout mConstraintLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mConstraintLayout = itemView.findViewById(R.id.cl);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            sel = itemView.findViewById(R.id.iv_sel);

        }
    }
}
