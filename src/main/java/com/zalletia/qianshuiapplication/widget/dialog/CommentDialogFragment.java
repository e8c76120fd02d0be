/*
 * Shows the comments on one topic in a dialog anchored to the bottom of the screen, and lets the
 * user post a new comment or reply to a listed one. initView wires up the views, a
 * MultiTypeAdapter whose Comment binder reports taps back to onUIClick, and a ReviewListPresenter.
 * It then calls autoRefresh, which loads page 1. The presenter answers through onReviewListSucceed
 * with the same mode it was given: 0 replaces the list, 1 appends a page, and REFRESH_RANGE
 * replaces the list after a successful post. Call setData with a non-zero topic id before the
 * dialog is shown, because every request and the topic reply use topicId.
 */
package com.zalletia.qianshuiapplication.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.model.BaseData;
import com.zenlenix.utils.ViewUtils;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.Comment;
import com.zalletia.qianshuiapplication.presenter.ReviewListPresenter;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;
import com.zalletia.qianshuiapplication.widget.binder.CommentDialogViewBinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CommentDialogFragment extends DialogFragment implements OnUIClickListener<Comment>, ReviewListPresenter.IReplyTopicView {

    /**
     * Refresh mode used to reload the list after a post succeeds. onReviewListSucceed then
     * replaces the items like a refresh but leaves page unchanged.
     */
    public static final int REFRESH_RANGE = 100;
    /**
     * Next page to request on load-more. A mode-0 refresh sets it to 2, and each non-empty
     * load-more page adds one.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private Items mItems;
    private TextView toolbarTitle;
    private MultiTypeAdapter mMultiTypeAdapter;
    private ReviewListPresenter mReviewListPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView ivClose;
    private EditText etSearch;
    private TextView tvSend;
    /**
     * -1 means no comment has been selected, so send posts to the topic. Only onUIClick assigns
     * it, so once a comment is tapped, later sends go to the last comment selected.
     */
    private int mPosition = -1;
    private Comment mComment;
    /**
     * 0 means not set; the send button then skips the topic reply.
     */
    private int topicId;

    /**
     * Returns this so it can be chained after newInstance. The id is kept only in this field and
     * is not written to the arguments bundle.
     */
    public CommentDialogFragment setData(int topicId){
        this.topicId = topicId;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewUtils.getScreenHeight(App.sApp);
        // Three quarters of the screen height, built with shifts. For a 1920px screen: 960 + 480 =
        // 1440.
        attributes.height = (height >> 1) +( height >> 2);
        window.setAttributes(attributes);
        window.getAttributes().windowAnimations = R.style.dialogAnim;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static CommentDialogFragment newInstance() {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_dialog, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        mSmartRefreshLayout = view.findViewById(R.id.srl);
        mRecyclerView = view.findViewById(R.id.rv);
        etSearch = view.findViewById(R.id.et_search);
        tvSend = view.findViewById(R.id.tv_send);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivClose.setOnClickListener(v -> dismiss());
        mMultiTypeAdapter = new MultiTypeAdapter();
        // The binder gets this fragment as its listener, so taps inside a comment row arrive at
        // onUIClick with the row's Comment and position.
        mMultiTypeAdapter.register(Comment.class, new CommentDialogViewBinder(this));
        mItems = new Items();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mReviewListPresenter = new ReviewListPresenter(this);
        tvSend.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(v.getContext(), etSearch);
            // Empty input shows a toast and stops before any request is made.
            if (TextUtils.isEmpty(etSearch.getText().toString())) {
                Toast.makeText(v.getContext(), "请写点什么吧", Toast.LENGTH_SHORT).show();
                return;
            }
            // With no comment selected, the text goes to the topic, but only when topicId is set.
            // The field is cleared in both cases.
            if (mPosition == -1) {
                if (mReviewListPresenter != null && topicId != 0) {
                    // Sets the title to the loading text before the request. A later loadComplete
                    // restores it, either from onReviewListSucceed after the list reloads or from
                    // onFail.
                    loadText();
                    // The text is read here, before setText(null) below clears the field.
                    mReviewListPresenter.replyTopic(topicId, etSearch.getText().toString());
                }
                etSearch.setText(null);
                return;
            }
            if(mReviewListPresenter != null&& mComment!=null){
                loadText();
                // Replies to the selected comment by its id.
                mReviewListPresenter.replyReview(mComment.getId(), etSearch.getText().toString());
            }
            etSearch.setText(null);
        });
        // Allows load-more even when the first page does not fill the list.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Mode 1 asks for the current page value, which onReviewListSucceed then advances.
                mReviewListPresenter.getReviewList(1, page, topicId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Mode 0 always asks for page 1.
                mReviewListPresenter.getReviewList(0, 1, topicId);
            }
        });
        // Triggers onRefresh, so the first page loads as soon as the view is built.
        mSmartRefreshLayout.autoRefresh();
    }

    private void loadText() {
        toolbarTitle.setText("加载中...");
    }

    private void loadComplete() {
        toolbarTitle.setText("评论");
    }

    /**
     * Records the tapped comment and position for the send button, even for view ids not matched
     * below. tv_reply1 sets a generic hint and tv_reply names the commenter; both open the
     * keyboard.
     */
    @Override
    public void onUIClick(View view, Comment data, int position) {
        mComment = data;
        mPosition = position;
        switch (view.getId()) {
            case R.id.tv_reply1:
                etSearch.setHint("说点什么吧...");
                KeyboardUtils.showSoftInput(view.getContext(), etSearch);
                break;
            case R.id.tv_reply:
                etSearch.setHint("回复" + data.getNickname());
                KeyboardUtils.showSoftInput(view.getContext(), etSearch);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReviewListSucceed(int refreshMode, BaseData data) {
        loadComplete();
        List<Comment> comments = data.getDataList("list", Comment.class);
        // A missing list becomes empty, so the branches below can call isEmpty and addAll safely.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        switch (refreshMode) {
            // After a post, the items are replaced with the page that was fetched. page is not
            // reset here.
            case REFRESH_RANGE:
                mSmartRefreshLayout.finishRefresh();
                if (!comments.isEmpty()) {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
                mItems.clear();
                mItems.addAll(comments);
                mMultiTypeAdapter.setItems(mItems);
                mMultiTypeAdapter.notifyDataSetChanged();
                break;
            case 0:
                mSmartRefreshLayout.finishRefresh();
                // Page 1 is now shown, so the next load-more asks for page 2.
                page = 2;
                if (!comments.isEmpty()) {
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
                mItems.clear();
                mItems.addAll(comments);
                mMultiTypeAdapter.setItems(mItems);
                mMultiTypeAdapter.notifyDataSetChanged();
                break;
            case 1:
                mSmartRefreshLayout.finishLoadMore();
                // A non-empty page moves on to the next page. An empty page turns load-more off
                // until a refresh returns items.
                if (!comments.isEmpty()) {
                    page++;
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                // Only the new rows are announced. For example, with 20 items and 10 new ones,
                // this calls notifyItemRangeInserted(20, 10).
                int start = mItems.size();
                mItems.addAll(comments);
                int itemCount = mItems.size();
                mMultiTypeAdapter.setItems(mItems);
                mMultiTypeAdapter.notifyItemRangeInserted(start, itemCount - start);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReplyTopicSucceed(BaseData data) {
        getReplyOrReplyTopicSucceedReviewList();
    }

    @Override
    public void onReplyReviewSucceed(BaseData data) {
        getReplyOrReplyTopicSucceedReviewList();
    }

    /**
     * Used after a topic or comment reply succeeds, to show the new entry through the
     * REFRESH_RANGE branch.
     */
    private void getReplyOrReplyTopicSucceedReviewList() {
        if (mReviewListPresenter != null) {
            mReviewListPresenter.getReviewList(REFRESH_RANGE, page, topicId );
        }
    }

    @Override
    public void onFail(String msg) {
        // The null check covers a failure that arrives before initView has run. Both indicators
        // are stopped because the failed request may be either a refresh or a load-more.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
        loadComplete();
        Toast.makeText(App.sApp, msg, Toast.LENGTH_SHORT).show();
    }
}
