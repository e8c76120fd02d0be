/*
 * Inflates or wraps the activity_preview layout and exposes its RelativeLayout root plus thirteen
 * named children as final, non-null fields. Callers use either inflate overload, which calls bind,
 * or call bind directly on a view already inflated from that layout. bind resolves the children in
 * a fixed order and stops at the first absent one, so an instance exists only when all thirteen
 * were found.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zalletia.qianshuiapplication.R;

public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backView;

  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final LinearLayout delView;

  @NonNull
  public final TextView electricTv;

  @NonNull
  public final ImageView focusImg;

  @NonNull
  public final TextView focusTv;

  @NonNull
  public final LinearLayout mode1View;

  @NonNull
  public final LinearLayout mode2View;

  @NonNull
  public final ImageView mode3Img;

  @NonNull
  public final TextView mode3Tv;

  @NonNull
  public final LinearLayout mode3View;

  @NonNull
  public final LinearLayout rightView;

  /**
   * A classic androidx ViewPager, not the ViewPager2 used by the main screen binding.
   */
  @NonNull
  public final ViewPager viewpager;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument is ever
   * null.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backView,
      @NonNull ImageView batteryImg, @NonNull LinearLayout delView, @NonNull TextView electricTv,
      @NonNull ImageView focusImg, @NonNull TextView focusTv, @NonNull LinearLayout mode1View,
      @NonNull LinearLayout mode2View, @NonNull ImageView mode3Img, @NonNull TextView mode3Tv,
      @NonNull LinearLayout mode3View, @NonNull LinearLayout rightView,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.backView = backView;
    this.batteryImg = batteryImg;
    this.delView = delView;
    this.electricTv = electricTv;
    this.focusImg = focusImg;
    this.focusTv = focusTv;
    this.mode1View = mode1View;
    this.mode2View = mode2View;
    this.mode3Img = mode3Img;
    this.mode3Tv = mode3Tv;
    this.mode3View = mode3View;
    this.rightView = rightView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false for attachToParent, so the parent only yields layout params.
    // The addView below does the attaching, and it throws if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces nested ifs. Each lookup writes id first, so a break leaves id set
    // to the view that was not found.
    missingId: {
      id = R.id.back_view;
      LinearLayout backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.battery_img;
      ImageView batteryImg = rootView.findViewById(id);
      if (batteryImg == null) {
        break missingId;
      }

      id = R.id.del_view;
      LinearLayout delView = rootView.findViewById(id);
      if (delView == null) {
        break missingId;
      }

      id = R.id.electric_tv;
      TextView electricTv = rootView.findViewById(id);
      if (electricTv == null) {
        break missingId;
      }

      id = R.id.focus_img;
      ImageView focusImg = rootView.findViewById(id);
      if (focusImg == null) {
        break missingId;
      }

      id = R.id.focus_tv;
      TextView focusTv = rootView.findViewById(id);
      if (focusTv == null) {
        break missingId;
      }

      id = R.id.mode1_view;
      LinearLayout mode1View = rootView.findViewById(id);
      if (mode1View == null) {
        break missingId;
      }

      id = R.id.mode2_view;
      LinearLayout mode2View = rootView.findViewById(id);
      if (mode2View == null) {
        break missingId;
      }

      id = R.id.mode3_img;
      ImageView mode3Img = rootView.findViewById(id);
      if (mode3Img == null) {
        break missingId;
      }

      id = R.id.mode3_tv;
      TextView mode3Tv = rootView.findViewById(id);
      if (mode3Tv == null) {
        break missingId;
      }

      id = R.id.mode3_view;
      LinearLayout mode3View = rootView.findViewById(id);
      if (mode3View == null) {
        break missingId;
      }

      id = R.id.right_view;
      LinearLayout rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a RelativeLayout,
      // even when all children were found.
      return new ActivityPreviewBinding((RelativeLayout) rootView, backView, batteryImg, delView,
          electricTv, focusImg, focusTv, mode1View, mode2View, mode3Img, mode3Tv, mode3View,
          rightView, viewpager);
    }
    // For example, with back_view present but battery_img absent, id equals R.id.battery_img here.
    // The message then ends with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
