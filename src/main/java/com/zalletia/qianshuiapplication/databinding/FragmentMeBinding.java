/*
 * Binds the fragment_me layout, a LinearLayout root with ten required children. These include a
 * toolbar with a title text and a settings image, a circular image, a SmartRefreshLayout, a
 * RecyclerView and several text views. Callers get a binding from inflate, which inflates
 * R.layout.fragment_me and then calls bind, or call bind on a tree they already hold. bind walks
 * the IDs in a fixed order and either returns a binding with all fields set or throws on the first
 * missing ID, so code reading the fields can assume none is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalletia.qianshuiapplication.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a plain View, so any class under device_statusbar_view passes.
   */
  @NonNull
  public final View deviceStatusbarView;

  /**
   * CircleImageView comes from the hdodenhof library. bind needs that class or a subclass under
   * iv_avatar.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * refreshLayout and recyclerView are found independently; bind does not check that one contains
   * the other.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarSetting;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvEditData;

  @NonNull
  public final TextView tvJournal;

  @NonNull
  public final TextView tvTimeAccumulative;

  /**
   * The constructor is private; only bind calls it, after all ten lookups succeed.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull View deviceStatusbarView,
      @NonNull CircleImageView ivAvatar, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarSetting, @NonNull TextView toolbarTitle,
      @NonNull TextView tvEditData, @NonNull TextView tvJournal,
      @NonNull TextView tvTimeAccumulative) {
    this.rootView = rootView;
    this.deviceStatusbarView = deviceStatusbarView;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.toolbarSetting = toolbarSetting;
    this.toolbarTitle = toolbarTitle;
    this.tvEditData = tvEditData;
    this.tvJournal = tvJournal;
    this.tvTimeAccumulative = tvTimeAccumulative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and without
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The addView below does the attaching and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named.
    int id;
    missingId: {
      id = R.id.device_statusbar_view;
      View deviceStatusbarView = rootView.findViewById(id);
      if (deviceStatusbarView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Lookups are ordered as here, so with both toolbar and tv_journal absent, the exception
      // names toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_setting;
      ImageView toolbarSetting = rootView.findViewById(id);
      if (toolbarSetting == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_edit_data;
      TextView tvEditData = rootView.findViewById(id);
      if (tvEditData == null) {
        break missingId;
      }

      id = R.id.tv_journal;
      TextView tvJournal = rootView.findViewById(id);
      if (tvJournal == null) {
        break missingId;
      }

      id = R.id.tv_time_accumulative;
      TextView tvTimeAccumulative = rootView.findViewById(id);
      if (tvTimeAccumulative == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new FragmentMeBinding((LinearLayout) rootView, deviceStatusbarView, ivAvatar,
          recyclerView, refreshLayout, toolbar, toolbarSetting, toolbarTitle, tvEditData, tvJournal,
          tvTimeAccumulative);
    }
    // The message is the fixed prefix plus the name from getResourceName, which throws
    // Resources.NotFoundException if these resources do not know id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
