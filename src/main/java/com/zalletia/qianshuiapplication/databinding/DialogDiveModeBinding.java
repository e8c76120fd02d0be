/*
 * Binds the dialog_dive_mode layout, a LinearLayout whose only required child is a
 * SmartMaterialSpinner. inflate creates the tree and hands it to bind, while bind alone can wrap a
 * tree the caller already has. Either way the spinner is resolved once and kept as a final field.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.zalletia.qianshuiapplication.R;

public final class DialogDiveModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartMaterialSpinner spMode;

  private DialogDiveModeBinding(@NonNull LinearLayout rootView,
      @NonNull SmartMaterialSpinner spMode) {
    this.rootView = rootView;
    this.spMode = spMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiveModeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no container LayoutParams applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiveModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dive_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiveModeBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      id = R.id.sp_mode;
      // With a single lookup, any failure here names sp_mode. A view of another class under that
      // ID throws ClassCastException instead of reaching the null check.
      SmartMaterialSpinner spMode = rootView.findViewById(id);
      if (spMode == null) {
        break missingId;
      }

      // The root cast fails unless the layout's top element is a LinearLayout.
      return new DialogDiveModeBinding((LinearLayout) rootView, spMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
