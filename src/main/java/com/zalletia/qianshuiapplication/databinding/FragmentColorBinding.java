/*
 * Binds the fragment_color layout, a ConstraintLayout root containing two ConstraintLayout
 * children found by the IDs color_image and color_video. The two inflate overloads both finish in
 * bind, which resolves the children in that order. bind either returns a binding with both set or
 * throws naming the first one absent.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;

public final class FragmentColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout colorImage;

  @NonNull
  public final ConstraintLayout colorVideo;

  private FragmentColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout colorImage, @NonNull ConstraintLayout colorVideo) {
    this.rootView = rootView;
    this.colorImage = colorImage;
    this.colorVideo = colorVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for it, yet attachment is left to the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      id = R.id.color_image;
      // Both children are typed as ConstraintLayout, so a different widget class under either ID
      // fails with ClassCastException at the assignment.
      ConstraintLayout colorImage = rootView.findViewById(id);
      if (colorImage == null) {
        break missingId;
      }

      // This is reached only after color_image was found, so a failure from here on names
      // color_video.
      id = R.id.color_video;
      ConstraintLayout colorVideo = rootView.findViewById(id);
      if (colorVideo == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentColorBinding((ConstraintLayout) rootView, colorImage, colorVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
