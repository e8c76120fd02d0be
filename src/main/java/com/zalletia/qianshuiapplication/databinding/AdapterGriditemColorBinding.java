/*
 * Wraps the adapter_griditem_color layout, whose ConstraintLayout root holds an image, a text view
 * and a nested ConstraintLayout. Both inflate overloads funnel into bind, which resolves the three
 * children by ID and keeps them as final fields beside the root. A missing child stops bind at
 * once with a NullPointerException naming that ID.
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

public final class AdapterGriditemColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ConstraintLayout videoTag;

  private AdapterGriditemColorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView videoDuration, @NonNull ConstraintLayout videoTag) {
    this.rootView = rootView;
    this.image = image;
    this.videoDuration = videoDuration;
    this.videoTag = videoTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGriditemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGriditemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams here; attachment happens solely through the addView below,
    // which needs parent non-null.
    View root = inflater.inflate(R.layout.adapter_griditem_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGriditemColorBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // The first lookup sets id before anything can fail, so the throw after the block always has
      // a defined ID to name.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_tag;
      // videoTag must be a ConstraintLayout. A view of another class under video_tag fails with
      // ClassCastException here rather than being reported as missing.
      ConstraintLayout videoTag = rootView.findViewById(id);
      if (videoTag == null) {
        break missingId;
      }

      // Casting rootView requires the inflated or supplied root to be a ConstraintLayout.
      return new AdapterGriditemColorBinding((ConstraintLayout) rootView, image, videoDuration,
          videoTag);
    }
    // getResourceName turns the integer ID into a readable name for the message. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
