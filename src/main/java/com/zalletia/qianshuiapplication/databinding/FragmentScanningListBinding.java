/*
 * Binds the fragment_scanning_list layout: a LinearLayout root holding a RecyclerView and a text
 * view. Both inflate overloads end in bind, which finds the two children, checks each for null in
 * turn and keeps them as final fields. A binding's holder can therefore use both without further
 * checks.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;

public final class FragmentScanningListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final TextView tvButtonClose;

  private FragmentScanningListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRecyclerView, @NonNull TextView tvButtonClose) {
    this.rootView = rootView;
    this.rvRecyclerView = rvRecyclerView;
    this.tvButtonClose = tvButtonClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanningListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanningListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for LayoutParams only. Attachment happens in the addView below,
    // which needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_scanning_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanningListBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      id = R.id.rvRecyclerView;
      // A view under rvRecyclerView that is not a RecyclerView throws ClassCastException here
      // rather than being reported as missing.
      RecyclerView rvRecyclerView = rootView.findViewById(id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      // This is reached only after rvRecyclerView was found, so a failure from this point names
      // tvButtonClose.
      id = R.id.tvButtonClose;
      TextView tvButtonClose = rootView.findViewById(id);
      if (tvButtonClose == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new FragmentScanningListBinding((LinearLayout) rootView, rvRecyclerView, tvButtonClose);
    }
    // getResourceName expands the failing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
