/*
 * Fills one row of a dive log list from a JournalDetail. onCreateViewHolder inflates
 * item_journal_2 and the ViewHolder caches its six text views. onBindViewHolder then reads the
 * saved temperature and depth unit choices, converts the metric figures when needed, and writes
 * Chinese or English labels. The dive number shown in English, and passed on click, is derived
 * from the row's adapter position. Taps on the whole row go to the listener given to the
 * constructor.
 */
package com.zalletia.qianshuiapplication.ui.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.base.BaseApplication;
import com.zenlenix.utils.LanguageSettings;
import com.zenlenix.utils.SPUtils;
import com.zenlenix.utils.StringUtils;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.JournalDetail;
import com.zalletia.qianshuiapplication.ui.listener.OnUIClickListener;
import com.zalletia.qianshuiapplication.utlis.Utils;

import java.text.DecimalFormat;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 描述:日志Item
 */
public class JournalItemViewBinder extends ItemViewBinder<JournalDetail, JournalItemViewBinder.ViewHolder> {

    private OnUIClickListener<JournalDetail> mOnUIClickListener;
    /**
     * Shared by meterToFt and toTemp: one digit after the point and no forced integer digit, so
     * 32.808399 prints as "32.8" while 0.5 prints as ".5"; ties round half-even, DecimalFormat's
     * default.
     */
    DecimalFormat df = new DecimalFormat(".0");

    /**
     * Every row tap calls this listener without a null check, so it must not be null.
     */
    public JournalItemViewBinder(OnUIClickListener<JournalDetail> listener) {
        super();
        this.mOnUIClickListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_journal_2, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_dive_frequency;
        TextView tv_max_dive_depth;
        TextView tv_dive_time;
        TextView tv_average_dive_depth;
        TextView tv_minimum_water_temperature;
        TextView tv_avg_water_temperature;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_dive_frequency = itemView.findViewById(R.id.tv_dive_frequency);
            tv_max_dive_depth = itemView.findViewById(R.id.tv_max_dive_depth);
            tv_dive_time = itemView.findViewById(R.id.tv_dive_time);
            tv_average_dive_depth = itemView.findViewById(R.id.tv_average_dive_depth);
            tv_minimum_water_temperature = itemView.findViewById(R.id.tv_minimum_water_temperature);
            tv_avg_water_temperature = itemView.findViewById(R.id.tv_avg_water_temperature);
        }
    }

    /**
     * Converts a metre string to feet with the factor 3.2808399, e.g. "10" gives 32.808399 and
     * prints as "32.8"; a string that is not a number throws NumberFormatException.
     */
    private String meterToFt(String avgDepth) {
        double m = Double.parseDouble(avgDepth);
        double feet = 3.2808399 * m;
        return df.format(feet);
    }

    /**
     * Converts Celsius to Fahrenheit as 1.8 × C + 32, e.g. "20" gives 68 and prints as "68.0"; a
     * non-numeric string throws NumberFormatException.
     */
    private String toTemp(String minTemp) {
        double m = Double.parseDouble(minTemp);
        double temp = 1.8 * m + 32;
        return df.format(temp);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull JournalDetail journalDetail) {
        final int adapterPosition = getPosition(holder);
        // Numbers rows from the end of the list: with 5 items, position 0 gets 5 and position 4
        // gets 1. The value is captured at bind time, so the click listener below reports the
        // number as of this bind.
        int diveNumber = getAdapter().getItemCount() - adapterPosition;
        String temU = "°C";
        String deU = "m";
        // Any stored value other than "°C/°F" selects °F; the default and an empty value both keep
        // °C.
        String temStorage = (String) SPUtils.get(BaseApplication.getContext(), "KeyTemperature", "°C/°F");
        if (!StringUtils.isEmpty(temStorage)) {
            if (temStorage.equals("°C/°F")) {
                temU = "°C";
            } else {
                temU = "°F";
            }
        }
        // Same rule for depth: only a value other than "m/ft" switches to feet.
        String depStorage = (String) SPUtils.get(BaseApplication.getContext(), "KeyDepth", "m/ft");
        if (!StringUtils.isEmpty(depStorage)) {
            if (depStorage.equals("m/ft")) {
                deU = "m";
            } else {
                deU = "ft";
            }
        }

        // The figures are converted when the chosen units say so, whatever the language.
        String maxDepth = deU.equals("ft") ? meterToFt(journalDetail.getMaxDepth()) : journalDetail.getMaxDepth();
        String avgDepth = deU.equals("ft") ? meterToFt(journalDetail.getAvgDepth()) : journalDetail.getAvgDepth();
        String minTemp = temU.equals("°F") ? toTemp(journalDetail.getMinTemp()) : journalDetail.getMinTemp();
        // Only the exact code "zh" gets Chinese labels; any other language gets English.
        String currentLanguage = LanguageSettings.getInstance().getCurrentLanguage();
        if (currentLanguage.equals("zh")) {
            // The Chinese heading numbers the dive from getToNumber, while the English one below
            // uses the position-derived diveNumber.
            holder.tv_dive_frequency.setText(Utils.toUtf8(journalDetail.getNickname()) + "的第" + journalDetail.getToNumber() + "潜");
            holder.tv_max_dive_depth.setText(maxDepth + " " + deU + "\n最深下潜");
            holder.tv_average_dive_depth.setText(avgDepth + " " + deU + "\n平均深度");
            holder.tv_minimum_water_temperature.setText(minTemp + " " + temU + "\n最低温度");
            holder.tv_avg_water_temperature.setText(journalDetail.getDuration() + "\n 潜水时长");
        } else {
            holder.tv_dive_frequency.setText(Utils.toUtf8(journalDetail.getNickname()) + " Dive " + diveNumber);
            holder.tv_max_dive_depth.setText(maxDepth + " " + deU + "\nMax Depth");
            holder.tv_average_dive_depth.setText(avgDepth + " " + deU + "\nAvg Depth");
            holder.tv_minimum_water_temperature.setText(minTemp + " " + temU + "\n MinTemp");
            holder.tv_avg_water_temperature.setText(journalDetail.getDuration() + "\n Dive Time");
        }

        holder.tv_dive_time.setText(journalDetail.getSendDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third argument is the position-derived dive number, not the adapter
                // position.
                mOnUIClickListener.onUIClick(view, journalDetail, diveNumber);
            }
        });
    }
}
