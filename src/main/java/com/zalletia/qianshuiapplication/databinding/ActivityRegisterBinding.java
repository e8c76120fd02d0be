/*
 * Inflates or wraps the activity_register layout and holds its LinearLayout root with one
 * ImageView, three EditTexts and four TextViews as final fields. The inflate overloads delegate to
 * bind, which checks the eight children one by one. bind throws a NullPointerException naming the
 * first child it cannot find, so a returned instance never has a null field.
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final EditText regEtCode;

  @NonNull
  public final EditText regEtPsw;

  @NonNull
  public final EditText regEtUser;

  @NonNull
  public final TextView regGetCode;

  @NonNull
  public final TextView regTvLogin;

  @NonNull
  public final TextView regTvRegister;

  @NonNull
  public final TextView tvButtonProtocol;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull EditText regEtCode, @NonNull EditText regEtPsw, @NonNull EditText regEtUser,
      @NonNull TextView regGetCode, @NonNull TextView regTvLogin, @NonNull TextView regTvRegister,
      @NonNull TextView tvButtonProtocol) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.regEtCode = regEtCode;
    this.regEtPsw = regEtPsw;
    this.regEtUser = regEtUser;
    this.regGetCode = regGetCode;
    this.regTvLogin = regTvLogin;
    this.regTvRegister = regTvRegister;
    this.tvButtonProtocol = tvButtonProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below. A true
    // attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so reordering them changes which ID is reported when several
    // views are missing at once.
    missingId: {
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

      id = R.id.reg_et_psw;
      EditText regEtPsw = rootView.findViewById(id);
      if (regEtPsw == null) {
        break missingId;
      }

      id = R.id.reg_et_user;
      EditText regEtUser = rootView.findViewById(id);
      if (regEtUser == null) {
        break missingId;
      }

      id = R.id.reg_get_code;
      TextView regGetCode = rootView.findViewById(id);
      if (regGetCode == null) {
        break missingId;
      }

      id = R.id.reg_tv_login;
      TextView regTvLogin = rootView.findViewById(id);
      if (regTvLogin == null) {
        break missingId;
      }

      id = R.id.reg_tv_register;
      TextView regTvRegister = rootView.findViewById(id);
      if (regTvRegister == null) {
        break missingId;
      }

      // The ID is used exactly as written, so renaming it in the layout breaks this lookup.
      id = R.id.tvButtonProtocol;
      TextView tvButtonProtocol = rootView.findViewById(id);
      if (tvButtonProtocol == null) {
        break missingId;
      }

      // Reached only when all eight lookups passed; the cast assumes the layout root is a
      // LinearLayout.
      return new ActivityRegisterBinding((LinearLayout) rootView, ivLogo, regEtCode, regEtPsw,
          regEtUser, regGetCode, regTvLogin, regTvRegister, tvButtonProtocol);
    }
    // id still holds the failed lookup. For example, it is R.id.reg_et_psw when the earlier views
    // exist but reg_et_psw does not, and getResourceName turns it into the readable name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
