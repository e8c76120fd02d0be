/*
 * Holds typed references to the views of the activity_language layout: a RecyclerView, a toolbar
 * and two toolbar TextViews under a LinearLayout root. inflate builds the layout and passes its
 * root to bind, which finds the four views by id and creates the instance only when all are
 * present.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSave;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarSave, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.rv = rv;
    this.toolbar = toolbar;
    this.toolbarSave = toolbarSave;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root, the view bind expects, while parent still sets
    // its layout params.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // rv is tried first; if it and toolbar_save are both missing, only rv is reported because the
    // block exits at the first break.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_save;
      TextView toolbarSave = rootView.findViewById(id);
      if (toolbarSave == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached once all four lookups succeed; the cast requires the root to be a LinearLayout.
      return new ActivityLanguageBinding((LinearLayout) rootView, rv, toolbar, toolbarSave,
          toolbarTitle);
    }
    // The numeric id is turned into its resource name so the NullPointerException message points
    // at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
