/*
 * Shows the signed-in user's avatar, nickname, dive-log count, total dive time and a paged list of
 * dive logs, all fetched over HTTP through OkHttpUtils. init wires a pull-to-refresh layout: a
 * refresh runs getUserInfo and getList(false), and load more runs getList(true). The page counter
 * and dataList are shared by these calls and handed to the adapter after each load. onResume
 * starts the upload service and triggers a refresh. The broadcast receiver registered in init
 * triggers another refresh on the upload-success action, until onDestroyView unregisters it.
 */
package com.zalletia.qianshuiapplication.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.activity.EditDataActivity;
import com.zalletia.qianshuiapplication.activity.SettingActivity;
import com.zalletia.qianshuiapplication.adapter.DiveListAdapter;
import com.zalletia.qianshuiapplication.base.BaseBean;
import com.zalletia.qianshuiapplication.bean.DiveLogListBean;
import com.zalletia.qianshuiapplication.bean.JournalDetail;
import com.zalletia.qianshuiapplication.bean.UserBean;
import com.zalletia.qianshuiapplication.databinding.FragmentMeBinding;
import com.zalletia.qianshuiapplication.service.UploadDiveLogService;
import com.zalletia.qianshuiapplication.utils.OkHttpUtils;
import com.zalletia.qianshuiapplication.utlis.TextTool;
import com.zalletia.qianshuiapplication.utils.UserUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * me页面
 */
public class MeFragment extends ImmersionFragment {
    /**
     * Assigned in onCreateView and read by init, the receiver and every network callback, so those
     * may only run while the view exists.
     */
    private FragmentMeBinding binding;//view binding
    private DiveListAdapter mAdapter;
    /**
     * One-based page number sent as "page": reset to 1 on refresh, raised by one on load more and
     * lowered again when that load fails.
     */
    private int page = 1;
    /**
     * Sent as "limit", so each request asks for at most this many logs.
     */
    private int pageSize = 10;
    /**
     * Holds every log loaded so far: replaced by a new list on refresh, appended to on load more,
     * and passed to the adapter after each successful load.
     */
    private List<JournalDetail> dataList = new ArrayList<>();

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an intent whose action matches this string, ignoring case, triggers an
            // automatic refresh, which reloads both the profile and the first page.
            if (intent.getAction().equalsIgnoreCase("com.zalletia.qianshuiapplication.upload_success")) {
                binding.refreshLayout.autoRefresh();
            }

        }
    };

    /**
     * Neither parameter is stored; the fragment gets an empty argument bundle.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreate because it reaches the views through binding,
        // which exists only after onCreateView.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开启上传日志的服务
        getActivity().startService(new Intent(getContext(), UploadDiveLogService.class));

        // The refresh reloads from page 1, while the current list is rebound at once so the old
        // rows stay visible until the response arrives.
        binding.refreshLayout.autoRefresh();
        mAdapter.setDataList(dataList);
    }

    @Override
    public void initImmersionBar() {
        // Pads the view with id device_statusbar_view as the title bar and asks for dark
        // status-bar icons.
        ImmersionBar.with(this).titleBar(R.id.device_statusbar_view).statusBarDarkFont(true, 0.2f).init();
    }

    //所有变量初始化
    private void init() {
        //下面为设置图标的
        Drawable drawable = getResources().getDrawable(R.drawable.ic_dive_journal);
        // setCompoundDrawables draws with the bounds exactly as given, so this 40x40 px box,
        // shifted down 2 px, decides the icon's size and position.
        drawable.setBounds(0, 2, 40, 42);//必须设置图片大小，否则不显示
        binding.tvJournal.setCompoundDrawables(drawable, null, null, null);
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_dive_clock);
        drawable1.setBounds(0, 2, 40, 42);//必须设置图片大小，否则不显示
        binding.tvTimeAccumulative.setCompoundDrawables(drawable1, null, null, null);

        //设置编辑用户信息的按钮
        binding.tvEditData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only login type "user" may open the profile editor; any other type sees a toast
                // instead.
                if (UserUtils.getLoginType().equals("user")) {
                    ActivityUtils.startActivity(EditDataActivity.class);
                } else {
                    ToastUtils.showShort(R.string.fag_me_edit_information_toast);
                }

            }
        });

        //toolbar 设置按钮的点击事件
        binding.toolbarSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), SettingActivity.class));
            }
        });


        //设置刷新
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //获取用户信息
                getUserInfo();
                getList(false);

            }
        });

        //加载更多
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //获取日志列表
                getList(true);
            }
        });

        //适配器初始化
        mAdapter = new DiveListAdapter(getContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that changes to its items never change its own size.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(mAdapter);
        // Registered while the view exists, since onReceive refreshes it.
        ContextCompat.registerReceiver(requireContext(), broadcastReceiver,
                new IntentFilter(UploadDiveLogService.ACTION_UPLOAD_SUCCESS), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration at the end of init, so the receiver lives exactly as long as
        // the view it refreshes.
        requireContext().unregisterReceiver(broadcastReceiver);
    }

    /**
     * A null user leaves the avatar and title unchanged. Glide skips both disk and memory cache,
     * so a new picture at the same URL is loaded fresh, and the default image shows while loading
     * and on error.
     */
    private void initUserInfo(UserBean userBean) {
        LogUtils.iTag("111", userBean);
        if (userBean != null) {
            Glide.with(App.sApp).load(userBean.getAvatar())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true).placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default))
                    .into(binding.ivAvatar);
            binding.toolbarTitle.setText(userBean.getNickName());
        }
    }

    //根据需求设置不同的颜色
    private void setTextSizeColor(String head, String bottom, TextView textView) {
        //设置textview 两个文字不同大小 不同颜色的展示
        TextTool.getBuilder(head)
                .setForegroundColor(ContextCompat.getColor(getContext(), android.R.color.black))
                .append(bottom)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.westore_text_dark_gray))
                .into(textView);
    }

    /**
     * Refresh resets to page 1; load more asks for the next page of pageSize items. page is raised
     * before the request and lowered again if load more fails, so the next try asks for it again.
     */
    private void getList(boolean isLoadMore) {
        // Load more raises the page before the request, so a failure has to roll it back.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "" + pageSize);

        // Both callbacks use binding and dataList, so the view must still exist when the response
        // arrives.
        OkHttpUtils.getInstance().get("dive/list", map, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.iTag("111", e.toString());
                if (isLoadMore) {
                    page--;
                    binding.refreshLayout.finishLoadMore(false);
                } else {
                    binding.refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                //成功了
                if (baseBean.getCode() == 1) {
                    DiveLogListBean diveLogListBean = GsonUtils.fromJson(baseBean.getData(), DiveLogListBean.class);
                    if (isLoadMore) {
                        // Load more appends to the existing list instead of replacing it, so
                        // earlier pages stay on screen.
                        dataList.addAll(diveLogListBean.getList());

                        // getDiveCount is used as the total number of logs. For example, with a
                        // total of 23 and a page size of 10, page 3 brings the list to 23 items,
                        // so the footer switches to no more data.
                        if (dataList.size() >= diveLogListBean.getDiveCount()) {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            binding.refreshLayout.finishLoadMore(true);
                        }


                    } else {
                        binding.refreshLayout.finishRefresh();
                        // A fresh list replaces the old one instead of clearing it, and the
                        // adapter receives the new reference below.
                        dataList = new ArrayList<>();
                        dataList.addAll(diveLogListBean.getList());
                        TimeUtils.millis2String(diveLogListBean.getDiveHour(), TimeUtils.getSafeDateFormat("hh:mm:ss"));
                        //将潜水总时间换算成时分秒
                        String hourCount=diveLogListBean.getDiveHour()/3600+":"+(diveLogListBean.getDiveHour()%3600)/60
                                +":"+((diveLogListBean.getDiveHour()%3600))%60;
                        // The count and the time are prefixed with a space and coloured
                        // differently from their labels.
                        setTextSizeColor(App.sApp.getString(R.string.fag_me_diving_log), " " + diveLogListBean.getDiveCount(), binding.tvJournal);
                        setTextSizeColor(App.sApp.getString(R.string.fag_me_diving_hour), " " +hourCount, binding.tvTimeAccumulative);
                    }
                    LogUtils.iTag("111", 22222);
                    LogUtils.iTag("111", dataList);
                    // Runs for refresh and load more alike, so the adapter always shows the
                    // current dataList.
                    mAdapter.setDataList(dataList);


                } else {
                    // Any code other than 1 ends the spinner as failed, as does a network failure.
                    if (isLoadMore) {
                        page--;
                        binding.refreshLayout.finishLoadMore(false);
                    } else {
                        binding.refreshLayout.finishRefresh(false);
                    }
                }

            }
        });
    }

    //获取用户信息
    private void getUserInfo() {
        // The request carries no parameters. A failure is only logged, so the header keeps its
        // previous avatar and name.
        OkHttpUtils.getInstance().get("user/info", null, new OkHttpUtils.OkCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.iTag("111", e.toString());
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                // Only code 1 counts as success; any other response leaves the header unchanged.
                if (baseBean.getCode() == 1) {
                    UserBean userBean = GsonUtils.fromJson(baseBean.getData(), UserBean.class);
                    //set user info ui
                    initUserInfo(userBean);

                }

            }
        });

    }

}
