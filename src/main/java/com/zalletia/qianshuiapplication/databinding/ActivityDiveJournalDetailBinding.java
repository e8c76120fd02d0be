/*
 * Holds typed references to the views of the activity_dive_journal_detail layout, whose root is a
 * LinearLayout. An instance comes from inflate, which builds the layout and passes its root to
 * bind, or from bind directly on a view tree built elsewhere. bind looks up each of the 25 child
 * views by id in a fixed order and calls the constructor only after every lookup succeeds, so no
 * public field of a returned instance is null. When a lookup fails, no instance is made and a
 * NullPointerException names the first missing id.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.zalletia.qianshuiapplication.R;

public final class ActivityDiveJournalDetailBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reachable only through getRoot so callers can display or
   * attach the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvDetailBottom;

  @NonNull
  public final CardView cvDetailTop;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout llDetailChart;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView shareMaxDepth;

  @NonNull
  public final ScrollView svJournalDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarShare;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvAverageDiveDepth;

  @NonNull
  public final TextView tvAvgWaterTemperature;

  @NonNull
  public final TextView tvDiveFrequency;

  @NonNull
  public final TextView tvDiveType;

  @NonNull
  public final TextView tvEnterDate;

  @NonNull
  public final TextView tvEnterTime;

  @NonNull
  public final TextView tvMaxDiveDepth;

  @NonNull
  public final TextView tvMinimumWaterTemperature;

  @NonNull
  public final TextView tvOutTime;

  @NonNull
  public final TextView tvTrend;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  /**
   * Private, so the only way in is bind, which has already checked every argument for null; the
   * constructor stores the references and does no lookups of its own.
   */
  private ActivityDiveJournalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvDetailBottom, @NonNull CardView cvDetailTop, @NonNull LineChart lineChart,
      @NonNull LinearLayout llDetailChart, @NonNull LinearLayout llShare,
      @NonNull TextView shareMaxDepth, @NonNull ScrollView svJournalDetail, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarShare, @NonNull TextView toolbarTitle, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvAverageDiveDepth,
      @NonNull TextView tvAvgWaterTemperature, @NonNull TextView tvDiveFrequency,
      @NonNull TextView tvDiveType, @NonNull TextView tvEnterDate, @NonNull TextView tvEnterTime,
      @NonNull TextView tvMaxDiveDepth, @NonNull TextView tvMinimumWaterTemperature,
      @NonNull TextView tvOutTime, @NonNull TextView tvTrend, @NonNull View v1, @NonNull View v2) {
    this.rootView = rootView;
    this.cvDetailBottom = cvDetailBottom;
    this.cvDetailTop = cvDetailTop;
    this.lineChart = lineChart;
    this.llDetailChart = llDetailChart;
    this.llShare = llShare;
    this.shareMaxDepth = shareMaxDepth;
    this.svJournalDetail = svJournalDetail;
    this.toolbar = toolbar;
    this.toolbarShare = toolbarShare;
    this.toolbarTitle = toolbarTitle;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvAverageDiveDepth = tvAverageDiveDepth;
    this.tvAvgWaterTemperature = tvAvgWaterTemperature;
    this.tvDiveFrequency = tvDiveFrequency;
    this.tvDiveType = tvDiveType;
    this.tvEnterDate = tvEnterDate;
    this.tvEnterTime = tvEnterTime;
    this.tvMaxDiveDepth = tvMaxDiveDepth;
    this.tvMinimumWaterTemperature = tvMinimumWaterTemperature;
    this.tvOutTime = tvOutTime;
    this.tvTrend = tvTrend;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityDiveJournalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static ActivityDiveJournalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent while returning the layout root itself; attaching through that flag would return
    // parent instead, which is not the view bind expects.
    View root = inflater.inflate(R.layout.activity_dive_journal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a layout with a missing view still throws even
    // though its root is already in parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains every required id; findViewById also matches
   * rootView itself and, when an id repeats, returns the first match in its traversal.
   */
  @NonNull
  public static ActivityDiveJournalDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so whichever break fires, id holds the id that
    // failed; for example, if tv1 and tvTrend are both absent, the break after R.id.tv1 fires
    // first and only tv1 is reported.
    missingId: {
      id = R.id.cv_detail_bottom;
      CardView cvDetailBottom = rootView.findViewById(id);
      if (cvDetailBottom == null) {
        break missingId;
      }

      id = R.id.cv_detail_top;
      CardView cvDetailTop = rootView.findViewById(id);
      if (cvDetailTop == null) {
        break missingId;
      }

      // lineChart is the chart widget from the imported charting library; here it is only checked
      // for presence, not configured.
      id = R.id.lineChart;
      LineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ll_detail_chart;
      LinearLayout llDetailChart = rootView.findViewById(id);
      if (llDetailChart == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.share_max_depth;
      TextView shareMaxDepth = rootView.findViewById(id);
      if (shareMaxDepth == null) {
        break missingId;
      }

      id = R.id.sv_journal_detail;
      ScrollView svJournalDetail = rootView.findViewById(id);
      if (svJournalDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_share;
      ImageView toolbarShare = rootView.findViewById(id);
      if (toolbarShare == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_average_dive_depth;
      TextView tvAverageDiveDepth = rootView.findViewById(id);
      if (tvAverageDiveDepth == null) {
        break missingId;
      }

      id = R.id.tv_avg_water_temperature;
      TextView tvAvgWaterTemperature = rootView.findViewById(id);
      if (tvAvgWaterTemperature == null) {
        break missingId;
      }

      id = R.id.tv_dive_frequency;
      TextView tvDiveFrequency = rootView.findViewById(id);
      if (tvDiveFrequency == null) {
        break missingId;
      }

      id = R.id.tv_dive_type;
      TextView tvDiveType = rootView.findViewById(id);
      if (tvDiveType == null) {
        break missingId;
      }

      id = R.id.tv_enter_date;
      TextView tvEnterDate = rootView.findViewById(id);
      if (tvEnterDate == null) {
        break missingId;
      }

      id = R.id.tv_enter_time;
      TextView tvEnterTime = rootView.findViewById(id);
      if (tvEnterTime == null) {
        break missingId;
      }

      id = R.id.tv_max_dive_depth;
      TextView tvMaxDiveDepth = rootView.findViewById(id);
      if (tvMaxDiveDepth == null) {
        break missingId;
      }

      id = R.id.tv_minimum_water_temperature;
      TextView tvMinimumWaterTemperature = rootView.findViewById(id);
      if (tvMinimumWaterTemperature == null) {
        break missingId;
      }

      id = R.id.tv_out_time;
      TextView tvOutTime = rootView.findViewById(id);
      if (tvOutTime == null) {
        break missingId;
      }

      id = R.id.tv_trend;
      TextView tvTrend = rootView.findViewById(id);
      if (tvTrend == null) {
        break missingId;
      }

      // v1 and v2 are typed as plain View, so any widget carrying these ids satisfies the lookup.
      id = R.id.v1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeed; the cast to LinearLayout comes last, so a root
      // of another type throws ClassCastException only after every child was found.
      return new ActivityDiveJournalDetailBinding((LinearLayout) rootView, cvDetailBottom,
          cvDetailTop, lineChart, llDetailChart, llShare, shareMaxDepth, svJournalDetail, toolbar,
          toolbarShare, toolbarTitle, tv1, tv2, tv3, tvAverageDiveDepth, tvAvgWaterTemperature,
          tvDiveFrequency, tvDiveType, tvEnterDate, tvEnterTime, tvMaxDiveDepth,
          tvMinimumWaterTemperature, tvOutTime, tvTrend, v1, v2);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, such as one ending in id/tv_trend when tvTrend is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
