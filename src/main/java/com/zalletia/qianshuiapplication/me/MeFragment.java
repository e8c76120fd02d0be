/*
 * Shows the signed-in user's profile screen: profile counts and dive totals at the top, and below
 * them a paged, mixed-type list of the user's dive logs or posts. Presenters fetch data and call
 * back into the matching on...Succeed or onFail method, which fills the header or the shared
 * mItems list behind a MultiTypeAdapter. The fields sort and page carry state between calls.
 * loadList sets sort and asks for page 1, and each success sets page to the next page that
 * load-more will request. init must run before onUserVisible or onResume, because those call the
 * presenters it creates. Delete requests store the chosen row in mDeletingItem so the reply can be
 * checked against the list as it stands then.
 */
package com.zalletia.qianshuiapplication.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.base.BaseFragment;
import com.zenlenix.model.BaseData;
import com.zenlenix.model.entity.UserInfo;
import com.zenlenix.utils.LanguageSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.activity.SettingActivity;
import com.zalletia.qianshuiapplication.bean.DBManager;
import com.zalletia.qianshuiapplication.bean.TDiveLog;
import com.zalletia.qianshuiapplication.entity.CommonViewData;
import com.zalletia.qianshuiapplication.entity.Journal;
import com.zalletia.qianshuiapplication.entity.JournalDetail;
import com.zalletia.qianshuiapplication.me.activity.DiveJournalDetailActivity;
import com.zalletia.qianshuiapplication.me.activity.EditDataActivity;
import com.zalletia.qianshuiapplication.me.activity.OpenVipActivity;
import com.zalletia.qianshuiapplication.presenter.AssistTopicPresenter;
import com.zalletia.qianshuiapplication.presenter.MyTopicListPresenter;
import com.zalletia.qianshuiapplication.presenter.UserInfoPresenter;
import com.zalletia.qianshuiapplication.service.UploadDiveLogService;
import com.zalletia.qianshuiapplication.ui.binder.CommonViewBinder;
import com.zalletia.qianshuiapplication.ui.binder.JournalItemViewBinder;
import com.zalletia.qianshuiapplication.ui.binder.JournalViewBinder;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;
import com.zalletia.qianshuiapplication.utlis.IShareUtil;
import com.zalletia.qianshuiapplication.utlis.TextTool;
import com.zalletia.qianshuiapplication.utlis.Utils;
import com.zalletia.qianshuiapplication.widget.dialog.CommentDialogFragment;
import com.zalletia.qianshuiapplication.widget.dialog.ListDialogFragment;
import com.zalletia.qianshuiapplication.widget.dialog.ShareDialogFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import gdut.bsx.share2.Share2;

import java.math.BigDecimal;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 描述：个人中心
 */
public class MeFragment extends BaseFragment implements UserInfoPresenter.IUserInfoView, MyTopicListPresenter.IMyTopicListView, AssistTopicPresenter.IAssistTopicView {
    private Toolbar mToolbar;
    private TextView toolbarTitle;
    private ImageView toolbarMsg;
    private CircleImageView ivHeadPortrait;
    private TextView tvPost;
    private TextView tvFan;
    private TextView tvAttention;
    private TextView tvJournal;
    private TextView tvTimeAccumulative;
    private TextView tabAll;
    private TextView tabVideo;
    private TextView tabPhoto;
    private TextView tabJournal;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private UserInfoPresenter mUserInfoPresenter;
    private ShareDialogFragment mShareDialogFragment;
    private ListDialogFragment mListDialogFragment;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Backing list for the adapter, shared by every row type; the success callbacks replace or
     * append its rows and then hand it to the adapter again with setItems.
     */
    private Items mItems;
    private MyTopicListPresenter mMyTopicListPresenter;
    /**
     * Next page for load-more; set to 2 after a first-page load and raised by one after each
     * appended page.
     */
    private int page = 1;
    /**
     * Last type passed to loadList; onMyTopicListSucceed reads it to choose the row class, and
     * load-more passes it on.
     */
    private int sort = 0;
    private TextView tvEditData;
    private LinearLayout llOpenVip;
    private AssistTopicPresenter mAssistTopicPresenter; //点赞帖子接口;
    /**
     * Row whose delete request is pending; compared with the row at the returned index.
     */
    private Object mDeletingItem;

    /**
     * Arguments are an empty Bundle, so the fragment needs no input to be built.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void init(@NonNull View view) {
        // Views must be looked up first, because the later steps call methods on mRecyclerView,
        // the toolbar icon, tvEditData, llOpenVip and mSmartRefreshLayout.
        initFindViewById(view);
        mUserInfoPresenter = new UserInfoPresenter(this);
        mMyTopicListPresenter = new MyTopicListPresenter(this);
        mAssistTopicPresenter = new AssistTopicPresenter(this); // 点赞;
        mShareDialogFragment = ShareDialogFragment.newInstance();
        // A single comment dialog is shared by both post binders; setData gives it the clicked
        // post's id before each show.
        final CommentDialogFragment commentDialogFragment = CommentDialogFragment.newInstance();
        mListDialogFragment = ListDialogFragment.newInstance();
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Journal rows handle three clicks: comment opens the dialog, share opens the action menu
        // for that row's position, and like sends a like request.
        mMultiTypeAdapter.register(Journal.class, new JournalViewBinder((view1, data, position) -> {
            switch (view1.getId()) {
                case R.id.tv_comment:
                    if (commentDialogFragment != null) {
                        commentDialogFragment.setData(data.getId());
                        commentDialogFragment.show(getChildFragmentManager(), "评论");
                    }
                    break;
                case R.id.iv_share:
                    showListDialog(position);
                    break;
                case R.id.tv_like:
                    // The progress dialog stays up until onAssistTopicSucceed or onFail hides it.
                    mActivity.showProgressDialog();
                    mAssistTopicPresenter.assistTopic(data.getId());
                    break;
                default:
                    break;
            }
        }));
        // CommonViewData rows get the same three click actions as Journal rows; the binder is
        // built with CommonViewBinder.LIST_SORT_ME.
        mMultiTypeAdapter.register(CommonViewData.class, new CommonViewBinder(CommonViewBinder.LIST_SORT_ME, (view1, data, position) -> {
            switch (view1.getId()) {
                case R.id.tv_comment:
                    if (commentDialogFragment != null) {
                        commentDialogFragment.setData(data.getId());
                        commentDialogFragment.show(getChildFragmentManager(), "评论");
                    }
                    break;
                case R.id.iv_share:
                    showListDialog(position);
                    break;
                case R.id.tv_like:
                    mActivity.showProgressDialog();
                    mAssistTopicPresenter.assistTopic(data.getId());
                    break;
                default:
                    break;
            }
        }));
        // Dive-log rows (JournalDetail) only open the detail screen; they do not use the share or
        // delete menu.
        mMultiTypeAdapter.register(JournalDetail.class, new JournalItemViewBinder(new OnUIClickListener<JournalDetail>() {
            @Override
            public void onUIClick(View view, JournalDetail detail, int position) {
                Intent intent = new Intent(view.getContext(), DiveJournalDetailActivity.class);
                intent.putExtra("com.qianseit.westore.EXTRA_VALUE", detail.getId());
                // The binder already hands over the row's 1-based dive number.
                intent.putExtra("diveIndex", position);
                MeFragment.this.startActivity(intent);
            }
        }));
        mItems = new Items();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        toolbarMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), SettingActivity.class));
            }
        });

        // Any language code other than "zh" gets the English label.
        String language = LanguageSettings.getInstance().getCurrentLanguage();
        if (language.equals("zh")) {
            tvEditData.setText("编辑资料");
        } else {
            tvEditData.setText("Edit Profile");
        }

        tvEditData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), EditDataActivity.class));
            }
        });
        // INVISIBLE hides the VIP row but keeps its space in the layout; the click listener is
        // still attached.
        llOpenVip.setVisibility(View.INVISIBLE);
        llOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), OpenVipActivity.class));
            }
        });

        // Pull-to-refresh reloads the profile and the first dive-log page. Load-more always calls
        // getMyLogList with type 1 and the current page. For example, after a first-page load page
        // is 2, so load-more asks for page 2, and its success raises page to 3.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mMyTopicListPresenter.getMyLogList(1, sort, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mUserInfoPresenter.getUserInfo();
                loadList(3);
            }
        });
        // Both share choices send fixed text: one copies it to the clipboard and shows a toast,
        // the other opens the system share sheet; either way the dialog is then dismissed.
        if (mShareDialogFragment != null) {
            mShareDialogFragment.setOnViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iv_share4:
                            IShareUtil.getInstance().onCopyTextClipData(mActivity, "复制内容");
                            showToast(R.string.text_share_msg);
                            mShareDialogFragment.dismiss();
                            break;
                        case R.id.iv_share5:
                            new Share2.Builder(mActivity)
                                    .setContentType("text/plain")
                                    .setTextContent("分享内容")
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .build()
                                    .shareBySystem();
                            mShareDialogFragment.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds two-line header text: the number in black, a line break, then the label in dark gray
     * passed through setProportion(0.6f), and writes the result into tv.
     */
    private void setTextSizeColor(String textOne, String textTwo, TextView tv) {
        TextTool.getBuilder(textOne)
                .setForegroundColor(ContextCompat.getColor(mActivity, android.R.color.black)).append("\n")
                .append(textTwo)
                .setForegroundColor(ContextCompat.getColor(mActivity, R.color.westore_text_dark_gray))
                .setProportion(0.6f)
                .into(tv);
    }

    /**
     * Same colouring as setTextSizeColor but on one line and without the size change; the callers
     * put a leading space in textTwo to separate it from the label.
     */
    private void setTextSizeColor1(String textOne, String textTwo, TextView tv) {
        TextTool.getBuilder(textOne)
                .setForegroundColor(ContextCompat.getColor(mActivity, android.R.color.black))
                .append(textTwo)
                .setForegroundColor(ContextCompat.getColor(mActivity, R.color.westore_text_dark_gray))
                .into(tv);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        mUserInfoPresenter.getUserInfo();
        loadList(3);
    }

    /**
     * Stores type in sort and shows the progress dialog, which a success or onFail hides later.
     * Type 3 asks for dive logs; any other type asks for topics. The first argument 0 marks a
     * first-page load, and page 1 is requested.
     */
    private void loadList(int type) {
        sort = type;
        mActivity.showProgressDialog();
        if (type == 3) {
            mMyTopicListPresenter.getMyLogList(0, type, 1);
        } else {
            mMyTopicListPresenter.getMyTopicList(0, type, 1);
        }
    }

    /**
     * A new listener is set on every call, so it captures the position of the row that opened the
     * menu. tv1 opens the share dialog and tv3 deletes the row; the menu is dismissed after any
     * click.
     */
    private void showListDialog(int position) {
        if (mListDialogFragment != null) {
            mListDialogFragment.setOnClickListener(view1 -> {
                switch (view1.getId()) {
                    case R.id.tv1:
                        if (mShareDialogFragment != null) {
                            mShareDialogFragment.show(getChildFragmentManager(), "分享");
                        }
                        break;
                    case R.id.tv3:
                        mActivity.showProgressDialog();
                        // Remembers the row object itself, so onDeleteTopicSucceed removes the row
                        // only if the same object still sits at that index.
                        mDeletingItem = mItems.get(position);
                        // Only Journal and CommonViewData rows open this menu, so any row that is
                        // not a Journal is read as CommonViewData to get its id.
                        if (mItems.get(position) instanceof Journal) {
                            mMyTopicListPresenter.deleteTopic(position, ((Journal) mItems.get(position)).getId());
                        } else {
                            mMyTopicListPresenter.deleteTopic(position, ((CommonViewData) mItems.get(position)).getId());
                        }
                        break;
                    default:
                        break;
                }
                mListDialogFragment.dismiss();
            }).show(getChildFragmentManager(), "选择");
        }
    }

    /**
     * Binds every view field from the inflated layout; these ids must exist in
     * R.layout.fragment_me.
     */
    private void initFindViewById(View view) {
        ivHeadPortrait = view.findViewById(R.id.iv_head_portrait);
        mToolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarMsg = view.findViewById(R.id.toolbar_msg);
        tvPost = view.findViewById(R.id.tv_post);
        tvFan = view.findViewById(R.id.tv_fan);
        tvAttention = view.findViewById(R.id.tv_attention);
        tvJournal = view.findViewById(R.id.tv_journal);
        tvTimeAccumulative = view.findViewById(R.id.tv_time_accumulative);
        tabAll = view.findViewById(R.id.tab_all);
        tabVideo = view.findViewById(R.id.tab_video);
        tabPhoto = view.findViewById(R.id.tab_photo);
        tabJournal = view.findViewById(R.id.tab_journal);
        mSmartRefreshLayout = view.findViewById(R.id.srl);
        mRecyclerView = view.findViewById(R.id.rv);
        tvEditData = view.findViewById(R.id.tv_edit_data);
        llOpenVip = view.findViewById(R.id.ll_open_vip);
    }

    @Override
    public void onUserInfoSucceed(BaseData data) {
        mActivity.hideProgressDialog();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        UserInfo info = data.getResultInfo(UserInfo.class);
        App.getApplication().saveUser(info);
        toolbarTitle.setText(Html.fromHtml(Utils.toUtf8(info.getNickname())));
        // With disk caching off and the memory cache skipped, each call fetches the photo again,
        // so a changed avatar shows at once. ic_default is shown while the photo loads and if it
        // fails.
        Glide.with(App.getContext()).load(Utils.toUtf8(info.getUserPhoto())).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ivHeadPortrait.setImageDrawable(resource);
            }
        });
        // Appending "" turns each count into the String that setTextSizeColor expects.
        setTextSizeColor(info.getTopicCount() + "", getString(R.string.fag_me_post1), tvPost);
        setTextSizeColor(info.getFansCount() + "", getString(R.string.fag_me_fan1), tvFan);
        setTextSizeColor(info.getFollowCount() + "", getString(R.string.fag_me_attention1), tvAttention);
        // The hours stay 0 when the value is null, zero or negative. Because this is a Float, the
        // text reads " 0.0" in that case and, for example, " 2.5" for 2.5 hours.
        Float divingHour = 0f;
        if (info.getDivingHour() != null) {
            if (info.getDivingHour().compareTo(BigDecimal.ZERO) > 0) {
                divingHour = info.getDivingHour().floatValue();
            }
        }

        // Labels come from inline strings chosen by the "zh" check rather than from resources.
        String language = LanguageSettings.getInstance().getCurrentLanguage();

        if (language.equals("zh")) {
            setTextSizeColor1("潜水日志", " " + info.getDivingLog(), tvJournal);
            setTextSizeColor1("潜水时间", " " + divingHour, tvTimeAccumulative);
        } else {
            setTextSizeColor1("Dive Log", " " + info.getDivingLog(), tvJournal);
            setTextSizeColor1("Dive Hour", " " + divingHour, tvTimeAccumulative);
        }
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onFail(String msg) {
        mActivity.hideProgressDialog();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        showToast(msg);
    }

    @Override
    public void onMyLogListSucceed(int type, BaseData response) {
        mActivity.hideProgressDialog();
        List<JournalDetail> list = response.getDataList("list", JournalDetail.class);
        switch (type) {
            case 0:
                // Page 1 has just been shown, so the next load-more asks for page 2.
                page = 2;
                mSmartRefreshLayout.finishRefresh();
                mItems.clear();
                mItems.addAll(list);
                mMultiTypeAdapter.setItems(mItems);
                mMultiTypeAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.setNoMoreData(false);
                break;
            case 1:
                page++;
                mSmartRefreshLayout.finishLoadMore();
                int itemCount = mItems.size();
                mItems.addAll(list);
                Log.i("aaa", itemCount + ":oldCount");
                Log.i("aaa", mItems.size() + ":newCount");
                mMultiTypeAdapter.setItems(mItems);
                mMultiTypeAdapter.notifyDataSetChanged();

                // An empty page ends load-more for this list until the next first-page load. page
                // has still been raised by one.
                if (list.isEmpty()) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyTopicListSucceed(int type, BaseData response) {
        mActivity.hideProgressDialog();
        if (sort == 2) {
            List<Journal> list = response.getDataList("list", Journal.class);
            switch (type) {
                case 0:
                    page = 2;
                    mSmartRefreshLayout.finishRefresh();
                    mItems.clear();
                    mItems.addAll(list);
                    mMultiTypeAdapter.setItems(mItems);
                    mMultiTypeAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.setNoMoreData(false);
                    break;
                case 1:
                    page++;
                    mSmartRefreshLayout.finishLoadMore();
                    int itemCount = mItems.size();
                    mItems.addAll(list);
                    // itemCount minus list.size() is the old row count. For example, 10 existing
                    // rows plus 5 new ones gives an insert starting at 10 with a count of 5.
                    itemCount += list.size();
                    mMultiTypeAdapter.setItems(mItems);
                    mMultiTypeAdapter.notifyItemRangeInserted(itemCount - list.size(), list.size());
                    if (list.isEmpty()) {
                        mSmartRefreshLayout.setNoMoreData(true);
                    }
                    break;
                default:
                    break;
            }
        } else {
            List<CommonViewData> list = response.getDataList("list", CommonViewData.class);
            switch (type) {
                case 0:
                    page = 2;
                    mSmartRefreshLayout.finishRefresh();
                    mItems.clear();
                    mItems.addAll(list);
                    mMultiTypeAdapter.setItems(mItems);
                    mMultiTypeAdapter.notifyDataSetChanged();
                    mSmartRefreshLayout.setNoMoreData(false);
                    break;
                case 1:
                    page++;
                    mSmartRefreshLayout.finishLoadMore();
                    int itemCount = mItems.size();
                    mItems.addAll(list);
                    // Same arithmetic as the Journal branch: the inserted range starts at the size
                    // the list had before addAll.
                    itemCount += list.size();
                    mMultiTypeAdapter.setItems(mItems);
                    mMultiTypeAdapter.notifyItemRangeInserted(itemCount - list.size(), list.size());
                    if (list.isEmpty()) {
                        mSmartRefreshLayout.setNoMoreData(true);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onDeleteTopicSucceed(int position, BaseData response) {
        mActivity.hideProgressDialog();
        // Removes by the index captured when the menu was opened, only if it still holds that row.
        if (position < 0 || position >= mItems.size() || mItems.get(position) != mDeletingItem) {
            return;
        }
        mDeletingItem = null;
        mItems.remove(position);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        mUserInfoPresenter.getUserInfo();
        loadList(3);
        uploadDiveLogData();
    }

    /**
     * 上传日志
     */
    private void uploadDiveLogData() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (!NetworkUtils.isConnected(getActivity())) {
            return;
        }

        DBManager dbManager = new DBManager();
        List<TDiveLog> list = dbManager.queryAllDiveLogData();
        if (list == null || list.size() == 0) {
            return;
        }

        if (mUserInfoPresenter != null && mMyTopicListPresenter != null) {
            // Schedules a second reload on the RecyclerView after a wait that grows with the
            // number of local logs: 500 ms per log plus 1000 ms. For example, 3 logs give (3 + 2)
            // * 500 = 2500 ms.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may be gone by the time the delay ends.
                    if (!isAdded()) return;
                    mUserInfoPresenter.getUserInfo();
                    loadList(3);
                }
            }, (list.size() + 2) * 500L);
        }

        // The upload service starts right after the reload is scheduled; the presenter null check
        // above does not gate it.
        getActivity().startService(new Intent(getActivity(), UploadDiveLogService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void ui(int which, @NonNull Message msg) {
    }

    @Override
    public void onAssistTopicSucceed(BaseData response) {
        mActivity.hideProgressDialog();
        showToast(response.getMessage());
    }

}
