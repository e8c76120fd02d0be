/*
 * Wraps the launch layout, exposing only its LinearLayout root; no child views are looked up.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;

import java.util.Objects;

public final class LaunchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LaunchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchBinding bind(@NonNull View rootView) {
    // With no child IDs to check, bind only rejects a null root, throwing NullPointerException
    // with message "rootView". It then casts the root, which throws ClassCastException if it is
    // not a LinearLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new LaunchBinding((LinearLayout) rootView);
  }
}
