/*
 * Shows a paged, pull-to-refresh list of CommonViewData for the id given in the launching intent,
 * and handles share, comment and follow clicks on its rows. init wires the views, the two
 * presenters and the adapter, then asks ExplorePresenter for page 1. Results come back through
 * onExploreListSucceed, whose first argument separates a refresh (0) from a load-more (1), or
 * through onFail. Follow requests go through FollowTopicPresenter and end in onFollowTopicSucceed.
 * Video playback is paused, resumed and released along with the activity.
 */
package com.zalletia.qianshuiapplication.posts.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.base.BaseActivity;
import com.zenlenix.model.BaseData;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.CommonViewData;
import com.zalletia.qianshuiapplication.presenter.ExplorePresenter;
import com.zalletia.qianshuiapplication.presenter.FollowTopicPresenter;
import com.zalletia.qianshuiapplication.ui.binder.CommonViewBinder;
import com.zalletia.qianshuiapplication.ui.listener.OnVideoManagerScrollListener;
import com.zalletia.qianshuiapplication.utlis.IShareUtil;
import com.zalletia.qianshuiapplication.widget.dialog.CommentDialogFragment;
import com.zalletia.qianshuiapplication.widget.dialog.ShareDialogFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import gdut.bsx.share2.Share2;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ExploreActivity extends BaseActivity implements ExplorePresenter.IExploreView
        , FollowTopicPresenter.IFollowTopicView {

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mSmartRefreshLayout;

    private MultiTypeAdapter mMultiTypeAdapter;

    private Items mItems;

    /**
     * Next page to request on load-more. It is set to 2 after each refresh and advanced only when
     * a load-more succeeds, so a failed load-more asks for the same page again.
     */
    private int page = 1;

    private ExplorePresenter mExplorePresenter;

    private FollowTopicPresenter mFollowTopicPresenter;

    private static final String FAG_TAG_SHARE = "分享";

    private static final String FAG_TAG_COMMENT = "评论";

    private Toolbar toolbar;

    /**
     * Stays 0 when the intent carries no "id" extra.
     */
    private long id = 0L;

    /**
     * Puts the id under the key "id", which init reads back with the same default of 0.
     */
    public static Intent intentFor(Context context, long id) {
        Intent i = new Intent(context, ExploreActivity.class);
        i.putExtra("id", id);
        return i;
    }

    @Override
    protected void init() {
        toolbar = findViewById(R.id.toolbar);
        mSmartRefreshLayout = findViewById(R.id.srl);
        mRecyclerView = findViewById(R.id.rv);
        toolbar.setNavigationOnClickListener(v -> finish());

        mExplorePresenter = new ExplorePresenter(this);
        mFollowTopicPresenter = new FollowTopicPresenter(this);

        // Both dialogs are created once here and reused for every row click.
        ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance();
        CommentDialogFragment commentDialogFragment = CommentDialogFragment.newInstance();

        if (getIntent() != null) {
            id = getIntent().getLongExtra("id", 0L);
        }

        mMultiTypeAdapter = new MultiTypeAdapter();
        // Clicks from any row arrive here with that row's data and adapter position, and the id of
        // the clicked view picks the action.
        mMultiTypeAdapter.register(CommonViewData.class, new CommonViewBinder(CommonViewBinder.LIST_SORT_EXPLORE, (view, item, adapterPosition) -> {
            switch (view.getId()) {
                case R.id.iv_share:
                    if (shareDialogFragment != null) {
                        // The listener is set again before each show. The copy and share actions
                        // use fixed text and do not depend on the clicked row.
                        shareDialogFragment.setOnViewClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                switch (v.getId()) {
                                    case R.id.iv_share4://复制内容
                                        IShareUtil.getInstance().onCopyTextClipData(mActivity, "复制内容");
                                        break;
                                    case R.id.iv_share5://分享
                                        new Share2.Builder(mActivity)
                                                .setContentType("text/plain")
                                                .setTextContent("分享内容")
                                                .setTitle("Share Text").build().shareBySystem();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        shareDialogFragment.show(getSupportFragmentManager(), FAG_TAG_SHARE);
                    }
                    break;
                case R.id.tv_comment://评论
                    if (commentDialogFragment != null) {
                        // The row id is passed in before showing, so the dialog opens for the
                        // clicked row.
                        commentDialogFragment.setData(item.getId());
                        commentDialogFragment.show(getSupportFragmentManager(), FAG_TAG_COMMENT);
                    }
                    break;
                case R.id.tv_attention:
                    // The progress dialog stays up until onFollowTopicSucceed or onFail hides it.
                    showProgressDialog();
                    mFollowTopicPresenter.followTopic(item.getId());
                    break;
                default:
                    break;
            }
        }));

        mItems = new Items();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置为true后提升RecyclerView的性能
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mRecyclerView.addOnScrollListener(new OnVideoManagerScrollListener());


        //add listener
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the page held in the page field, while refresh always starts
                // again at page 1.
                mExplorePresenter.getExploreList(1, page, id, null);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mExplorePresenter.getExploreList(0, 1, id, null);
            }
        });

        showProgressDialog();
        // The first load uses refresh mode 0 with page 1, so it takes the same path as a
        // pull-to-refresh.
        mExplorePresenter.getExploreList(0, 1, id, null);
    }

    @Override
    public void onExploreListSucceed(int isLoad, BaseData baseData) {
        hideProgressDialog();
        // Rows are read from the "list" entry of the response data.
        List<CommonViewData> list = baseData.getDataList("list", CommonViewData.class);
        switch (isLoad) {
            case 0:
                // Page 1 has just loaded, so the next load-more asks for page 2.
                page = 2;
                mSmartRefreshLayout.finishRefresh();
                mItems.clear();
                mItems.addAll(list);
                mMultiTypeAdapter.setItems(mItems);
                mMultiTypeAdapter.notifyDataSetChanged();
                // Clearing the no-more-data state lets load-more work again after a refresh that
                // follows reaching the end of the list.
                mSmartRefreshLayout.setNoMoreData(false);
                break;
            case 1:
                page++;
                mSmartRefreshLayout.finishLoadMore();
                // Only the new rows are announced. For example, with 20 rows and 10 new ones,
                // start is 20 and end is 30, so 10 rows inserted at 20 are reported.
                final int start = mItems.size();
                mItems.addAll(list);
                final int end = mItems.size();
                mMultiTypeAdapter.setItems(mItems);
                mMultiTypeAdapter.notifyItemRangeInserted(start, end - start);
                // An empty page marks the end of the list, although the page counter has already
                // been advanced.
                if (list.isEmpty()) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(String msg) {
        hideProgressDialog();
        // Both indicators are finished because onFail does not say whether a refresh or a
        // load-more failed.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        showToast(msg);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_explore;
    }

    @Override
    public void onFollowTopicSucceed(BaseData baseData) {
        hideProgressDialog();
        // Shows the message carried by the follow response.
        showToast(baseData.getMessage());
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the manager when the activity is destroyed.
        GSYVideoManager.releaseAllVideos();
    }
}
