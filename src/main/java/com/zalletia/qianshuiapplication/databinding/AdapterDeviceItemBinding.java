/*
 * Holds typed references to the four views of the adapter_device_item row: a split line, an image
 * view and two text views. A binding is built by inflate, which always ends in bind, or by calling
 * bind on a view tree that already exists. bind looks each view up once and throws with the first
 * missing ID's name, so a returned binding has every field non-null.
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

import com.zalletia.qianshuiapplication.R;

public final class AdapterDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomSplitLine;

  @NonNull
  public final ImageView nameModify;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceState;

  private AdapterDeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSplitLine, @NonNull ImageView nameModify,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceState) {
    this.rootView = rootView;
    this.bottomSplitLine = bottomSplitLine;
    this.nameModify = nameModify;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceState = tvDeviceState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height are not applied as LayoutParams
    // until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the addView below does it, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDeviceItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      id = R.id.bottomSplitLine;
      // bottomSplitLine is looked up as a plain View, so any widget class registered under that ID
      // passes.
      View bottomSplitLine = rootView.findViewById(id);
      if (bottomSplitLine == null) {
        break missingId;
      }

      id = R.id.nameModify;
      // A view under nameModify that is not an ImageView throws ClassCastException at this
      // assignment instead of reaching the null check.
      ImageView nameModify = rootView.findViewById(id);
      if (nameModify == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvDeviceState;
      TextView tvDeviceState = rootView.findViewById(id);
      if (tvDeviceState == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's top element is a LinearLayout.
      return new AdapterDeviceItemBinding((LinearLayout) rootView, bottomSplitLine, nameModify,
          tvDeviceName, tvDeviceState);
    }
    // Lookups run in field order, so if both nameModify and tvDeviceName were absent, only
    // nameModify would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
