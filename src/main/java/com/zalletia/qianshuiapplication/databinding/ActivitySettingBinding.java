/*
 * Inflates or wraps the activity_setting layout and binds its LinearLayout root to seventeen child
 * views: six ConstraintLayouts, a Toolbar and ten TextViews. Callers obtain an instance through
 * inflate, which always ends in bind, or through bind on an already inflated view. bind searches
 * the tree once per child in declaration order and throws on the first absence. Once the object
 * exists, the public fields therefore never need null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private and exposed only via getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAbout;

  @NonNull
  public final ConstraintLayout clButtonProtocol;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clLanguage;

  @NonNull
  public final ConstraintLayout clOut;

  @NonNull
  public final ConstraintLayout clUnitStandard;

  /**
   * findViewById's result is cast to this type on assignment, so a framework Toolbar in the layout
   * would fail with ClassCastException in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvJumpArrow;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLanguageText;

  @NonNull
  public final TextView tvOut;

  @NonNull
  public final TextView tvSystemVersion;

  @NonNull
  public final TextView tvSystemVersionValue;

  @NonNull
  public final TextView tvUnitStandard;

  /**
   * Private so that instances come only from bind, after every child has been checked.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAbout, @NonNull ConstraintLayout clButtonProtocol,
      @NonNull ConstraintLayout clFeedback, @NonNull ConstraintLayout clLanguage,
      @NonNull ConstraintLayout clOut, @NonNull ConstraintLayout clUnitStandard,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvAbout,
      @NonNull TextView tvFeedback, @NonNull TextView tvJumpArrow, @NonNull TextView tvLanguage,
      @NonNull TextView tvLanguageText, @NonNull TextView tvOut, @NonNull TextView tvSystemVersion,
      @NonNull TextView tvSystemVersionValue, @NonNull TextView tvUnitStandard) {
    this.rootView = rootView;
    this.clAbout = clAbout;
    this.clButtonProtocol = clButtonProtocol;
    this.clFeedback = clFeedback;
    this.clLanguage = clLanguage;
    this.clOut = clOut;
    this.clUnitStandard = clUnitStandard;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAbout = tvAbout;
    this.tvFeedback = tvFeedback;
    this.tvJumpArrow = tvJumpArrow;
    this.tvLanguage = tvLanguage;
    this.tvLanguageText = tvLanguageText;
    this.tvOut = tvOut;
    this.tvSystemVersion = tvSystemVersion;
    this.tvSystemVersionValue = tvSystemVersionValue;
    this.tvUnitStandard = tvUnitStandard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the layout's root rather than the parent,
    // which bind relies on. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true flag with a null parent throws here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so leaving the block by break carries the ID of the
    // view that was missing.
    missingId: {
      id = R.id.cl_about;
      ConstraintLayout clAbout = rootView.findViewById(id);
      if (clAbout == null) {
        break missingId;
      }

      id = R.id.clButtonProtocol;
      ConstraintLayout clButtonProtocol = rootView.findViewById(id);
      if (clButtonProtocol == null) {
        break missingId;
      }

      id = R.id.cl_feedback;
      ConstraintLayout clFeedback = rootView.findViewById(id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.cl_language;
      ConstraintLayout clLanguage = rootView.findViewById(id);
      if (clLanguage == null) {
        break missingId;
      }

      id = R.id.cl_out;
      ConstraintLayout clOut = rootView.findViewById(id);
      if (clOut == null) {
        break missingId;
      }

      id = R.id.cl_unit_standard;
      ConstraintLayout clUnitStandard = rootView.findViewById(id);
      if (clUnitStandard == null) {
        break missingId;
      }

      // R.id.toolbar and R.id.toolbar_title are also looked up by the unit standard binding. IDs
      // are shared across layouts, but each lookup only searches inside this root.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_jump_arrow;
      TextView tvJumpArrow = rootView.findViewById(id);
      if (tvJumpArrow == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_language_text;
      TextView tvLanguageText = rootView.findViewById(id);
      if (tvLanguageText == null) {
        break missingId;
      }

      id = R.id.tv_out;
      TextView tvOut = rootView.findViewById(id);
      if (tvOut == null) {
        break missingId;
      }

      id = R.id.tv_system_version;
      TextView tvSystemVersion = rootView.findViewById(id);
      if (tvSystemVersion == null) {
        break missingId;
      }

      id = R.id.tv_system_version_value;
      TextView tvSystemVersionValue = rootView.findViewById(id);
      if (tvSystemVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_unit_standard;
      TextView tvUnitStandard = rootView.findViewById(id);
      if (tvUnitStandard == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, even when all seventeen children exist.
      return new ActivitySettingBinding((LinearLayout) rootView, clAbout, clButtonProtocol,
          clFeedback, clLanguage, clOut, clUnitStandard, toolbar, toolbarTitle, tvAbout, tvFeedback,
          tvJumpArrow, tvLanguage, tvLanguageText, tvOut, tvSystemVersion, tvSystemVersionValue,
          tvUnitStandard);
    }
    // If cl_about and clButtonProtocol exist but cl_feedback is absent, id equals R.id.cl_feedback
    // and the message names it. Only that first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
