/*
 * Holds typed references to the views of the activity_video layout, so callers can reach them as
 * fields instead of searching by id. An instance comes from inflate, which inflates the layout and
 * then binds it, or from bind, which takes a hierarchy already inflated from that layout. bind
 * looks up each required id under the root in a fixed order. It stops at the first absent id and
 * throws a NullPointerException naming it, so an instance exists only when every field is filled.
 * One entry is kept as a nested ViewAutoFocusingBinding rather than as a view, and all fields are
 * final, so an instance does not change after bind returns.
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
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.otaliastudios.cameraview.CameraView;
import com.zalletia.qianshuiapplication.R;

/**
 * Meets the ViewBinding contract with the RelativeLayout at the top of the layout. The constructor
 * is private, so the static bind method is the only place where instances are built.
 */
public final class ActivityVideoBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot. bind casts its argument to
   * RelativeLayout before storing it here, so a root of any other class fails with
   * ClassCastException before an instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final ImageView batteryImg2;

  @NonNull
  public final ImageView batteryImg3;

  @NonNull
  public final ImageView batteryImg4;

  @NonNull
  public final TextView cameraTv;

  /**
   * The CameraView widget from the otaliastudios library, found under R.id.cameraView. It is a
   * separate field and id from previewView, which holds an androidx PreviewView, so the one layout
   * carries both widget classes.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final LinearLayout chooseView;

  /**
   * dianliangImg, dianliangLl and dianliangTv are an ImageView, a LinearLayout and a TextView
   * under ids sharing the dianliang_ prefix. bind finds each one from the root independently, so
   * whether the two leaf views actually sit inside dianliangLl is never checked here.
   */
  @NonNull
  public final ImageView dianliangImg;

  @NonNull
  public final LinearLayout dianliangLl;

  @NonNull
  public final TextView dianliangTv;

  @NonNull
  public final ImageView diveModeAddImg;

  @NonNull
  public final TextView diveModeAddTv;

  /**
   * Container under R.id.dive_mode_control_view. The five fields after it (Add, Back, Ok, Reduce,
   * Switch) use ids that extend this one with a suffix. Each is still looked up from the root, not
   * from this container, so their nesting is neither required nor verified by bind.
   */
  @NonNull
  public final LinearLayout diveModeControlView;

  @NonNull
  public final LinearLayout diveModeControlViewAdd;

  @NonNull
  public final LinearLayout diveModeControlViewBack;

  @NonNull
  public final LinearLayout diveModeControlViewOk;

  @NonNull
  public final LinearLayout diveModeControlViewReduce;

  @NonNull
  public final LinearLayout diveModeControlViewSwitch;

  @NonNull
  public final LinearLayout diveModeFrame;

  /**
   * diveModeOptionsFree, diveModeOptionsMode and diveModeOptionsScuba are LinearLayouts under the
   * dive_mode_options_ ids. diveModeOptionsModeValue between them is the only TextView of that
   * group.
   */
  @NonNull
  public final LinearLayout diveModeOptionsFree;

  @NonNull
  public final LinearLayout diveModeOptionsMode;

  @NonNull
  public final TextView diveModeOptionsModeValue;

  @NonNull
  public final LinearLayout diveModeOptionsScuba;

  @NonNull
  public final ImageView diveModeSwitchImg;

  @NonNull
  public final TextView diveModeSwitchTv;

  @NonNull
  public final LinearLayout downView;

  /**
   * electricTv through electricTv4 are four TextViews under electric_tv, electric_tv2,
   * electric_tv3 and electric_tv4. The first id has no digit suffix, so a loop that builds the ids
   * by number has to treat the first one as a special case.
   */
  @NonNull
  public final TextView electricTv;

  @NonNull
  public final TextView electricTv2;

  @NonNull
  public final TextView electricTv3;

  @NonNull
  public final TextView electricTv4;

  /**
   * A VerticalRangeSeekBar from the jaygoo library, found under R.id.focus_seekbar. The class
   * declared here must match the layout's, because bind assigns the generic findViewById result to
   * this exact type. ivSeekbarAdd and ivSeekbarReduce are separate ImageViews with ids of their
   * own.
   */
  @NonNull
  public final VerticalRangeSeekBar focusSeekbar;

  @NonNull
  public final ImageView guanbiImg;

  /**
   * Typed as plain View, so bind accepts a view of any class under R.id.hide_view. Callers get
   * only the View methods unless they add their own cast.
   */
  @NonNull
  public final View hideView;

  @NonNull
  public final ImageView iconImg;

  /**
   * item1 to item5 each come as an ImageView, a TextView and a LinearLayout under ids such as
   * item1_img, item1_tv and item1_view. These fifteen are separate fields, not an array, so code
   * that loops over them must collect them into a list itself.
   */
  @NonNull
  public final ImageView item1Img;

  @NonNull
  public final TextView item1Tv;

  @NonNull
  public final LinearLayout item1View;

  @NonNull
  public final ImageView item2Img;

  @NonNull
  public final TextView item2Tv;

  @NonNull
  public final LinearLayout item2View;

  @NonNull
  public final ImageView item3Img;

  @NonNull
  public final TextView item3Tv;

  @NonNull
  public final LinearLayout item3View;

  @NonNull
  public final ImageView item4Img;

  @NonNull
  public final TextView item4Tv;

  @NonNull
  public final LinearLayout item4View;

  @NonNull
  public final ImageView item5Img;

  @NonNull
  public final TextView item5Tv;

  @NonNull
  public final LinearLayout item5View;

  /**
   * ivMenuMove (an ImageView under iv_menu_move) and menuMove (a LinearLayout under menu_move) are
   * bound independently. Neither lookup depends on the other.
   */
  @NonNull
  public final ImageView ivMenuMove;

  @NonNull
  public final ImageView ivSeekbarAdd;

  @NonNull
  public final ImageView ivSeekbarReduce;

  @NonNull
  public final LinearLayout leftViewsFrame;

  @NonNull
  public final LinearLayout manualFocusView;

  @NonNull
  public final TextView maxshenduTv;

  @NonNull
  public final LinearLayout menuMove;

  /**
   * moreMenuItem1 to moreMenuItem5 each pair a LinearLayout under an _ll id with a TextView under
   * a _tv id. moreMenuLl, declared after them, is bound to the separate id R.id.more_menu_ll.
   */
  @NonNull
  public final LinearLayout moreMenuItem1Ll;

  @NonNull
  public final TextView moreMenuItem1Tv;

  @NonNull
  public final LinearLayout moreMenuItem2Ll;

  @NonNull
  public final TextView moreMenuItem2Tv;

  @NonNull
  public final LinearLayout moreMenuItem3Ll;

  @NonNull
  public final TextView moreMenuItem3Tv;

  @NonNull
  public final LinearLayout moreMenuItem4Ll;

  @NonNull
  public final TextView moreMenuItem4Tv;

  @NonNull
  public final LinearLayout moreMenuItem5Ll;

  @NonNull
  public final TextView moreMenuItem5Tv;

  @NonNull
  public final LinearLayout moreMenuLl;

  /**
   * A RecyclerView found under R.id.more_rcview. bind only looks it up and configures nothing on
   * it.
   */
  @NonNull
  public final RecyclerView moreRcview;

  @NonNull
  public final LinearLayout moreView;

  @NonNull
  public final LinearLayout morebackView;

  /**
   * Holds the ViewAutoFocusingBinding that bind builds from the view under R.id.moreseek_view, not
   * that view itself. Views inside it are reached through this object's own fields.
   */
  @NonNull
  public final ViewAutoFocusingBinding moreseekView;

  /**
   * The moreson fields cover add, affirm, auto, back and reduce entries plus the container
   * moresonView. The add and auto entries each add an ImageView and a TextView beside their
   * LinearLayout, while affirm, back and reduce are LinearLayouts alone.
   */
  @NonNull
  public final ImageView moresonAddImg;

  @NonNull
  public final TextView moresonAddTv;

  @NonNull
  public final LinearLayout moresonAddView;

  @NonNull
  public final LinearLayout moresonAffirmView;

  @NonNull
  public final ImageView moresonAutoImg;

  @NonNull
  public final TextView moresonAutoTv;

  @NonNull
  public final LinearLayout moresonAutoView;

  @NonNull
  public final LinearLayout moresonBackView;

  @NonNull
  public final LinearLayout moresonReduceView;

  @NonNull
  public final LinearLayout moresonView;

  @NonNull
  public final LinearLayout paizhaoView;

  @NonNull
  public final LinearLayout paizhaoViewLeft;

  /**
   * The androidx PreviewView under R.id.previewView. It is easy to confuse with previewView1,
   * which is a LinearLayout under a different id.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * The LinearLayout under R.id.preview_view, which is a separate resource from R.id.previewView.
   * The two fields differ in type, so passing one where the other's type is required fails to
   * compile.
   */
  @NonNull
  public final LinearLayout previewView1;

  @NonNull
  public final TextView qianshuiTv;

  @NonNull
  public final TextView qianshuibiaoTopText;

  /**
   * Besides the root, this is one of only two RelativeLayout fields; the other is rlVideoFrame. It
   * is found under R.id.qianshuibiao_view, and qianshuibiaoTopText is looked up separately from
   * the root.
   */
  @NonNull
  public final RelativeLayout qianshuibiaoView;

  @NonNull
  public final TextView qianshuitiemTv;

  @NonNull
  public final LinearLayout recordTimeLl;

  @NonNull
  public final TextView recordTimeTv;

  @NonNull
  public final LinearLayout rightView;

  @NonNull
  public final RelativeLayout rlVideoFrame;

  /**
   * Each scuba option pairs a TextView with a LinearLayout whose id adds _frame. The pairs are
   * ascent rate, five numbered depth notifications, max depth, max time and surface interval: nine
   * pairs, eighteen fields. The depth-notify ids put an underscore before the digit, as in
   * scuba_option_depth_notify_1_frame.
   */
  @NonNull
  public final TextView scubaOptionAscentRate;

  @NonNull
  public final LinearLayout scubaOptionAscentRateFrame;

  @NonNull
  public final TextView scubaOptionDepthNotify1;

  @NonNull
  public final LinearLayout scubaOptionDepthNotify1Frame;

  @NonNull
  public final TextView scubaOptionDepthNotify2;

  @NonNull
  public final LinearLayout scubaOptionDepthNotify2Frame;

  @NonNull
  public final TextView scubaOptionDepthNotify3;

  @NonNull
  public final LinearLayout scubaOptionDepthNotify3Frame;

  @NonNull
  public final TextView scubaOptionDepthNotify4;

  @NonNull
  public final LinearLayout scubaOptionDepthNotify4Frame;

  @NonNull
  public final TextView scubaOptionDepthNotify5;

  @NonNull
  public final LinearLayout scubaOptionDepthNotify5Frame;

  @NonNull
  public final TextView scubaOptionMaxDepth;

  @NonNull
  public final LinearLayout scubaOptionMaxDepthFrame;

  @NonNull
  public final TextView scubaOptionMaxTime;

  @NonNull
  public final LinearLayout scubaOptionMaxTimeFrame;

  @NonNull
  public final TextView scubaOptionSurfaceInterval;

  @NonNull
  public final LinearLayout scubaOptionSurfaceIntervalFrame;

  @NonNull
  public final TextView shenduTv;

  @NonNull
  public final TextView temperatureTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView topTv;

  @NonNull
  public final LinearLayout upView;

  /**
   * Private, so only bind creates instances. The parameters follow field declaration order, and
   * bind passes them by position. Adding a view therefore means changing the field list, this
   * signature, the assignments and the call in bind together. There are no null checks here
   * because bind has already rejected absent views.
   */
  private ActivityVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView batteryImg,
      @NonNull ImageView batteryImg2, @NonNull ImageView batteryImg3,
      @NonNull ImageView batteryImg4, @NonNull TextView cameraTv, @NonNull CameraView cameraView,
      @NonNull LinearLayout chooseView, @NonNull ImageView dianliangImg,
      @NonNull LinearLayout dianliangLl, @NonNull TextView dianliangTv,
      @NonNull ImageView diveModeAddImg, @NonNull TextView diveModeAddTv,
      @NonNull LinearLayout diveModeControlView, @NonNull LinearLayout diveModeControlViewAdd,
      @NonNull LinearLayout diveModeControlViewBack, @NonNull LinearLayout diveModeControlViewOk,
      @NonNull LinearLayout diveModeControlViewReduce,
      @NonNull LinearLayout diveModeControlViewSwitch, @NonNull LinearLayout diveModeFrame,
      @NonNull LinearLayout diveModeOptionsFree, @NonNull LinearLayout diveModeOptionsMode,
      @NonNull TextView diveModeOptionsModeValue, @NonNull LinearLayout diveModeOptionsScuba,
      @NonNull ImageView diveModeSwitchImg, @NonNull TextView diveModeSwitchTv,
      @NonNull LinearLayout downView, @NonNull TextView electricTv, @NonNull TextView electricTv2,
      @NonNull TextView electricTv3, @NonNull TextView electricTv4,
      @NonNull VerticalRangeSeekBar focusSeekbar, @NonNull ImageView guanbiImg,
      @NonNull View hideView, @NonNull ImageView iconImg, @NonNull ImageView item1Img,
      @NonNull TextView item1Tv, @NonNull LinearLayout item1View, @NonNull ImageView item2Img,
      @NonNull TextView item2Tv, @NonNull LinearLayout item2View, @NonNull ImageView item3Img,
      @NonNull TextView item3Tv, @NonNull LinearLayout item3View, @NonNull ImageView item4Img,
      @NonNull TextView item4Tv, @NonNull LinearLayout item4View, @NonNull ImageView item5Img,
      @NonNull TextView item5Tv, @NonNull LinearLayout item5View, @NonNull ImageView ivMenuMove,
      @NonNull ImageView ivSeekbarAdd, @NonNull ImageView ivSeekbarReduce,
      @NonNull LinearLayout leftViewsFrame, @NonNull LinearLayout manualFocusView,
      @NonNull TextView maxshenduTv, @NonNull LinearLayout menuMove,
      @NonNull LinearLayout moreMenuItem1Ll, @NonNull TextView moreMenuItem1Tv,
      @NonNull LinearLayout moreMenuItem2Ll, @NonNull TextView moreMenuItem2Tv,
      @NonNull LinearLayout moreMenuItem3Ll, @NonNull TextView moreMenuItem3Tv,
      @NonNull LinearLayout moreMenuItem4Ll, @NonNull TextView moreMenuItem4Tv,
      @NonNull LinearLayout moreMenuItem5Ll, @NonNull TextView moreMenuItem5Tv,
      @NonNull LinearLayout moreMenuLl, @NonNull RecyclerView moreRcview,
      @NonNull LinearLayout moreView, @NonNull LinearLayout morebackView,
      @NonNull ViewAutoFocusingBinding moreseekView, @NonNull ImageView moresonAddImg,
      @NonNull TextView moresonAddTv, @NonNull LinearLayout moresonAddView,
      @NonNull LinearLayout moresonAffirmView, @NonNull ImageView moresonAutoImg,
      @NonNull TextView moresonAutoTv, @NonNull LinearLayout moresonAutoView,
      @NonNull LinearLayout moresonBackView, @NonNull LinearLayout moresonReduceView,
      @NonNull LinearLayout moresonView, @NonNull LinearLayout paizhaoView,
      @NonNull LinearLayout paizhaoViewLeft, @NonNull PreviewView previewView,
      @NonNull LinearLayout previewView1, @NonNull TextView qianshuiTv,
      @NonNull TextView qianshuibiaoTopText, @NonNull RelativeLayout qianshuibiaoView,
      @NonNull TextView qianshuitiemTv, @NonNull LinearLayout recordTimeLl,
      @NonNull TextView recordTimeTv, @NonNull LinearLayout rightView,
      @NonNull RelativeLayout rlVideoFrame, @NonNull TextView scubaOptionAscentRate,
      @NonNull LinearLayout scubaOptionAscentRateFrame, @NonNull TextView scubaOptionDepthNotify1,
      @NonNull LinearLayout scubaOptionDepthNotify1Frame, @NonNull TextView scubaOptionDepthNotify2,
      @NonNull LinearLayout scubaOptionDepthNotify2Frame, @NonNull TextView scubaOptionDepthNotify3,
      @NonNull LinearLayout scubaOptionDepthNotify3Frame, @NonNull TextView scubaOptionDepthNotify4,
      @NonNull LinearLayout scubaOptionDepthNotify4Frame, @NonNull TextView scubaOptionDepthNotify5,
      @NonNull LinearLayout scubaOptionDepthNotify5Frame, @NonNull TextView scubaOptionMaxDepth,
      @NonNull LinearLayout scubaOptionMaxDepthFrame, @NonNull TextView scubaOptionMaxTime,
      @NonNull LinearLayout scubaOptionMaxTimeFrame, @NonNull TextView scubaOptionSurfaceInterval,
      @NonNull LinearLayout scubaOptionSurfaceIntervalFrame, @NonNull TextView shenduTv,
      @NonNull TextView temperatureTv, @NonNull TextView timeTv, @NonNull TextView titleTv,
      @NonNull TextView topTv, @NonNull LinearLayout upView) {
    // Each field keeps the very object bind found. The assignments have no side effects on the
    // views, so their order here does not matter.
    this.rootView = rootView;
    this.batteryImg = batteryImg;
    this.batteryImg2 = batteryImg2;
    this.batteryImg3 = batteryImg3;
    this.batteryImg4 = batteryImg4;
    this.cameraTv = cameraTv;
    this.cameraView = cameraView;
    this.chooseView = chooseView;
    this.dianliangImg = dianliangImg;
    this.dianliangLl = dianliangLl;
    this.dianliangTv = dianliangTv;
    this.diveModeAddImg = diveModeAddImg;
    this.diveModeAddTv = diveModeAddTv;
    this.diveModeControlView = diveModeControlView;
    this.diveModeControlViewAdd = diveModeControlViewAdd;
    this.diveModeControlViewBack = diveModeControlViewBack;
    this.diveModeControlViewOk = diveModeControlViewOk;
    this.diveModeControlViewReduce = diveModeControlViewReduce;
    this.diveModeControlViewSwitch = diveModeControlViewSwitch;
    this.diveModeFrame = diveModeFrame;
    this.diveModeOptionsFree = diveModeOptionsFree;
    this.diveModeOptionsMode = diveModeOptionsMode;
    this.diveModeOptionsModeValue = diveModeOptionsModeValue;
    this.diveModeOptionsScuba = diveModeOptionsScuba;
    this.diveModeSwitchImg = diveModeSwitchImg;
    this.diveModeSwitchTv = diveModeSwitchTv;
    this.downView = downView;
    this.electricTv = electricTv;
    this.electricTv2 = electricTv2;
    this.electricTv3 = electricTv3;
    this.electricTv4 = electricTv4;
    this.focusSeekbar = focusSeekbar;
    this.guanbiImg = guanbiImg;
    this.hideView = hideView;
    this.iconImg = iconImg;
    this.item1Img = item1Img;
    this.item1Tv = item1Tv;
    this.item1View = item1View;
    this.item2Img = item2Img;
    this.item2Tv = item2Tv;
    this.item2View = item2View;
    this.item3Img = item3Img;
    this.item3Tv = item3Tv;
    this.item3View = item3View;
    this.item4Img = item4Img;
    this.item4Tv = item4Tv;
    this.item4View = item4View;
    this.item5Img = item5Img;
    this.item5Tv = item5Tv;
    this.item5View = item5View;
    this.ivMenuMove = ivMenuMove;
    this.ivSeekbarAdd = ivSeekbarAdd;
    this.ivSeekbarReduce = ivSeekbarReduce;
    this.leftViewsFrame = leftViewsFrame;
    this.manualFocusView = manualFocusView;
    this.maxshenduTv = maxshenduTv;
    this.menuMove = menuMove;
    this.moreMenuItem1Ll = moreMenuItem1Ll;
    this.moreMenuItem1Tv = moreMenuItem1Tv;
    this.moreMenuItem2Ll = moreMenuItem2Ll;
    this.moreMenuItem2Tv = moreMenuItem2Tv;
    this.moreMenuItem3Ll = moreMenuItem3Ll;
    this.moreMenuItem3Tv = moreMenuItem3Tv;
    this.moreMenuItem4Ll = moreMenuItem4Ll;
    this.moreMenuItem4Tv = moreMenuItem4Tv;
    this.moreMenuItem5Ll = moreMenuItem5Ll;
    this.moreMenuItem5Tv = moreMenuItem5Tv;
    this.moreMenuLl = moreMenuLl;
    this.moreRcview = moreRcview;
    this.moreView = moreView;
    this.morebackView = morebackView;
    // Stores the nested binding object returned by ViewAutoFocusingBinding.bind. The view found
    // under R.id.moreseek_view has no field of its own in this class.
    this.moreseekView = moreseekView;
    this.moresonAddImg = moresonAddImg;
    this.moresonAddTv = moresonAddTv;
    this.moresonAddView = moresonAddView;
    this.moresonAffirmView = moresonAffirmView;
    this.moresonAutoImg = moresonAutoImg;
    this.moresonAutoTv = moresonAutoTv;
    this.moresonAutoView = moresonAutoView;
    this.moresonBackView = moresonBackView;
    this.moresonReduceView = moresonReduceView;
    this.moresonView = moresonView;
    this.paizhaoView = paizhaoView;
    this.paizhaoViewLeft = paizhaoViewLeft;
    this.previewView = previewView;
    this.previewView1 = previewView1;
    this.qianshuiTv = qianshuiTv;
    this.qianshuibiaoTopText = qianshuibiaoTopText;
    this.qianshuibiaoView = qianshuibiaoView;
    this.qianshuitiemTv = qianshuitiemTv;
    this.recordTimeLl = recordTimeLl;
    this.recordTimeTv = recordTimeTv;
    this.rightView = rightView;
    this.rlVideoFrame = rlVideoFrame;
    this.scubaOptionAscentRate = scubaOptionAscentRate;
    this.scubaOptionAscentRateFrame = scubaOptionAscentRateFrame;
    this.scubaOptionDepthNotify1 = scubaOptionDepthNotify1;
    this.scubaOptionDepthNotify1Frame = scubaOptionDepthNotify1Frame;
    this.scubaOptionDepthNotify2 = scubaOptionDepthNotify2;
    this.scubaOptionDepthNotify2Frame = scubaOptionDepthNotify2Frame;
    this.scubaOptionDepthNotify3 = scubaOptionDepthNotify3;
    this.scubaOptionDepthNotify3Frame = scubaOptionDepthNotify3Frame;
    this.scubaOptionDepthNotify4 = scubaOptionDepthNotify4;
    this.scubaOptionDepthNotify4Frame = scubaOptionDepthNotify4Frame;
    this.scubaOptionDepthNotify5 = scubaOptionDepthNotify5;
    this.scubaOptionDepthNotify5Frame = scubaOptionDepthNotify5Frame;
    this.scubaOptionMaxDepth = scubaOptionMaxDepth;
    this.scubaOptionMaxDepthFrame = scubaOptionMaxDepthFrame;
    this.scubaOptionMaxTime = scubaOptionMaxTime;
    this.scubaOptionMaxTimeFrame = scubaOptionMaxTimeFrame;
    this.scubaOptionSurfaceInterval = scubaOptionSurfaceInterval;
    this.scubaOptionSurfaceIntervalFrame = scubaOptionSurfaceIntervalFrame;
    this.shenduTv = shenduTv;
    this.temperatureTv = temperatureTv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
    this.topTv = topTv;
    this.upView = upView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the layout's top view
   * without a cast. It is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for no parent. For example, inflate(inflater) calls inflate(inflater, null, false),
   * which inflates R.layout.activity_video with a null parent and returns a binding whose root is
   * not attached anywhere yet.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_video, optionally adds it to parent, then binds it. When attachToParent is
   * true, parent must be non-null because parent.addView is called on it. A null parent with true
   * throws NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own top view rather than parent, and bind
    // needs that view to cast it to RelativeLayout. When a parent is given, it still supplies the
    // layout params for that view.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent. This happens before bind, so if a view is
      // missing, the exception comes after the root is already inside parent.
      parent.addView(root);
    }
    // bind throws on any missing view, so inflate either returns a complete binding or propagates
    // that NullPointerException to its caller.
    return bind(root);
  }

  /**
   * Checks that every required view exists under rootView, in field declaration order, and returns
   * only if all are found. rootView must be the top view of an activity_video hierarchy, which
   * must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure code after it can read the last id tried.
    // The compiler accepts reading it there because every break is preceded by an assignment to
    // it.
    int id;
    // A labeled block used as a forward jump. A break on any null lookup skips the remaining
    // lookups and the return, landing at the error code below. The return at the end of the block
    // is the only way out on success.
    missingId: {
      // Setting id before each lookup is what lets the message name the failing view. For example,
      // if battery_img2 is absent, id still holds R.id.battery_img2 when the break runs, and the
      // error names that id.
      id = R.id.battery_img;
      // findViewById checks rootView itself and then its descendants, so a view only needs to be
      // somewhere in the hierarchy, not a direct child.
      ImageView batteryImg = rootView.findViewById(id);
      if (batteryImg == null) {
        break missingId;
      }

      id = R.id.battery_img2;
      ImageView batteryImg2 = rootView.findViewById(id);
      if (batteryImg2 == null) {
        break missingId;
      }

      id = R.id.battery_img3;
      ImageView batteryImg3 = rootView.findViewById(id);
      if (batteryImg3 == null) {
        break missingId;
      }

      id = R.id.battery_img4;
      ImageView batteryImg4 = rootView.findViewById(id);
      if (batteryImg4 == null) {
        break missingId;
      }

      id = R.id.camera_tv;
      TextView cameraTv = rootView.findViewById(id);
      if (cameraTv == null) {
        break missingId;
      }

      // This lookup expects a library widget class. If the layout held a different view class
      // under this id, the generic findViewById result would fail its cast on assignment with
      // ClassCastException rather than reach the null check.
      id = R.id.cameraView;
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.choose_view;
      LinearLayout chooseView = rootView.findViewById(id);
      if (chooseView == null) {
        break missingId;
      }

      id = R.id.dianliang_img;
      ImageView dianliangImg = rootView.findViewById(id);
      if (dianliangImg == null) {
        break missingId;
      }

      id = R.id.dianliang_ll;
      LinearLayout dianliangLl = rootView.findViewById(id);
      if (dianliangLl == null) {
        break missingId;
      }

      id = R.id.dianliang_tv;
      TextView dianliangTv = rootView.findViewById(id);
      if (dianliangTv == null) {
        break missingId;
      }

      id = R.id.dive_mode_add_img;
      ImageView diveModeAddImg = rootView.findViewById(id);
      if (diveModeAddImg == null) {
        break missingId;
      }

      id = R.id.dive_mode_add_tv;
      TextView diveModeAddTv = rootView.findViewById(id);
      if (diveModeAddTv == null) {
        break missingId;
      }

      id = R.id.dive_mode_control_view;
      LinearLayout diveModeControlView = rootView.findViewById(id);
      if (diveModeControlView == null) {
        break missingId;
      }

      id = R.id.dive_mode_control_view_add;
      LinearLayout diveModeControlViewAdd = rootView.findViewById(id);
      if (diveModeControlViewAdd == null) {
        break missingId;
      }

      id = R.id.dive_mode_control_view_back;
      LinearLayout diveModeControlViewBack = rootView.findViewById(id);
      if (diveModeControlViewBack == null) {
        break missingId;
      }

      id = R.id.dive_mode_control_view_ok;
      LinearLayout diveModeControlViewOk = rootView.findViewById(id);
      if (diveModeControlViewOk == null) {
        break missingId;
      }

      id = R.id.dive_mode_control_view_reduce;
      LinearLayout diveModeControlViewReduce = rootView.findViewById(id);
      if (diveModeControlViewReduce == null) {
        break missingId;
      }

      id = R.id.dive_mode_control_view_switch;
      LinearLayout diveModeControlViewSwitch = rootView.findViewById(id);
      if (diveModeControlViewSwitch == null) {
        break missingId;
      }

      id = R.id.dive_mode_frame;
      LinearLayout diveModeFrame = rootView.findViewById(id);
      if (diveModeFrame == null) {
        break missingId;
      }

      id = R.id.dive_mode_options_free;
      LinearLayout diveModeOptionsFree = rootView.findViewById(id);
      if (diveModeOptionsFree == null) {
        break missingId;
      }

      id = R.id.dive_mode_options_mode;
      LinearLayout diveModeOptionsMode = rootView.findViewById(id);
      if (diveModeOptionsMode == null) {
        break missingId;
      }

      id = R.id.dive_mode_options_mode_value;
      TextView diveModeOptionsModeValue = rootView.findViewById(id);
      if (diveModeOptionsModeValue == null) {
        break missingId;
      }

      id = R.id.dive_mode_options_scuba;
      LinearLayout diveModeOptionsScuba = rootView.findViewById(id);
      if (diveModeOptionsScuba == null) {
        break missingId;
      }

      id = R.id.dive_mode_switch_img;
      ImageView diveModeSwitchImg = rootView.findViewById(id);
      if (diveModeSwitchImg == null) {
        break missingId;
      }

      id = R.id.dive_mode_switch_tv;
      TextView diveModeSwitchTv = rootView.findViewById(id);
      if (diveModeSwitchTv == null) {
        break missingId;
      }

      id = R.id.down_view;
      LinearLayout downView = rootView.findViewById(id);
      if (downView == null) {
        break missingId;
      }

      id = R.id.electric_tv;
      TextView electricTv = rootView.findViewById(id);
      if (electricTv == null) {
        break missingId;
      }

      id = R.id.electric_tv2;
      TextView electricTv2 = rootView.findViewById(id);
      if (electricTv2 == null) {
        break missingId;
      }

      id = R.id.electric_tv3;
      TextView electricTv3 = rootView.findViewById(id);
      if (electricTv3 == null) {
        break missingId;
      }

      id = R.id.electric_tv4;
      TextView electricTv4 = rootView.findViewById(id);
      if (electricTv4 == null) {
        break missingId;
      }

      id = R.id.focus_seekbar;
      VerticalRangeSeekBar focusSeekbar = rootView.findViewById(id);
      if (focusSeekbar == null) {
        break missingId;
      }

      id = R.id.guanbi_img;
      ImageView guanbiImg = rootView.findViewById(id);
      if (guanbiImg == null) {
        break missingId;
      }

      id = R.id.hide_view;
      // Requested as View, so this lookup succeeds for any view class under R.id.hide_view; only
      // absence makes it fail.
      View hideView = rootView.findViewById(id);
      if (hideView == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.item1_img;
      ImageView item1Img = rootView.findViewById(id);
      if (item1Img == null) {
        break missingId;
      }

      id = R.id.item1_tv;
      TextView item1Tv = rootView.findViewById(id);
      if (item1Tv == null) {
        break missingId;
      }

      id = R.id.item1_view;
      LinearLayout item1View = rootView.findViewById(id);
      if (item1View == null) {
        break missingId;
      }

      id = R.id.item2_img;
      ImageView item2Img = rootView.findViewById(id);
      if (item2Img == null) {
        break missingId;
      }

      id = R.id.item2_tv;
      TextView item2Tv = rootView.findViewById(id);
      if (item2Tv == null) {
        break missingId;
      }

      id = R.id.item2_view;
      LinearLayout item2View = rootView.findViewById(id);
      if (item2View == null) {
        break missingId;
      }

      id = R.id.item3_img;
      ImageView item3Img = rootView.findViewById(id);
      if (item3Img == null) {
        break missingId;
      }

      id = R.id.item3_tv;
      TextView item3Tv = rootView.findViewById(id);
      if (item3Tv == null) {
        break missingId;
      }

      id = R.id.item3_view;
      LinearLayout item3View = rootView.findViewById(id);
      if (item3View == null) {
        break missingId;
      }

      id = R.id.item4_img;
      ImageView item4Img = rootView.findViewById(id);
      if (item4Img == null) {
        break missingId;
      }

      id = R.id.item4_tv;
      TextView item4Tv = rootView.findViewById(id);
      if (item4Tv == null) {
        break missingId;
      }

      id = R.id.item4_view;
      LinearLayout item4View = rootView.findViewById(id);
      if (item4View == null) {
        break missingId;
      }

      id = R.id.item5_img;
      ImageView item5Img = rootView.findViewById(id);
      if (item5Img == null) {
        break missingId;
      }

      id = R.id.item5_tv;
      TextView item5Tv = rootView.findViewById(id);
      if (item5Tv == null) {
        break missingId;
      }

      id = R.id.item5_view;
      LinearLayout item5View = rootView.findViewById(id);
      if (item5View == null) {
        break missingId;
      }

      id = R.id.iv_menu_move;
      ImageView ivMenuMove = rootView.findViewById(id);
      if (ivMenuMove == null) {
        break missingId;
      }

      id = R.id.iv_seekbar_add;
      ImageView ivSeekbarAdd = rootView.findViewById(id);
      if (ivSeekbarAdd == null) {
        break missingId;
      }

      id = R.id.iv_seekbar_reduce;
      ImageView ivSeekbarReduce = rootView.findViewById(id);
      if (ivSeekbarReduce == null) {
        break missingId;
      }

      id = R.id.left_views_frame;
      LinearLayout leftViewsFrame = rootView.findViewById(id);
      if (leftViewsFrame == null) {
        break missingId;
      }

      id = R.id.manual_focus_view;
      LinearLayout manualFocusView = rootView.findViewById(id);
      if (manualFocusView == null) {
        break missingId;
      }

      id = R.id.maxshendu_tv;
      TextView maxshenduTv = rootView.findViewById(id);
      if (maxshenduTv == null) {
        break missingId;
      }

      id = R.id.menu_move;
      LinearLayout menuMove = rootView.findViewById(id);
      if (menuMove == null) {
        break missingId;
      }

      id = R.id.more_menu_item1_ll;
      LinearLayout moreMenuItem1Ll = rootView.findViewById(id);
      if (moreMenuItem1Ll == null) {
        break missingId;
      }

      id = R.id.more_menu_item1_tv;
      TextView moreMenuItem1Tv = rootView.findViewById(id);
      if (moreMenuItem1Tv == null) {
        break missingId;
      }

      id = R.id.more_menu_item2_ll;
      LinearLayout moreMenuItem2Ll = rootView.findViewById(id);
      if (moreMenuItem2Ll == null) {
        break missingId;
      }

      id = R.id.more_menu_item2_tv;
      TextView moreMenuItem2Tv = rootView.findViewById(id);
      if (moreMenuItem2Tv == null) {
        break missingId;
      }

      id = R.id.more_menu_item3_ll;
      LinearLayout moreMenuItem3Ll = rootView.findViewById(id);
      if (moreMenuItem3Ll == null) {
        break missingId;
      }

      id = R.id.more_menu_item3_tv;
      TextView moreMenuItem3Tv = rootView.findViewById(id);
      if (moreMenuItem3Tv == null) {
        break missingId;
      }

      id = R.id.more_menu_item4_ll;
      LinearLayout moreMenuItem4Ll = rootView.findViewById(id);
      if (moreMenuItem4Ll == null) {
        break missingId;
      }

      id = R.id.more_menu_item4_tv;
      TextView moreMenuItem4Tv = rootView.findViewById(id);
      if (moreMenuItem4Tv == null) {
        break missingId;
      }

      id = R.id.more_menu_item5_ll;
      LinearLayout moreMenuItem5Ll = rootView.findViewById(id);
      if (moreMenuItem5Ll == null) {
        break missingId;
      }

      id = R.id.more_menu_item5_tv;
      TextView moreMenuItem5Tv = rootView.findViewById(id);
      if (moreMenuItem5Tv == null) {
        break missingId;
      }

      id = R.id.more_menu_ll;
      LinearLayout moreMenuLl = rootView.findViewById(id);
      if (moreMenuLl == null) {
        break missingId;
      }

      id = R.id.more_rcview;
      RecyclerView moreRcview = rootView.findViewById(id);
      if (moreRcview == null) {
        break missingId;
      }

      id = R.id.more_view;
      LinearLayout moreView = rootView.findViewById(id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.moreback_view;
      LinearLayout morebackView = rootView.findViewById(id);
      if (morebackView == null) {
        break missingId;
      }

      id = R.id.moreseek_view;
      // Requested as plain View because it is handed to ViewAutoFocusingBinding.bind rather than
      // stored. Its absence still stops binding just like any other id.
      View moreseekView = rootView.findViewById(id);
      if (moreseekView == null) {
        break missingId;
      }
      // Runs before the remaining lookups. ViewAutoFocusingBinding.bind is therefore called even
      // if a later view, such as moreson_add_img, turns out to be missing and this method then
      // throws.
      ViewAutoFocusingBinding moreseekViewBinding = ViewAutoFocusingBinding.bind(moreseekView);

      id = R.id.moreson_add_img;
      ImageView moresonAddImg = rootView.findViewById(id);
      if (moresonAddImg == null) {
        break missingId;
      }

      id = R.id.moreson_add_tv;
      TextView moresonAddTv = rootView.findViewById(id);
      if (moresonAddTv == null) {
        break missingId;
      }

      id = R.id.moreson_add_view;
      LinearLayout moresonAddView = rootView.findViewById(id);
      if (moresonAddView == null) {
        break missingId;
      }

      id = R.id.moreson_affirm_view;
      LinearLayout moresonAffirmView = rootView.findViewById(id);
      if (moresonAffirmView == null) {
        break missingId;
      }

      id = R.id.moreson_auto_img;
      ImageView moresonAutoImg = rootView.findViewById(id);
      if (moresonAutoImg == null) {
        break missingId;
      }

      id = R.id.moreson_auto_tv;
      TextView moresonAutoTv = rootView.findViewById(id);
      if (moresonAutoTv == null) {
        break missingId;
      }

      id = R.id.moreson_auto_view;
      LinearLayout moresonAutoView = rootView.findViewById(id);
      if (moresonAutoView == null) {
        break missingId;
      }

      id = R.id.moreson_back_view;
      LinearLayout moresonBackView = rootView.findViewById(id);
      if (moresonBackView == null) {
        break missingId;
      }

      id = R.id.moreson_reduce_view;
      LinearLayout moresonReduceView = rootView.findViewById(id);
      if (moresonReduceView == null) {
        break missingId;
      }

      id = R.id.moreson_view;
      LinearLayout moresonView = rootView.findViewById(id);
      if (moresonView == null) {
        break missingId;
      }

      id = R.id.paizhao_view;
      LinearLayout paizhaoView = rootView.findViewById(id);
      if (paizhaoView == null) {
        break missingId;
      }

      id = R.id.paizhao_view_left;
      LinearLayout paizhaoViewLeft = rootView.findViewById(id);
      if (paizhaoViewLeft == null) {
        break missingId;
      }

      // R.id.previewView and R.id.preview_view are different resources. This lookup uses the
      // camelCase id and expects a PreviewView.
      id = R.id.previewView;
      PreviewView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      // Uses the snake_case id and expects a LinearLayout, stored as previewView1.
      id = R.id.preview_view;
      LinearLayout previewView1 = rootView.findViewById(id);
      if (previewView1 == null) {
        break missingId;
      }

      id = R.id.qianshui_tv;
      TextView qianshuiTv = rootView.findViewById(id);
      if (qianshuiTv == null) {
        break missingId;
      }

      id = R.id.qianshuibiao_top_text;
      TextView qianshuibiaoTopText = rootView.findViewById(id);
      if (qianshuibiaoTopText == null) {
        break missingId;
      }

      id = R.id.qianshuibiao_view;
      RelativeLayout qianshuibiaoView = rootView.findViewById(id);
      if (qianshuibiaoView == null) {
        break missingId;
      }

      id = R.id.qianshuitiem_tv;
      TextView qianshuitiemTv = rootView.findViewById(id);
      if (qianshuitiemTv == null) {
        break missingId;
      }

      id = R.id.record_time_ll;
      LinearLayout recordTimeLl = rootView.findViewById(id);
      if (recordTimeLl == null) {
        break missingId;
      }

      id = R.id.record_time_tv;
      TextView recordTimeTv = rootView.findViewById(id);
      if (recordTimeTv == null) {
        break missingId;
      }

      id = R.id.right_view;
      LinearLayout rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.rl_video_frame;
      RelativeLayout rlVideoFrame = rootView.findViewById(id);
      if (rlVideoFrame == null) {
        break missingId;
      }

      id = R.id.scuba_option_ascent_rate;
      TextView scubaOptionAscentRate = rootView.findViewById(id);
      if (scubaOptionAscentRate == null) {
        break missingId;
      }

      id = R.id.scuba_option_ascent_rate_frame;
      LinearLayout scubaOptionAscentRateFrame = rootView.findViewById(id);
      if (scubaOptionAscentRateFrame == null) {
        break missingId;
      }

      id = R.id.scuba_option_depth_notify_1;
      TextView scubaOptionDepthNotify1 = rootView.findViewById(id);
      if (scubaOptionDepthNotify1 == null) {
        break missingId;
      }

      id = R.id.scuba_option_depth_notify_1_frame;
      LinearLayout scubaOptionDepthNotify1Frame = rootView.findViewById(id);
      if (scubaOptionDepthNotify1Frame == null) {
        break missingId;
      }

      id = R.id.scuba_option_depth_notify_2;
      TextView scubaOptionDepthNotify2 = rootView.findViewById(id);
      if (scubaOptionDepthNotify2 == null) {
        break missingId;
      }

      id = R.id.scuba_option_depth_notify_2_frame;
      LinearLayout scubaOptionDepthNotify2Frame = rootView.findViewById(id);
      if (scubaOptionDepthNotify2Frame == null) {
        break missingId;
      }

      id = R.id.scuba_option_depth_notify_3;
      TextView scubaOptionDepthNotify3 = rootView.findViewById(id);
      if (scubaOptionDepthNotify3 == null) {
        break missingId;
      }

      id = R.id.scuba_option_depth_notify_3_frame;
      LinearLayout scubaOptionDepthNotify3Frame = rootView.findViewById(id);
      if (scubaOptionDepthNotify3Frame == null) {
        break missingId;
      }

      id = R.id.scuba_option_depth_notify_4;
      TextView scubaOptionDepthNotify4 = rootView.findViewById(id);
      if (scubaOptionDepthNotify4 == null) {
        break missingId;
      }

      id = R.id.scuba_option_depth_notify_4_frame;
      LinearLayout scubaOptionDepthNotify4Frame = rootView.findViewById(id);
      if (scubaOptionDepthNotify4Frame == null) {
        break missingId;
      }

      id = R.id.scuba_option_depth_notify_5;
      TextView scubaOptionDepthNotify5 = rootView.findViewById(id);
      if (scubaOptionDepthNotify5 == null) {
        break missingId;
      }

      id = R.id.scuba_option_depth_notify_5_frame;
      LinearLayout scubaOptionDepthNotify5Frame = rootView.findViewById(id);
      if (scubaOptionDepthNotify5Frame == null) {
        break missingId;
      }

      id = R.id.scuba_option_max_depth;
      TextView scubaOptionMaxDepth = rootView.findViewById(id);
      if (scubaOptionMaxDepth == null) {
        break missingId;
      }

      id = R.id.scuba_option_max_depth_frame;
      LinearLayout scubaOptionMaxDepthFrame = rootView.findViewById(id);
      if (scubaOptionMaxDepthFrame == null) {
        break missingId;
      }

      id = R.id.scuba_option_max_time;
      TextView scubaOptionMaxTime = rootView.findViewById(id);
      if (scubaOptionMaxTime == null) {
        break missingId;
      }

      id = R.id.scuba_option_max_time_frame;
      LinearLayout scubaOptionMaxTimeFrame = rootView.findViewById(id);
      if (scubaOptionMaxTimeFrame == null) {
        break missingId;
      }

      id = R.id.scuba_option_surface_interval;
      TextView scubaOptionSurfaceInterval = rootView.findViewById(id);
      if (scubaOptionSurfaceInterval == null) {
        break missingId;
      }

      id = R.id.scuba_option_surface_interval_frame;
      LinearLayout scubaOptionSurfaceIntervalFrame = rootView.findViewById(id);
      if (scubaOptionSurfaceIntervalFrame == null) {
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

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_tv;
      TextView topTv = rootView.findViewById(id);
      if (topTv == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means none of the ids was missing.
      id = R.id.up_view;
      LinearLayout upView = rootView.findViewById(id);
      if (upView == null) {
        break missingId;
      }

      // Casts rootView to RelativeLayout, so a root of another class throws ClassCastException
      // here, after all lookups have passed. The arguments must stay in the constructor's
      // parameter order: many share a type, so swapping two of the same type would still compile.
      return new ActivityVideoBinding((RelativeLayout) rootView, batteryImg, batteryImg2,
          batteryImg3, batteryImg4, cameraTv, cameraView, chooseView, dianliangImg, dianliangLl,
          dianliangTv, diveModeAddImg, diveModeAddTv, diveModeControlView, diveModeControlViewAdd,
          diveModeControlViewBack, diveModeControlViewOk, diveModeControlViewReduce,
          diveModeControlViewSwitch, diveModeFrame, diveModeOptionsFree, diveModeOptionsMode,
          diveModeOptionsModeValue, diveModeOptionsScuba, diveModeSwitchImg, diveModeSwitchTv,
          downView, electricTv, electricTv2, electricTv3, electricTv4, focusSeekbar, guanbiImg,
          hideView, iconImg, item1Img, item1Tv, item1View, item2Img, item2Tv, item2View, item3Img,
          item3Tv, item3View, item4Img, item4Tv, item4View, item5Img, item5Tv, item5View,
          ivMenuMove, ivSeekbarAdd, ivSeekbarReduce, leftViewsFrame, manualFocusView, maxshenduTv,
          menuMove, moreMenuItem1Ll, moreMenuItem1Tv, moreMenuItem2Ll, moreMenuItem2Tv,
          moreMenuItem3Ll, moreMenuItem3Tv, moreMenuItem4Ll, moreMenuItem4Tv, moreMenuItem5Ll,
          moreMenuItem5Tv, moreMenuLl, moreRcview, moreView, morebackView, moreseekViewBinding,
          moresonAddImg, moresonAddTv, moresonAddView, moresonAffirmView, moresonAutoImg,
          moresonAutoTv, moresonAutoView, moresonBackView, moresonReduceView, moresonView,
          paizhaoView, paizhaoViewLeft, previewView, previewView1, qianshuiTv, qianshuibiaoTopText,
          qianshuibiaoView, qianshuitiemTv, recordTimeLl, recordTimeTv, rightView, rlVideoFrame,
          scubaOptionAscentRate, scubaOptionAscentRateFrame, scubaOptionDepthNotify1,
          scubaOptionDepthNotify1Frame, scubaOptionDepthNotify2, scubaOptionDepthNotify2Frame,
          scubaOptionDepthNotify3, scubaOptionDepthNotify3Frame, scubaOptionDepthNotify4,
          scubaOptionDepthNotify4Frame, scubaOptionDepthNotify5, scubaOptionDepthNotify5Frame,
          scubaOptionMaxDepth, scubaOptionMaxDepthFrame, scubaOptionMaxTime, scubaOptionMaxTimeFrame,
          scubaOptionSurfaceInterval, scubaOptionSurfaceIntervalFrame, shenduTv, temperatureTv,
          timeTv, titleTv, topTv, upView);
    }
    // Turns the numeric id into its resource name for the message. For example, when battery_img
    // is absent the name is "com.zalletia.qianshuiapplication:id/battery_img". This line is
    // reached only through a break, so id is always one of the R.id values set above.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. Later ids are never checked, so
    // restoring one missing view can expose the next one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
