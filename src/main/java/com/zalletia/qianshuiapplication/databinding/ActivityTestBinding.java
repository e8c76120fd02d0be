/*
 * Inflates or wraps the activity_test layout and holds its ConstraintLayout root with two
 * ImageViews and three TextViews. Both inflate overloads funnel into bind, which finds each child
 * in turn and throws naming the first one that is absent.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgN;

  @NonNull
  public final ImageView imgO;

  @NonNull
  public final TextView testTv;

  @NonNull
  public final TextView testTv1;

  @NonNull
  public final TextView testTv11;

  /**
   * Called only from bind, once all five children have been found.
   */
  private ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgN,
      @NonNull ImageView imgO, @NonNull TextView testTv, @NonNull TextView testTv1,
      @NonNull TextView testTv11) {
    this.rootView = rootView;
    this.imgN = imgN;
    this.imgO = imgO;
    this.testTv = testTv;
    this.testTv1 = testTv1;
    this.testTv11 = testTv11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root. The explicit
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first. A break exits with id naming the child just found missing, and
    // the code after the block builds the error from it.
    missingId: {
      id = R.id.img_n;
      ImageView imgN = rootView.findViewById(id);
      if (imgN == null) {
        break missingId;
      }

      id = R.id.img_o;
      ImageView imgO = rootView.findViewById(id);
      if (imgO == null) {
        break missingId;
      }

      id = R.id.test_tv;
      TextView testTv = rootView.findViewById(id);
      if (testTv == null) {
        break missingId;
      }

      id = R.id.test_tv1;
      TextView testTv1 = rootView.findViewById(id);
      if (testTv1 == null) {
        break missingId;
      }

      id = R.id.test_tv11;
      TextView testTv11 = rootView.findViewById(id);
      if (testTv11 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type in the layout would throw
      // ClassCastException.
      return new ActivityTestBinding((ConstraintLayout) rootView, imgN, imgO, testTv, testTv1,
          testTv11);
    }
    // With img_n and img_o present but test_tv missing, the message carries R.id.test_tv's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
