/*
 * Shows a search screen whose list uses one of two row binders, chosen by the sort value in the
 * launching intent. init reads the sort value, registers PostsSearch1ViewBinder for 1 and
 * PostsSearch2ViewBinder for any other value, and fills the list with twenty String items. Tapping
 * cancel closes the activity.
 */
package com.zalletia.qianshuiapplication.posts.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.base.BaseActivity;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.posts.binder.PostsSearch1ViewBinder;
import com.zalletia.qianshuiapplication.posts.binder.PostsSearch2ViewBinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PostsSearchActivity extends BaseActivity {

    private static final String KEY_SORT = "key_sort";

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mSmartRefreshLayout;

    private MultiTypeAdapter mMultiTypeAdapter;

    private Items mItems;

    private EditText etSearch;

    private TextView tvCancel;

    /**
     * Defaults to 1, both here and when the intent lacks the extra, so the first binder is used
     * unless another value is passed.
     */
    private int sort = 1;

    public static Intent intentFor(Context context, int sort) {
        Intent i = new Intent(context, PostsSearchActivity.class);
        i.putExtra(KEY_SORT, sort);
        return i;
    }

    @Override
    protected void init() {
        mSmartRefreshLayout = findViewById(R.id.srl);
        mRecyclerView = findViewById(R.id.rv);
        etSearch = findViewById(R.id.et_search);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> finish());
        if (getIntent() != null) {
            sort = getIntent().getIntExtra(KEY_SORT, 1);
        }
        mMultiTypeAdapter = new MultiTypeAdapter();
        mItems = new Items();
        // Both binders are registered for String, so only one can be in use, and this choice sets
        // the look of every row.
        if (sort == 1) {
            mMultiTypeAdapter.register(String.class, new PostsSearch1ViewBinder());
        } else {
            mMultiTypeAdapter.register(String.class, new PostsSearch2ViewBinder());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置为true后提升RecyclerView的性能
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMultiTypeAdapter);

        // Adds twenty String items, each drawn by the binder chosen above.
        for (int i = 0; i < 20; i++) {
            mItems.add("");
        }
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_posts_search;
    }
}
