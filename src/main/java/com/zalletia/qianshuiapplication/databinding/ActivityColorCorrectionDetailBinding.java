/*
 * Holds typed references to the views of the color correction detail layout: a video player, a
 * loading view, a toolbar and its title, two operation bars, buttons, image buttons and a range
 * seek bar. A caller either inflates the layout, which then binds its root, or binds a root view
 * that already exists. bind looks up fourteen ids in a fixed order and either builds the object
 * from all of them or throws, naming the first id that was not found. The root must be a
 * ConstraintLayout, because bind casts it to that type.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.zalletia.qianshuiapplication.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ActivityColorCorrectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adjustRes;

  @NonNull
  public final TextView colorAdjustBtn;

  @NonNull
  public final ImageView colorCompareBtn;

  @NonNull
  public final TextView colorCorrectBtn;

  @NonNull
  public final ImageView colorDownload;

  @NonNull
  public final RangeSeekBar colorSeekbar;

  @NonNull
  public final TextView colorSeekbarCancel;

  @NonNull
  public final TextView colorSeekbarOk;

  /**
   * Typed as the library's standard player, so a subclass placed in the layout is reachable only
   * through this base type.
   */
  @NonNull
  public final StandardGSYVideoPlayer detailPlayer;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ConstraintLayout opBar;

  @NonNull
  public final ConstraintLayout opBarAdjust;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so every instance comes from bind and every field is known to be non-null.
   */
  private ActivityColorCorrectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adjustRes, @NonNull TextView colorAdjustBtn,
      @NonNull ImageView colorCompareBtn, @NonNull TextView colorCorrectBtn,
      @NonNull ImageView colorDownload, @NonNull RangeSeekBar colorSeekbar,
      @NonNull TextView colorSeekbarCancel, @NonNull TextView colorSeekbarOk,
      @NonNull StandardGSYVideoPlayer detailPlayer, @NonNull LinearLayout loadingView,
      @NonNull ConstraintLayout opBar, @NonNull ConstraintLayout opBarAdjust,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.adjustRes = adjustRes;
    this.colorAdjustBtn = colorAdjustBtn;
    this.colorCompareBtn = colorCompareBtn;
    this.colorCorrectBtn = colorCorrectBtn;
    this.colorDownload = colorDownload;
    this.colorSeekbar = colorSeekbar;
    this.colorSeekbarCancel = colorSeekbarCancel;
    this.colorSeekbarOk = colorSeekbarOk;
    this.detailPlayer = detailPlayer;
    this.loadingView = loadingView;
    this.opBar = opBar;
    this.opBarAdjust = opBarAdjust;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityColorCorrectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorCorrectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, is returned and passed
    // to bind; when attachToParent is true the parent must be non-null, because it is then added
    // by hand.
    View root = inflater.inflate(R.layout.activity_color_correction_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root, such as a layout included in another screen, as long as
   * every id below is present under it.
   */
  @NonNull
  public static ActivityColorCorrectionDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw below, with id still holding the failing
    // lookup; for example, if only color_download is absent, four lookups succeed, id is
    // R.id.color_download and the message names that id.
    missingId: {
      id = R.id.adjust_res;
      ImageView adjustRes = rootView.findViewById(id);
      if (adjustRes == null) {
        break missingId;
      }

      id = R.id.color_adjust_btn;
      TextView colorAdjustBtn = rootView.findViewById(id);
      if (colorAdjustBtn == null) {
        break missingId;
      }

      id = R.id.color_compare_btn;
      ImageView colorCompareBtn = rootView.findViewById(id);
      if (colorCompareBtn == null) {
        break missingId;
      }

      id = R.id.color_correct_btn;
      TextView colorCorrectBtn = rootView.findViewById(id);
      if (colorCorrectBtn == null) {
        break missingId;
      }

      id = R.id.color_download;
      ImageView colorDownload = rootView.findViewById(id);
      if (colorDownload == null) {
        break missingId;
      }

      id = R.id.color_seekbar;
      RangeSeekBar colorSeekbar = rootView.findViewById(id);
      if (colorSeekbar == null) {
        break missingId;
      }

      id = R.id.color_seekbar_cancel;
      TextView colorSeekbarCancel = rootView.findViewById(id);
      if (colorSeekbarCancel == null) {
        break missingId;
      }

      id = R.id.color_seekbar_ok;
      TextView colorSeekbarOk = rootView.findViewById(id);
      if (colorSeekbarOk == null) {
        break missingId;
      }

      id = R.id.detail_player;
      StandardGSYVideoPlayer detailPlayer = rootView.findViewById(id);
      if (detailPlayer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.op_bar;
      ConstraintLayout opBar = rootView.findViewById(id);
      if (opBar == null) {
        break missingId;
      }

      id = R.id.op_bar_adjust;
      ConstraintLayout opBarAdjust = rootView.findViewById(id);
      if (opBarAdjust == null) {
        break missingId;
      }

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

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityColorCorrectionDetailBinding((ConstraintLayout) rootView, adjustRes,
          colorAdjustBtn, colorCompareBtn, colorCorrectBtn, colorDownload, colorSeekbar,
          colorSeekbarCancel, colorSeekbarOk, detailPlayer, loadingView, opBar, opBarAdjust,
          toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
