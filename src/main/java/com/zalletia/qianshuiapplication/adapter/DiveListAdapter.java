/*
 * Renders a list of dive journal entries. Each row shows the dive number, the dive type, the send
 * date, and four stat cells, each built as a formatted value over a localized label. The list is
 * supplied later through setDataList, which also triggers a redraw. Until then the list is null,
 * and getItemCount reports zero rows. Tapping a row opens DiveJournalDetailActivity carrying the
 * whole JournalDetail.
 */
package com.zalletia.qianshuiapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.activity.DiveJournalDetailActivity;
import com.zalletia.qianshuiapplication.bean.JournalDetail;
import com.zalletia.qianshuiapplication.utils.CommonUtils;

import java.util.List;

public class DiveListAdapter extends RecyclerView.Adapter<DiveListAdapter.ViewHolder> {
    private List<JournalDetail> dataList;
    private Context context;

    public DiveListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replacing the list refreshes every row at once, because no item-level change information is
     * kept.
     */
    public void setDataList(List<JournalDetail> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_journal, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        JournalDetail diveDetail = dataList.get(position);

        // the unit settings are read but not applied here
        String unit_temp = SPUtils.getInstance("hotdive").getString("KeyTemperature", "°C/°F");
        if(!StringUtils.isEmpty(unit_temp)){
            unit_temp.equals("°C/°F");
        }

        String unit_depth = SPUtils.getInstance("hotdive").getString("KeyDepth", "m/ft");
        if(!StringUtils.isEmpty(unit_depth)){
            unit_depth.equals("m/ft");
        }

        // CommonUtils turns the raw temperature and depths into display strings. Each stat view
        // below puts that value above its label, separated by a newline.
        String min_temp_str = CommonUtils.formatTemp(diveDetail.getMinTemp(), true);
        String max_depth_str = CommonUtils.formatDepth(diveDetail.getMaxDepth(), true);
        String avg_depth_str = CommonUtils.formatDepth(diveDetail.getAvgDepth(), true);

        // Duration is treated as whole seconds and split without wrapping into hours. For example,
        // 125 gives "02:05", and 3725 gives "62:05".
        int duration_minute = diveDetail.getDuration() / 60;
        int duration_second = diveDetail.getDuration() % 60;

        String minute = String.format("%02d", duration_minute);
        String second = String.format("%02d", duration_second);
        // The dive_no resource is used as a format pattern, and the entry's dive number is filled
        // into it.
        String dive_no = String.format(App.sApp.getString(R.string.dive_no), diveDetail.getDiveNumber());
        viewHolder.tv_dive_frequency.setText(dive_no);
        viewHolder.tv_max_dive_depth.setText(max_depth_str + "\n" + App.sApp.getString(R.string.act_dive_tv_max_dive_depth));
        viewHolder.tv_average_dive_depth.setText(avg_depth_str + "\n" + App.sApp.getString(R.string.act_dive_tv_average_dive_depth));
        viewHolder.tv_minimum_water_temperature.setText(min_temp_str + "\n" + App.sApp.getString(R.string.act_dive_tv_minimum_water_temperature));
        viewHolder.tv_avg_water_temperature.setText(minute + ":" +  second + "\n" + App.sApp.getString(R.string.act_dive_tv_dive_duration));

        LogUtils.iTag("111", diveDetail.getDiveType()    );
        LogUtils.iTag("111","scuba"    );
        LogUtils.iTag("111",diveDetail.getDiveType().equals("scuba")    );
        // The comparison is exact and case-sensitive. Only "scuba" shows the scuba label, and
        // every other value falls through to free dive.
        if (diveDetail.getDiveType().equals("scuba")) {
            viewHolder.tv_dive_type.setText(R.string.scuba_dive);
        } else {
            viewHolder.tv_dive_type.setText(R.string.free_dive);
        }

        viewHolder.tv_dive_time.setText(diveDetail.getSendDate());

        // The full entry travels as an extra under the key "JD". The detail activity must read it
        // back with that same key.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, DiveJournalDetailActivity.class);
                intent.putExtra("JD",diveDetail);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been set, so the RecyclerView can be attached before
        // any data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_dive_frequency;
        TextView tv_max_dive_depth;
        TextView tv_dive_time;
        TextView tv_dive_type;//潜水类型
        TextView tv_average_dive_depth;//平均深度
        TextView tv_minimum_water_temperature;//最小水温
        TextView tv_avg_water_temperature;//潜水时长

        public ViewHolder(View view) {
            super(view);
            tv_dive_frequency = view.findViewById(R.id.tv_dive_frequency);
            tv_max_dive_depth = view.findViewById(R.id.tv_max_dive_depth);
            tv_dive_time = view.findViewById(R.id.tv_dive_time);
            tv_dive_type = view.findViewById(R.id.tv_dive_type);
            tv_average_dive_depth = view.findViewById(R.id.tv_average_dive_depth);
            tv_minimum_water_temperature = view.findViewById(R.id.tv_minimum_water_temperature);
            tv_avg_water_temperature = view.findViewById(R.id.tv_avg_water_temperature);
        }
    }
}
