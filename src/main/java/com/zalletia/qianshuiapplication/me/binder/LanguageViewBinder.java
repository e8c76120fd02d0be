/*
 * Single-choice list of Language items. Each row shows two names and a check icon that is visible
 * only for the selected item. Tapping anywhere on the row clears the selection on every Language
 * in the adapter, marks the tapped one, redraws the whole list and then notifies the listener.
 */
package com.zalletia.qianshuiapplication.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Language;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 选择语言
 */
public class LanguageViewBinder extends ItemViewBinder<Language, LanguageViewBinder.ViewHolder> {

    /**
     * May be null; the selection still changes on a tap, but nobody is told.
     */
    private OnUIClickListener<Language> mOnUIClickListener;

    public LanguageViewBinder(OnUIClickListener<Language> onUIClickListener) {
        mOnUIClickListener = onUIClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_language, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Language item) {
        // Visibility is set both ways on every bind because holders are reused between items.
        holder.sel.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.tv1.setText(item.name);
        holder.tv2.setText(item.name1);

        holder.mConstraintLayout.setOnClickListener(view -> {
            // Clearing before selecting means this tap leaves exactly one Language selected, and
            // the full refresh removes the old check mark.
            selNo();
            item.setSelected(true);
            getAdapter().notifyDataSetChanged();
            if (mOnUIClickListener != null)
                mOnUIClickListener.onUIClick(view, item, holder.getAdapterPosition());
        });
    }

    private void selNo() {
        // Items of other types in the same adapter are skipped and keep their own state.
        for (Object object : getAdapter().getItems()) {
            if (object instanceof Language) {
                Language language = (Language) object;
                language.setSelected(false);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout mConstraintLayout;
        TextView tv1;
        TextView tv2;
        ImageView sel;

        ViewHolder(View itemView) {
            super(itemView);

            // The row root with id cl takes the click, so the whole row is the tap target.
            mConstraintLayout = (ConstraintLayout) itemView.findViewById(R.id.cl);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            sel = (ImageView) itemView.findViewById(R.id.iv_sel);
        }
    }
}
