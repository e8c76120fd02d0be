/*
 * Shows a paged, pull-to-refresh list of followed posts. A refresh asks FollowListPresenter for
 * page 1 with type 0, and a load-more asks for the current page with type 1. onFollowListSucceed
 * uses that type to replace or append the rows and to advance the page counter. Each row's like,
 * comment and share buttons lead to AssistTopicPresenter, a comment dialog or a share dialog. The
 * list refreshes whenever the fragment becomes visible to the user, and the shared GSYVideoManager
 * is paused, resumed and released along with the fragment.
 */
package com.zalletia.qianshuiapplication.posts.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.base.BaseFragment;
import com.zenlenix.model.BaseData;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.CommonViewData;
import com.zalletia.qianshuiapplication.posts.activity.PostsSearchActivity;
import com.zalletia.qianshuiapplication.presenter.AssistTopicPresenter;
import com.zalletia.qianshuiapplication.presenter.FollowListPresenter;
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

public class AttentionFragment extends BaseFragment implements
        FollowListPresenter.IFollowListView,
        AssistTopicPresenter.IAssistTopicView {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private Items mItems;
    private MultiTypeAdapter mMultiTypeAdapter;
    private LinearLayoutManager mLayoutManager;
    private FrameLayout flSearch;
    /**
     * Next page to request on load-more. A refresh sets it to 2, and each successful load-more
     * adds one.
     */
    private int page = 1;
    private FollowListPresenter mFollowListPresenter;
    private AssistTopicPresenter mAssistTopicPresenter;
    ShareDialogFragment mShareDialogFragment;
    private CommentDialogFragment mCommentDialogFragment;

    public static AttentionFragment newInstance() {
        AttentionFragment fragment = new AttentionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is discarded, and newInstance only ever stores an empty bundle.
        getArguments();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_attention;
    }

    @Override
    protected void init(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.srl);
        mRecyclerView = view.findViewById(R.id.rv_attention);
        flSearch = view.findViewById(R.id.fl_search);
        // Presenters and dialogs are created before the listeners below, because those listeners
        // use them.
        mFollowListPresenter = new FollowListPresenter(this);
        mAssistTopicPresenter = new AssistTopicPresenter(this);
        mShareDialogFragment = ShareDialogFragment.newInstance();
        mCommentDialogFragment = CommentDialogFragment.newInstance();

        flSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the search screen, passing 2 as its argument.
                startActivity(PostsSearchActivity.intentFor(mActivity, 2));
            }
        });

        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(CommonViewData.class, new CommonViewBinder(CommonViewBinder.LIST_SORT_ATTENTION, (view1, item, position) -> {
            switch (view1.getId()) {
                case R.id.tv_like: {
                    // The progress dialog shown here is hidden again in onAssistTopicSucceed or in
                    // onFail.
                    mActivity.showProgressDialog();
                    mAssistTopicPresenter.assistTopic(item.getId());
                    break;
                }
                case R.id.tv_comment: {
                    if (mCommentDialogFragment != null) {
                        // The same dialog instance is reused, so the post id must be set before
                        // each show.
                        mCommentDialogFragment.setData(item.getId());
                        mCommentDialogFragment.show(getChildFragmentManager(), "评论");
                    }
                    break;
                }
                case R.id.iv_share: {
                    if (mShareDialogFragment != null) {
                        // The listener is replaced on each share tap. iv_share4 copies fixed text
                        // to the clipboard, iv_share5 opens the system share sheet with fixed
                        // text, and any other id leaves the dialog open.
                        mShareDialogFragment.setOnViewClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.iv_share4: {
                                        IShareUtil.getInstance().onCopyTextClipData(mActivity, "复制内容");
                                        showToast(R.string.text_share_msg);
                                        mShareDialogFragment.dismiss();
                                        break;
                                    }
                                    case R.id.iv_share5: {
                                        new Share2.Builder(mActivity)
                                                .setContentType("text/plain")
                                                .setTextContent("分享内容")
                                                .setTitle(getResources().getString(R.string.app_name))
                                                .build()
                                                .shareBySystem();
                                        mShareDialogFragment.dismiss();
                                        break;
                                    }
                                }
                            }
                        });
                        mShareDialogFragment.show(getChildFragmentManager(), "分享");
                    }
                    break;
                }
            }
        }));
        mItems = new Items();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mRecyclerView.addOnScrollListener(new OnVideoManagerScrollListener());
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends type 1 with the current page, so the success callback knows to
                // append.
                mFollowListPresenter.getFollowList(1, page, null);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always asks for page 1 with type 0, whatever page was reached.
                mFollowListPresenter.getFollowList(0, 1, null);
            }
        });
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // The field is only set in init, so it is checked before use. autoRefresh triggers
        // onRefresh, which makes the first load and every reappearance follow the same path.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void ui(int resId, Message msg) {

    }

    @Override
    public void onFollowListSucceed(int type, BaseData baseData) {
        // This runs for refresh and load-more too, although neither showed the dialog.
        mActivity.hideProgressDialog();
        // The rows are parsed from the response's "list" array.
        final List<CommonViewData> commonViewData = baseData.getDataList("list", CommonViewData.class);
        switch (type) {
            case 0: {
                // Page 1 has just been loaded, so the next load-more asks for page 2.
                page = 2;
                mSmartRefreshLayout.finishRefresh();
                mItems.clear();
                mItems.addAll(commonViewData);
                mMultiTypeAdapter.setItems(mItems);
                // The whole list was replaced, so a full notify is used. Clearing no-more-data
                // lets load-more work again after an earlier end of data.
                mMultiTypeAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.setNoMoreData(false);
                break;
            }
            case 1: {
                // The page advances even when the returned list is empty. For example, after a
                // refresh it is 2, and one load-more makes it 3.
                page = page + 1;
                mSmartRefreshLayout.finishLoadMore();
                final int previousSize = mItems.size();
                mItems.addAll(commonViewData);
                final int currentSize = mItems.size();
                mMultiTypeAdapter.setItems(mItems);
                // Only the appended range is announced. For example, 10 existing rows plus 10 new
                // ones notify 10 rows inserted at position 10.
                mMultiTypeAdapter.notifyItemRangeInserted(previousSize, currentSize - previousSize);
                // Only an empty page ends paging; a short page that is not empty still allows
                // another load-more.
                if (commonViewData.isEmpty())
                    mSmartRefreshLayout.setNoMoreData(true);
                break;
            }
        }
    }

    @Override
    public void onFail(String error) {
        mActivity.hideProgressDialog();
        // Both indicators are finished because the failing request could have been either kind.
        // page is unchanged, so the next load-more asks for the same page again.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        showToast(error);
    }

    @Override
    public void onPause() {
        super.onPause();
        // GSYVideoManager is a static manager, so this pauses the shared player rather than a
        // per-row one.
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
        // Releases every video held by the shared manager when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onAssistTopicSucceed(BaseData baseData) {
        // Only the server's message is shown; the list is not updated, so the row's like state is
        // not changed here.
        mActivity.hideProgressDialog();
        showToast(baseData.getMessage());
    }
}
