/*
 * Lists local media in a four-column grid for choosing what to colour-correct. The "mineType"
 * intent extra, 0 when absent, becomes the selector's choose mode. The adapter starts on an empty
 * list, and the query callback swaps in the loaded list and refreshes the grid.
 */
package com.zalletia.qianshuiapplication.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryDataResultListener;
import com.luck.picture.lib.loader.LocalMediaPageLoader;
import com.zalletia.qianshuiapplication.adapter.ColorGridAdapter;
import com.zalletia.qianshuiapplication.databinding.ActivityColorCorrectionGridBinding;

import java.util.ArrayList;
import java.util.List;

public class ColorCorrectionGridActivity extends AppCompatActivity {

    private ActivityColorCorrectionGridBinding binding;
    private Context mContext;
    private int mineType;
    private List<LocalMedia> mediaList;
    private ColorGridAdapter mAdapter;
    private GridLayoutManager gManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColorCorrectionGridBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContext = this;
        init();
    }

    private void init() {
        mineType = getIntent().getIntExtra("mineType", 0);

        binding.toolbar.setNavigationOnClickListener(view -> finish());

        // Each cell gets 2 dp on every side, so neighbouring cells end up 4 dp apart.
        gManager = new GridLayoutManager(mContext, 4);
        binding.recyclerView.setLayoutManager(gManager);
        int itemSpacing = SizeUtils.dp2px(2);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(itemSpacing));

        mediaList = new ArrayList<>();
        // Results come back through a callback that uses mAdapter, which is assigned just below.
        getMediaList();

        mAdapter = new ColorGridAdapter(mContext, mediaList);
        binding.recyclerView.setAdapter(mAdapter);

    }

    /**
     * Requests bucket id -1L, page 1, with a page size of 1000, using a selector config that
     * carries only the choose mode.
     */
    private void getMediaList() {
        SelectorConfig config = new SelectorConfig();
        config.chooseMode = mineType;
        LocalMediaPageLoader loader = new LocalMediaPageLoader(mContext, config);
        loader.loadPageMediaData(-1L, 1, 1000, new OnQueryDataResultListener<LocalMedia>() {

            @Override
            public void onComplete(ArrayList<LocalMedia> result, boolean isHasNext) {
                super.onComplete(result, isHasNext);
                // Logs the size of the list that is about to be replaced.
                LogUtils.iTag("222", mediaList.size());
                mediaList = result;
                mAdapter.setDatalist(mediaList);
                mAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Gives every item the same inset on all four sides.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space;
            outRect.bottom = space;
            outRect.right = space;
            outRect.top = space;
        }
    }


}
