/*
 * Binds the item_journal layout, a LinearLayout root with seven required TextView children.
 * inflate turns R.layout.item_journal into a view tree and calls bind, and bind can also be called
 * on a tree inflated elsewhere. bind resolves the seven views in a fixed order, returning a
 * binding only when all exist and otherwise throwing with the name of the first absent ID.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;

public final class ItemJournalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All seven fields are TextViews. bind enforces the class through the assignment cast, not
   * through the null check.
   */
  @NonNull
  public final TextView tvAverageDiveDepth;

  @NonNull
  public final TextView tvAvgWaterTemperature;

  @NonNull
  public final TextView tvDiveFrequency;

  @NonNull
  public final TextView tvDiveTime;

  @NonNull
  public final TextView tvDiveType;

  @NonNull
  public final TextView tvMaxDiveDepth;

  @NonNull
  public final TextView tvMinimumWaterTemperature;

  /**
   * The constructor is private and is reached only from bind once every lookup has returned a
   * view.
   */
  private ItemJournalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAverageDiveDepth,
      @NonNull TextView tvAvgWaterTemperature, @NonNull TextView tvDiveFrequency,
      @NonNull TextView tvDiveTime, @NonNull TextView tvDiveType, @NonNull TextView tvMaxDiveDepth,
      @NonNull TextView tvMinimumWaterTemperature) {
    this.rootView = rootView;
    this.tvAverageDiveDepth = tvAverageDiveDepth;
    this.tvAvgWaterTemperature = tvAvgWaterTemperature;
    this.tvDiveFrequency = tvDiveFrequency;
    this.tvDiveTime = tvDiveTime;
    this.tvDiveType = tvDiveType;
    this.tvMaxDiveDepth = tvMaxDiveDepth;
    this.tvMinimumWaterTemperature = tvMinimumWaterTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJournalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJournalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When attachToParent is true, the addView
    // below attaches the root, and parent must be non-null.
    View root = inflater.inflate(R.layout.item_journal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJournalBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // The first ID assignment happens before any lookup, so every break leaves id naming the
      // failing view.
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

      id = R.id.tv_dive_time;
      TextView tvDiveTime = rootView.findViewById(id);
      if (tvDiveTime == null) {
        break missingId;
      }

      id = R.id.tv_dive_type;
      TextView tvDiveType = rootView.findViewById(id);
      if (tvDiveType == null) {
        break missingId;
      }

      id = R.id.tv_max_dive_depth;
      TextView tvMaxDiveDepth = rootView.findViewById(id);
      if (tvMaxDiveDepth == null) {
        break missingId;
      }

      // This is the last check; failing here means the six views before it were all found.
      id = R.id.tv_minimum_water_temperature;
      TextView tvMinimumWaterTemperature = rootView.findViewById(id);
      if (tvMinimumWaterTemperature == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ItemJournalBinding((LinearLayout) rootView, tvAverageDiveDepth,
          tvAvgWaterTemperature, tvDiveFrequency, tvDiveTime, tvDiveType, tvMaxDiveDepth,
          tvMinimumWaterTemperature);
    }
    // For a missing tv_dive_type, id is R.id.tv_dive_type, and the exception message ends with
    // that resource's full name in package:id/tv_dive_type form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
