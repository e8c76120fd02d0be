/*
 * Shows a conversation as a vertical list drawn by ToChatWithAdapter. The adapter is given an
 * empty list, and nothing here loads or adds messages, so the screen shows only the toolbar and an
 * empty list.
 */
package com.zalletia.qianshuiapplication.me.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.base.BaseActivity;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.MultipleItem;
import com.zalletia.qianshuiapplication.me.adapter.ToChatWithAdapter;

import java.util.ArrayList;

/**
 * The conversation a private-message row opens: its messages as left and right bubbles.
 */
public class ToChatWithActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_to_chat_with;
    }

    @Override
    protected void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is created here and held only by the adapter.
        recyclerView.setAdapter(new ToChatWithAdapter(new ArrayList<MultipleItem>()));
    }
}
