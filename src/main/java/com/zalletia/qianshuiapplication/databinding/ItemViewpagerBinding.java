/*
 * Gives typed access to the item_viewpager layout: a LinearLayout root holding a DiveVideoPlayer
 * and an ImageView. inflate builds the view tree and hands it to bind, which looks up both
 * children. bind fails with NullPointerException naming the first ID it cannot find, so callers
 * never get a half-filled binding.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.components.DiveVideoPlayer;

public final class ItemViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DiveVideoPlayer detailPlayer;

  @NonNull
  public final ImageView image;

  private ItemViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull DiveVideoPlayer detailPlayer, @NonNull ImageView image) {
    this.rootView = rootView;
    this.detailPlayer = detailPlayer;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent only supplies layout parameters. Attaching
    // happens below, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewpagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // detail_player is checked before image, so if both are absent the error names
      // detail_player.
      id = R.id.detail_player;
      DiveVideoPlayer detailPlayer = (DiveVideoPlayer) rootView.findViewById(id);
      if (detailPlayer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ItemViewpagerBinding((LinearLayout) rootView, detailPlayer, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
