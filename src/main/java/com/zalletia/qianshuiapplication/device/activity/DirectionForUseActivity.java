/*
 * Builds a static how-to screen: the toolbar's navigation icon closes the activity, and a vertical
 * list shows two fixed instruction steps held in DirectionForUseData items and drawn by
 * DirectionForUseAdapter.
 */
package com.zalletia.qianshuiapplication.device.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.device.adapter.DirectionForUseAdapter;
import com.zalletia.qianshuiapplication.entity.DirectionForUseData;

import java.util.ArrayList;
import java.util.List;

public class DirectionForUseActivity extends YbaseActivity {
    private DirectionForUseAdapter adapter;
    private RecyclerView recyclerview;
    /**
     * Filled once in init before the adapter is created, so the adapter starts with both steps
     * already in place.
     */
    private List<DirectionForUseData> datas = new ArrayList<>();
    private Toolbar toolbar;

    @Override
    protected void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        // A layout manager must be set before the list can lay out any rows; a LinearLayoutManager
        // stacks the steps top to bottom in the order they were added.
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        DirectionForUseData directionForUseData = new DirectionForUseData();
        DirectionForUseData directionForUseData1 = new DirectionForUseData();
        directionForUseData.setText("1.按下红色按钮，顺时针旋转90度");
        directionForUseData1.setText("2.取下O-ring，确保无任何异物后，均匀涂抹润滑油后重新装入潜水壳");
        datas.add(directionForUseData);
        datas.add(directionForUseData1);

        adapter = new DirectionForUseAdapter(datas);
        recyclerview.setAdapter(adapter);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_direction_for_use;
    }

}
