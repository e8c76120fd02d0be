/*
 * Shows a swipeable guide of seven full-screen images. Chinese images are used when the current
 * language is exactly "zh" and English images otherwise. init builds the list of drawable ids and
 * hands it to ManyPictureAdapter, which inflates one page per id and adds it to or removes it from
 * the ViewPager as the user pages.
 */
package com.zalletia.qianshuiapplication.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseActivity;
import com.zalletia.qianshuiapplication.databinding.ActivityGuideBinding;
import com.zalletia.qianshuiapplication.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ActivityGuideBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    protected void init() {
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // 得到ViewPager
        ViewPager vp = findViewById(R.id.viewpager);
        // 设置缓存页面,当前页面的相邻N个页面都会被缓存
        vp.setOffscreenPageLimit(3);
        List<Integer> list = new ArrayList<>();
        // The test uses equals, so "zh-TW" and every other language get the English set.
        if (CommonUtils.getCurrentLanguage().equals("zh")) {
            list.add(R.drawable.guide_1);
            list.add(R.drawable.guide_2);
            list.add(R.drawable.guide_3);
            list.add(R.drawable.guide_4);
            list.add(R.drawable.guide_5);
            list.add(R.drawable.guide_6);
            list.add(R.drawable.guide_7);

        } else {
            list.add(R.drawable.guide_1_en);
            list.add(R.drawable.guide_2_en);
            list.add(R.drawable.guide_3_en);
            list.add(R.drawable.guide_4_en);
            list.add(R.drawable.guide_5_en);
            list.add(R.drawable.guide_6_en);
            list.add(R.drawable.guide_7_en);
        }

        vp.setAdapter(new ManyPictureAdapter(this, list));
    }

    /**
     * The list holds drawable resource ids. Each page is its own inflated view, and that view is
     * also the key object returned to the pager.
     */
    public class ManyPictureAdapter extends PagerAdapter {
        private List<Integer> list;
        private Context context;

        public ManyPictureAdapter(Context context, List<Integer> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // This works because instantiateItem returns the page view itself.
            return view == o;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then attached by hand, because the adapter must add
            // the page to the container itself.
            View v = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_guide_page, null, false);
            ImageView imageView = v.findViewById(R.id.page_image);
            imageView.setImageResource(list.get(position));
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Reverses instantiateItem's addView once the pager drops the page.
            container.removeView((View) object);
        }

    }
}
