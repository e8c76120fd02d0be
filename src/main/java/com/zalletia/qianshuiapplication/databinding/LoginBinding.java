/*
 * Gives typed access to the login layout's LinearLayout root and seven children: two EditText
 * fields, an ImageView and four TextViews. Both inflate overloads reach bind, which resolves each
 * child by ID in a fixed order. It either returns a binding with every field set or throws
 * NullPointerException naming the first ID it could not find. The class keeps no state beyond
 * these final view references.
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

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvVisitorLogin;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPsw,
      @NonNull EditText etUser, @NonNull ImageView ivLogo, @NonNull TextView tvForget,
      @NonNull TextView tvLogin, @NonNull TextView tvRegister, @NonNull TextView tvVisitorLogin) {
    this.rootView = rootView;
    this.etPsw = etPsw;
    this.etUser = etUser;
    this.ivLogo = ivLogo;
    this.tvForget = tvForget;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvVisitorLogin = tvVisitorLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached lets the parent supply layout parameters without adding the view twice.
    // When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run et_psw, et_user, iv_logo, tv_forget, tv_login, tv_register, tv_visitor_login.
    // Each assigns id before searching, so a break leaves the failing ID in id.
    missingId: {
      id = R.id.et_psw;
      EditText etPsw = (EditText) rootView.findViewById(id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.et_user;
      EditText etUser = (EditText) rootView.findViewById(id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = (TextView) rootView.findViewById(id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = (TextView) rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = (TextView) rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_visitor_login;
      TextView tvVisitorLogin = (TextView) rootView.findViewById(id);
      if (tvVisitorLogin == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // LinearLayout, even after all seven children were found.
      return new LoginBinding((LinearLayout) rootView, etPsw, etUser, ivLogo, tvForget, tvLogin,
          tvRegister, tvVisitorLogin);
    }
    // For example, if only tv_register is missing, the first five lookups succeed, id is
    // R.id.tv_register, and the message ends with its name in package:id/tv_register form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
