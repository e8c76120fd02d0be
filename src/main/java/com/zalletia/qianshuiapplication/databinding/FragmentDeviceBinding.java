/*
 * Binds the fragment_device layout, a LinearLayout root with ten required children: a card, a
 * plain view, two text views, a guideline, a video view, three LinearLayout sections and one more
 * text view. inflate builds the tree from R.layout.fragment_device and passes it to bind, and bind
 * can also wrap a tree inflated elsewhere. bind looks the children up in a fixed order and stops
 * at the first one missing. A returned binding therefore has every field set, and its holder needs
 * no further findViewById calls.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cv;

  /**
   * This field is typed only as View, so any widget class under device_statusbar_view is accepted.
   */
  @NonNull
  public final View deviceStatusbarView;

  @NonNull
  public final TextView directionforuseTv;

  /**
   * Guideline is a ConstraintLayout helper view. bind requires one under R.id.guideline somewhere
   * below the LinearLayout root.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * The VideoView is only stored here; nothing in this class sets a source or starts playback.
   */
  @NonNull
  public final VideoView introVideo;

  @NonNull
  public final LinearLayout llBluetooth;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llScanning;

  @NonNull
  public final TextView tiaozhuanTv;

  @NonNull
  public final TextView txBluetooth;

  /**
   * The constructor is private, so instances come only from bind, which passes every argument
   * non-null.
   */
  private FragmentDeviceBinding(@NonNull LinearLayout rootView, @NonNull CardView cv,
      @NonNull View deviceStatusbarView, @NonNull TextView directionforuseTv,
      @NonNull Guideline guideline, @NonNull VideoView introVideo,
      @NonNull LinearLayout llBluetooth, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llScanning, @NonNull TextView tiaozhuanTv,
      @NonNull TextView txBluetooth) {
    this.rootView = rootView;
    this.cv = cv;
    this.deviceStatusbarView = deviceStatusbarView;
    this.directionforuseTv = directionforuseTv;
    this.guideline = guideline;
    this.introVideo = introVideo;
    this.llBluetooth = llBluetooth;
    this.llRecord = llRecord;
    this.llScanning = llScanning;
    this.tiaozhuanTv = tiaozhuanTv;
    this.txBluetooth = txBluetooth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument overload with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to addView, so attachToParent true with a null parent fails
    // there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      // Lookups follow this order. If cv and intro_video were both absent, the message would name
      // cv only.
      id = R.id.cv;
      CardView cv = rootView.findViewById(id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.device_statusbar_view;
      View deviceStatusbarView = rootView.findViewById(id);
      if (deviceStatusbarView == null) {
        break missingId;
      }

      id = R.id.directionforuse_tv;
      TextView directionforuseTv = rootView.findViewById(id);
      if (directionforuseTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.intro_video;
      // A view with this ID but another class throws ClassCastException at this assignment rather
      // than being treated as missing.
      VideoView introVideo = rootView.findViewById(id);
      if (introVideo == null) {
        break missingId;
      }

      id = R.id.ll_bluetooth;
      LinearLayout llBluetooth = rootView.findViewById(id);
      if (llBluetooth == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = rootView.findViewById(id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_scanning;
      LinearLayout llScanning = rootView.findViewById(id);
      if (llScanning == null) {
        break missingId;
      }

      id = R.id.tiaozhuan_tv;
      TextView tiaozhuanTv = rootView.findViewById(id);
      if (tiaozhuanTv == null) {
        break missingId;
      }

      id = R.id.tx_bluetooth;
      TextView txBluetooth = rootView.findViewById(id);
      if (txBluetooth == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new FragmentDeviceBinding((LinearLayout) rootView, cv, deviceStatusbarView,
          directionforuseTv, guideline, introVideo, llBluetooth, llRecord, llScanning, tiaozhuanTv,
          txBluetooth);
    }
    // id holds whichever ID failed, and getResourceName expands it to the package:id/name form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
