/*
 * Holds typed references to the views of the activity_edit_data layout, rooted at a LinearLayout.
 * inflate builds the layout and hands its root to bind, which finds 13 views by id in order and
 * constructs the object only when all are present. One field, linearLayout, is not looked up at
 * all: bind takes it from the root view, so it and getRoot return the same object.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityEditDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBirthday;

  @NonNull
  public final ConstraintLayout clCellPhoneNumber;

  @NonNull
  public final ConstraintLayout clGender;

  @NonNull
  public final ConstraintLayout clNickName;

  @NonNull
  public final CircleImageView ivHeadPortrait;

  /**
   * Same object as rootView; assigned from the root, not from an id.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSave;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvCellPhoneNumber;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvMailbox;

  @NonNull
  public final TextView tvNickName;

  /**
   * Private; rootView arrives twice, once as the root and once as linearLayout, and both are
   * stored unchanged.
   */
  private ActivityEditDataBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBirthday, @NonNull ConstraintLayout clCellPhoneNumber,
      @NonNull ConstraintLayout clGender, @NonNull ConstraintLayout clNickName,
      @NonNull CircleImageView ivHeadPortrait, @NonNull LinearLayout linearLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarSave, @NonNull TextView toolbarTitle,
      @NonNull TextView tvBirthday, @NonNull TextView tvCellPhoneNumber,
      @NonNull TextView tvGender, @NonNull TextView tvMailbox, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.clBirthday = clBirthday;
    this.clCellPhoneNumber = clCellPhoneNumber;
    this.clGender = clGender;
    this.clNickName = clNickName;
    this.ivHeadPortrait = ivHeadPortrait;
    this.linearLayout = linearLayout;
    this.toolbar = toolbar;
    this.toolbarSave = toolbarSave;
    this.toolbarTitle = toolbarTitle;
    this.tvBirthday = tvBirthday;
    this.tvCellPhoneNumber = tvCellPhoneNumber;
    this.tvGender = tvGender;
    this.tvMailbox = tvMailbox;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is neither attached nor given container layout params.
   */
  @NonNull
  public static ActivityEditDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout root for bind; parent still
    // shapes the root's layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout fails with ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public static ActivityEditDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order, except that linearLayout is filled between ivHeadPortrait and
    // toolbar without any check.
    missingId: {
      id = R.id.cl_birthday;
      ConstraintLayout clBirthday = rootView.findViewById(id);
      if (clBirthday == null) {
        break missingId;
      }

      id = R.id.cl_cell_phone_number;
      ConstraintLayout clCellPhoneNumber = rootView.findViewById(id);
      if (clCellPhoneNumber == null) {
        break missingId;
      }

      id = R.id.cl_gender;
      ConstraintLayout clGender = rootView.findViewById(id);
      if (clGender == null) {
        break missingId;
      }

      id = R.id.cl_nick_name;
      ConstraintLayout clNickName = rootView.findViewById(id);
      if (clNickName == null) {
        break missingId;
      }

      id = R.id.iv_head_portrait;
      CircleImageView ivHeadPortrait = rootView.findViewById(id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      // This cast sits mid-sequence: with a non-LinearLayout root it throws only after the first
      // five lookups pass, and before the toolbar is looked up.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // The toolbar and toolbar_title ids also appear in the other bindings here; each bind
      // searches only its own rootView, so they do not clash.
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

      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_cell_phone_number;
      TextView tvCellPhoneNumber = rootView.findViewById(id);
      if (tvCellPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_mailbox;
      TextView tvMailbox = rootView.findViewById(id);
      if (tvMailbox == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      // Reached once all 13 lookups succeed; the second cast is on the same object already held in
      // linearLayout.
      return new ActivityEditDataBinding((LinearLayout) rootView, clBirthday, clCellPhoneNumber,
          clGender, clNickName, ivHeadPortrait, linearLayout, toolbar, toolbarSave, toolbarTitle,
          tvBirthday, tvCellPhoneNumber, tvGender, tvMailbox, tvNickName);
    }
    // id still holds the failing value when the break fires; if only tv_mailbox is missing, the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
