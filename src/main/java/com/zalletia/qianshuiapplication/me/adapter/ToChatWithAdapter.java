/*
 * Shows chat messages in two layouts chosen by each item's type: type 1 uses the left-side layout
 * and type 2 the right-side one. Both types put the message text into tv_msg, so only the layout
 * differs.
 */
package com.zalletia.qianshuiapplication.me.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.MultipleItem;

import java.util.List;

/**
 * 与之聊天的Adapter
 */
public class ToChatWithAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    public ToChatWithAdapter(List<MultipleItem> data) {
        super(data);
        // These ids must match the item types that MultipleItem reports for the right layout to be
        // chosen.
        addItemType(1, R.layout.item_to_chat_with_left);
        addItemType(2, R.layout.item_to_chat_with_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_msg, item.getMsg());
                break;
            case 2:
                helper.setText(R.id.tv_msg, item.getMsg());
                break;
        }
    }
}
