/*
 * Hosts two pages, an ExploreFragment and an AttentionFragment, in a pager linked to a sliding tab
 * strip. It also ties the shared video manager's pause, resume and release to this fragment's
 * lifecycle.
 */
package com.zalletia.qianshuiapplication.posts;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenlenix.base.BaseFragment;
import com.zenlenix.widget.NoTouchViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.posts.fragment.AttentionFragment;
import com.zalletia.qianshuiapplication.posts.fragment.ExploreFragment;
import com.zalletia.qianshuiapplication.ui.adapter.ViewPagerAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class PostsFragment extends BaseFragment {

    private NoTouchViewPager mViewPager;

    private SlidingTabLayout mTabLayout;

    public static PostsFragment newInstance() {
        PostsFragment fragment = new PostsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void ui(int msgWhat, Message message) {
    }

    @Override
    protected void init(View view) {
        mViewPager = view.findViewById(R.id.viewPager);
        mTabLayout = view.findViewById(R.id.tab_layout);
        // Titles are listed in the same order as the pages, because the tab strip pairs titles
        // with pages by index.
        String[] title = {getString(R.string.fag_posts_explore_title),
                getString(R.string.fag_posts_attention_title)};
        List<Fragment> pages = new ArrayList<>(2);
        pages.add(ExploreFragment.newInstance());
        pages.add(AttentionFragment.newInstance());
        // Using the child fragment manager nests both pages in this fragment's lifecycle.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), pages);
        // A limit equal to the page count (2) keeps both pages alive while the user switches tabs,
        // so neither page is rebuilt.
        mViewPager.setOffscreenPageLimit(pages.size());
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setViewPager(mViewPager, title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_posts;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback in the global video manager while this fragment is not in the
        // foreground.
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
        // Releases every video held by the manager once the fragment is destroyed, so players
        // started from its pages do not outlive it.
        GSYVideoManager.releaseAllVideos();
    }

}
