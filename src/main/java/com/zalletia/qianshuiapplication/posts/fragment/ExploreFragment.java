/*
 * Shows a three-column grid of explore posts that is filled page by page through
 * ExplorePresenter.getHomeList, whose results come back in onExploreListSucceed. Pull-to-refresh
 * sends load kind 0 and page 1; load-more sends kind 1 and the current page. Each response is
 * split into type-1 (large) and other (small) entries, and loadDataItem rebuilds them into one
 * ordered list shared with the adapter. Refresh replaces that list and load-more appends to it.
 * Video playback through GSYVideoManager is paused, resumed and released along with the fragment.
 */
package com.zalletia.qianshuiapplication.posts.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.base.BaseFragment;
import com.zenlenix.model.BaseData;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Explore;
import com.zalletia.qianshuiapplication.posts.activity.PostsSearchActivity;
import com.zalletia.qianshuiapplication.posts.binder.ExploreLargeViewBinder;
import com.zalletia.qianshuiapplication.posts.binder.ExploreSmallViewBinder;
import com.zalletia.qianshuiapplication.presenter.ExplorePresenter;
import com.zalletia.qianshuiapplication.ui.listener.OnVideoManagerScrollListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ExploreFragment extends BaseFragment implements ExplorePresenter.IExploreView {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;

    private MultiTypeAdapter mMultiTypeAdapter;
    private Items mItems;

    private Random rand;
    /**
     * Page number sent as start on the next load-more; refresh resets it to 2 and each successful
     * load-more adds one.
     */
    private int page=1;
    private GridLayoutManager mGridLayoutManager;

    private ExplorePresenter mExplorePresenter;

    private FrameLayout flSearch;

    public static ExploreFragment newInstance() {
        ExploreFragment ef = new ExploreFragment();
        Bundle args = new Bundle();
        ef.setArguments(args);
        return ef;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_explore;
    }

    @Override
    protected void init(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.srl);
        mRecyclerView = view.findViewById(R.id.rv_explore);
        flSearch = view.findViewById(R.id.fl_search);

        mExplorePresenter=new ExplorePresenter(this);
        flSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PostsSearchActivity.intentFor(mActivity, 1));
            }
        });

        mMultiTypeAdapter = new MultiTypeAdapter();
        mItems = new Items();
        mGridLayoutManager = new GridLayoutManager(mActivity, 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A type-1 entry fills all three columns, so it sits alone on its row; every other
                // entry takes one column.
                return mItems != null ? ((Explore) mItems.get(position)).getType()==1?3:1 : 0;
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mRecyclerView.addOnScrollListener(new OnVideoManagerScrollListener());
        // The linker uses the same type-1 test as the span lookup, so the large binder is always
        // the one drawn full width.
        mMultiTypeAdapter.register(Explore.class)
                .to(new ExploreLargeViewBinder(), new ExploreSmallViewBinder())
                .withClassLinker((index, explore) -> {
                    if (explore.getType()==1){
                        return ExploreLargeViewBinder.class;
                    }else {
                        return ExploreSmallViewBinder.class;
                    }
                });


        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mExplorePresenter.getHomeList(1,page,null);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mExplorePresenter.getHomeList(0,1,null);
            }
        });

        // Starts the first load by triggering onRefresh, which requests page 1 with load kind 0.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void ui(int what, Message msg) {

    }

    /**
     * Both indicators are stopped because the failure may come from either a refresh or a
     * load-more.
     */
    @Override
    public void onFail(String msg) {
        mActivity.hideProgressDialog();
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        showToast(msg);
    }

    @Override
    public void onExploreListSucceed(int loadSort, BaseData baseData) {
        mActivity.hideProgressDialog();
        List<Explore> exploreAll=baseData.getDataList("list", Explore.class);
        List<Explore> exploreLarge=new ArrayList<>();
        List<Explore> exploreSamll=new ArrayList<>();
        for (Explore explore:exploreAll){

            if (explore.getType()==1) {
                // Each large entry gets a new random 0 or 1 every time it is loaded.
                explore.setRandom(getRandomInt());
                exploreLarge.add(explore);
            }else {
                exploreSamll.add(explore);
            }
        }

        switch (loadSort){
            case 0:
                // Page 1 has just been loaded, so the next load-more asks for page 2.
                page=2;
                mSmartRefreshLayout.finishRefresh();
                // The old entries are cleared before the rebuild so a refresh never keeps earlier
                // pages.
                mItems.clear();
                loadDataItem(exploreLarge, exploreSamll);
                mMultiTypeAdapter.setItems(mItems);
                mMultiTypeAdapter.notifyDataSetChanged();
                // Re-enables load-more after an earlier empty page had marked the list as
                // finished.
                mSmartRefreshLayout.setNoMoreData(false);
                break;
            case 1:
                page++;
                mSmartRefreshLayout.finishLoadMore();
                // Only the appended range is announced; for example, 18 entries before and 32
                // after gives notifyItemRangeInserted(18, 14).
                int startS=mItems.size();
                loadDataItem(exploreLarge, exploreSamll);
                int endS=mItems.size();
                mMultiTypeAdapter.setItems(mItems);
                mMultiTypeAdapter.notifyItemRangeInserted(startS,endS-startS);
                // An empty page marks the end of the list, so no further load-more is sent until a
                // refresh.
                if (exploreAll.isEmpty()) mSmartRefreshLayout.setNoMoreData(true);
                break;

        }

    }

    private int getRandomInt(){
        // The generator is created on first use and reused afterwards.
        if (rand==null) rand=new Random();
        return rand.nextInt(2);
    }

    /**
     * Consumes exploreSamll from the front and changes the large entries in place. For example,
     * with one large entry and 10 small ones, small 0 and 1 become image1 and image2, smalls 2 to
     * 7 follow the large entry, and smalls 8 and 9 are appended at the end.
     */
    private void loadDataItem(List<Explore> exploreLarge,List<Explore> exploreSamll){
        for (Explore new_explore:exploreLarge){
            for (int i=0;i<2;i++){
                if (!exploreSamll.isEmpty()){
                    // If fewer than two small entries remain, image2 (or both images) is left
                    // unset.
                    if (i == 0) new_explore.setImage1(exploreSamll.get(0)); else new_explore.setImage2(exploreSamll.get(0));
                    exploreSamll.remove(0);
                }
            }
            mItems.add(new_explore);
            // Up to six small entries follow each large one, which fills two full rows in the
            // three-column grid.
            for (int i=0;i<6;i++){
                if (!exploreSamll.isEmpty()) {
                    mItems.add(exploreSamll.get(0));
                    exploreSamll.remove(0);
                }
            }
        }
        // Whatever small entries are left go at the end; with no large entries, all of them keep
        // the server order.
        mItems.addAll(exploreSamll);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player when the fragment is destroyed so no video keeps playing after it
        // is gone.
        GSYVideoManager.releaseAllVideos();
    }
}
