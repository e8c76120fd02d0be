/*
 * Holds typed references to the six child views of the activity_forgot_pwd layout, rooted at a
 * LinearLayout. inflate builds the layout and passes its root to bind, which resolves each view by
 * id and either returns an instance with no null fields or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.zalletia.qianshuiapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;

public final class ActivityForgotPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText forgetEtPsw;

  @NonNull
  public final EditText forgetEtUser;

  @NonNull
  public final TextView forgetTvReset;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final EditText regEtCode;

  @NonNull
  public final TextView regGetCode;

  private ActivityForgotPwdBinding(@NonNull LinearLayout rootView,
      @NonNull EditText forgetEtPsw, @NonNull EditText forgetEtUser,
      @NonNull TextView forgetTvReset, @NonNull ImageView ivLogo, @NonNull EditText regEtCode,
      @NonNull TextView regGetCode) {
    this.rootView = rootView;
    this.forgetEtPsw = forgetEtPsw;
    this.forgetEtUser = forgetEtUser;
    this.forgetTvReset = forgetTvReset;
    this.ivLogo = ivLogo;
    this.regEtCode = regEtCode;
    this.regGetCode = regGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; otherwise it only supplies layout params
   * for the root.
   */
  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, the view bind needs.
    View root = inflater.inflate(R.layout.activity_forgot_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are tried in field order; if both forget_et_psw and reg_get_code are missing, the break
    // after forget_et_psw fires and only that id is reported.
    missingId: {
      id = R.id.forget_et_psw;
      EditText forgetEtPsw = rootView.findViewById(id);
      if (forgetEtPsw == null) {
        break missingId;
      }

      id = R.id.forget_et_user;
      EditText forgetEtUser = rootView.findViewById(id);
      if (forgetEtUser == null) {
        break missingId;
      }

      id = R.id.forget_tv_reset;
      TextView forgetTvReset = rootView.findViewById(id);
      if (forgetTvReset == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.reg_et_code;
      EditText regEtCode = rootView.findViewById(id);
      if (regEtCode == null) {
        break missingId;
      }

      id = R.id.reg_get_code;
      TextView regGetCode = rootView.findViewById(id);
      if (regGetCode == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityForgotPwdBinding((LinearLayout) rootView, forgetEtPsw, forgetEtUser,
          forgetTvReset, ivLogo, regEtCode, regGetCode);
    }
    // Only a break reaches here; the message joins a fixed prefix with the id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
