/*
 * Binds DivePartnerImage items to a circular image view, using the item's image field as a
 * drawable resource id.
 */
package com.zalletia.qianshuiapplication.me.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.DivePartnerImage;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 潜水伙伴圈图片区域Viewbinder
 */
public class DivePartnerImageViewBinder extends ItemViewBinder<DivePartnerImage, DivePartnerImageViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_dive_partner_image, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DivePartnerImage item) {
        // The image is set by resource id, so there is no async load to cancel when holders are
        // reused.
        holder.imageView.setImageResource(item.image);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);

            // The view with id iv is cast to CircleImageView, so the layout must declare that type
            // there.
            imageView = (CircleImageView) itemView.findViewById(R.id.iv);
        }
    }
}
