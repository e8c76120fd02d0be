/*
 * Holds typed references to the views of the compass screen layout: twenty views, mostly text
 * fields plus images and linear layouts, under a RelativeLayout root. A caller either inflates the
 * layout, which then binds its root, or binds a root view that already exists. bind looks up each
 * id in a fixed order and either builds the object from all twenty or throws, naming the first id
 * that was not found. Fields are public and final, so a caller reads views straight from the
 * binding and can never swap them.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;

public final class ActivityCompassBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot, kept private so callers reach it only through that
   * method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView averageTv;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final ImageView compassImg;

  @NonNull
  public final TextView decompressionTimeTv;

  @NonNull
  public final ImageView dianliangImg;

  @NonNull
  public final TextView dianliangTv;

  @NonNull
  public final LinearLayout dianliangView;

  @NonNull
  public final TextView directionTv;

  /**
   * The field type follows the view class in the layout, not the name: this one is a LinearLayout,
   * so text cannot be set on it directly.
   */
  @NonNull
  public final LinearLayout dqsdTv;

  @NonNull
  public final TextView electricTv;

  @NonNull
  public final TextView maxshenduTv;

  @NonNull
  public final LinearLayout mtimeView;

  @NonNull
  public final TextView qianshuiTv;

  @NonNull
  public final TextView qianshuitiemTv;

  @NonNull
  public final TextView shenduTv;

  @NonNull
  public final TextView temperatureTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView topTv;

  @NonNull
  public final TextView upTv;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is why each
   * field can be marked non-null.
   */
  private ActivityCompassBinding(@NonNull RelativeLayout rootView, @NonNull TextView averageTv,
      @NonNull ImageView backView, @NonNull ImageView batteryImg, @NonNull ImageView compassImg,
      @NonNull TextView decompressionTimeTv, @NonNull ImageView dianliangImg,
      @NonNull TextView dianliangTv, @NonNull LinearLayout dianliangView,
      @NonNull TextView directionTv, @NonNull LinearLayout dqsdTv, @NonNull TextView electricTv,
      @NonNull TextView maxshenduTv, @NonNull LinearLayout mtimeView, @NonNull TextView qianshuiTv,
      @NonNull TextView qianshuitiemTv, @NonNull TextView shenduTv,
      @NonNull TextView temperatureTv, @NonNull TextView timeTv, @NonNull TextView topTv,
      @NonNull TextView upTv) {
    this.rootView = rootView;
    this.averageTv = averageTv;
    this.backView = backView;
    this.batteryImg = batteryImg;
    this.compassImg = compassImg;
    this.decompressionTimeTv = decompressionTimeTv;
    this.dianliangImg = dianliangImg;
    this.dianliangTv = dianliangTv;
    this.dianliangView = dianliangView;
    this.directionTv = directionTv;
    this.dqsdTv = dqsdTv;
    this.electricTv = electricTv;
    this.maxshenduTv = maxshenduTv;
    this.mtimeView = mtimeView;
    this.qianshuiTv = qianshuiTv;
    this.qianshuitiemTv = qianshuitiemTv;
    this.shenduTv = shenduTv;
    this.temperatureTv = temperatureTv;
    this.timeTv = timeTv;
    this.topTv = topTv;
    this.upTv = upTv;
  }

  /**
   * Returns the RelativeLayout type rather than View, so callers can use it as a layout without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so the layout root is what gets bound;
    // attachToParent true with a null parent is not allowed, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as long as all twenty ids are present somewhere under it;
   * findViewById searches the whole subtree, not only direct children.
   */
  @NonNull
  public static ActivityCompassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break skips the return and falls through to the throw, with id holding the lookup that
    // failed; for example, if only direction_tv is absent, the first eight lookups succeed and the
    // message names direction_tv.
    missingId: {
      id = R.id.average_tv;
      TextView averageTv = rootView.findViewById(id);
      if (averageTv == null) {
        break missingId;
      }

      id = R.id.back_view;
      ImageView backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.battery_img;
      ImageView batteryImg = rootView.findViewById(id);
      if (batteryImg == null) {
        break missingId;
      }

      id = R.id.compass_img;
      ImageView compassImg = rootView.findViewById(id);
      if (compassImg == null) {
        break missingId;
      }

      // The id keeps its mixed case, so the generated field name is built from
      // decompressionTime_tv.
      id = R.id.decompressionTime_tv;
      TextView decompressionTimeTv = rootView.findViewById(id);
      if (decompressionTimeTv == null) {
        break missingId;
      }

      id = R.id.dianliang_img;
      ImageView dianliangImg = rootView.findViewById(id);
      if (dianliangImg == null) {
        break missingId;
      }

      id = R.id.dianliang_tv;
      TextView dianliangTv = rootView.findViewById(id);
      if (dianliangTv == null) {
        break missingId;
      }

      id = R.id.dianliang_view;
      LinearLayout dianliangView = rootView.findViewById(id);
      if (dianliangView == null) {
        break missingId;
      }

      id = R.id.direction_tv;
      TextView directionTv = rootView.findViewById(id);
      if (directionTv == null) {
        break missingId;
      }

      // The id ends in _tv yet the view found is cast to a LinearLayout, so the layout must
      // declare a LinearLayout with this id.
      id = R.id.dqsd_tv;
      LinearLayout dqsdTv = rootView.findViewById(id);
      if (dqsdTv == null) {
        break missingId;
      }

      id = R.id.electric_tv;
      TextView electricTv = rootView.findViewById(id);
      if (electricTv == null) {
        break missingId;
      }

      id = R.id.maxshendu_tv;
      TextView maxshenduTv = rootView.findViewById(id);
      if (maxshenduTv == null) {
        break missingId;
      }

      id = R.id.mtime_view;
      LinearLayout mtimeView = rootView.findViewById(id);
      if (mtimeView == null) {
        break missingId;
      }

      id = R.id.qianshui_tv;
      TextView qianshuiTv = rootView.findViewById(id);
      if (qianshuiTv == null) {
        break missingId;
      }

      id = R.id.qianshuitiem_tv;
      TextView qianshuitiemTv = rootView.findViewById(id);
      if (qianshuitiemTv == null) {
        break missingId;
      }

      id = R.id.shendu_tv;
      TextView shenduTv = rootView.findViewById(id);
      if (shenduTv == null) {
        break missingId;
      }

      id = R.id.temperature_tv;
      TextView temperatureTv = rootView.findViewById(id);
      if (temperatureTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.top_tv;
      TextView topTv = rootView.findViewById(id);
      if (topTv == null) {
        break missingId;
      }

      id = R.id.up_tv;
      TextView upTv = rootView.findViewById(id);
      if (upTv == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityCompassBinding((RelativeLayout) rootView, averageTv, backView, batteryImg,
          compassImg, decompressionTimeTv, dianliangImg, dianliangTv, dianliangView, directionTv,
          dqsdTv, electricTv, maxshenduTv, mtimeView, qianshuiTv, qianshuitiemTv, shenduTv,
          temperatureTv, timeTv, topTv, upTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
