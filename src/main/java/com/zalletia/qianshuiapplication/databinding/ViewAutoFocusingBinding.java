/*
 * Gives typed access to the view_auto_focusing layout: a LinearLayout root holding a
 * VerticalRangeSeekBar from the jaygoo widget library, two ImageViews and a TextView. inflate
 * creates the tree and hands it to bind, which resolves the four children by ID. bind either
 * returns a binding with every field set or throws NullPointerException naming the first missing
 * ID.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.zalletia.qianshuiapplication.R;

public final class ViewAutoFocusingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalRangeSeekBar focusSeekbar;

  @NonNull
  public final ImageView ivSeekbarAdd;

  @NonNull
  public final ImageView ivSeekbarReduce;

  @NonNull
  public final TextView titleTv;

  private ViewAutoFocusingBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalRangeSeekBar focusSeekbar, @NonNull ImageView ivSeekbarAdd,
      @NonNull ImageView ivSeekbarReduce, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.focusSeekbar = focusSeekbar;
    this.ivSeekbarAdd = ivSeekbarAdd;
    this.ivSeekbarReduce = ivSeekbarReduce;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoFocusingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoFocusingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent only provides layout parameters;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_auto_focusing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoFocusingBinding bind(@NonNull View rootView) {
    int id;
    // The seek bar is resolved first, then the add and reduce images, then the title. id is
    // updated before each search, so a break reports the view being sought.
    missingId: {
      id = R.id.focus_seekbar;
      // findViewById matches on ID only, so a view with focus_seekbar that is not a
      // VerticalRangeSeekBar makes this cast throw ClassCastException rather than the
      // NullPointerException below.
      VerticalRangeSeekBar focusSeekbar = (VerticalRangeSeekBar) rootView.findViewById(id);
      if (focusSeekbar == null) {
        break missingId;
      }

      id = R.id.iv_seekbar_add;
      ImageView ivSeekbarAdd = (ImageView) rootView.findViewById(id);
      if (ivSeekbarAdd == null) {
        break missingId;
      }

      id = R.id.iv_seekbar_reduce;
      ImageView ivSeekbarReduce = (ImageView) rootView.findViewById(id);
      if (ivSeekbarReduce == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ViewAutoFocusingBinding((LinearLayout) rootView, focusSeekbar, ivSeekbarAdd,
          ivSeekbarReduce, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
