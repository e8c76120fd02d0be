/*
 * Wraps the item_language layout so callers get typed references to its root and four child views
 * instead of repeated lookups. Both inflate overloads end in bind, which finds each child by ID,
 * casts it, and throws if any is absent, so a returned instance always has every field set.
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

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivSel;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final View v1;

  private ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull ImageView ivSel, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull View v1) {
    this.rootView = rootView;
    // cl and rootView are the same object, because bind passes the cast root for both.
    this.cl = cl;
    this.ivSel = ivSel;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the parent supply layout parameters for the root, while the
    // addView below does the attaching. So attachToParent true needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break leaves the missing view's ID for the error
    // message. Lookups run in field order and only the first absent view is reported.
    missingId: {
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.id.iv_sel;
      ImageView ivSel = (ImageView) rootView.findViewById(id);
      if (ivSel == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = (TextView) rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      return new ItemLanguageBinding((ConstraintLayout) rootView, cl, ivSel, tv1, tv2, v1);
    }
    // For example, with no tv2 in the tree, id is R.id.tv2 and the message ends with its name in
    // package:id/tv2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
