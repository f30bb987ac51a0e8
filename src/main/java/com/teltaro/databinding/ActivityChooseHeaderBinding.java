/*
 * Typed holder for the views of the activity_choose_header layout: each view with an id is a
 * public final field, and static inflate and bind factories create the holder. The short inflate
 * overloads add DataBindingUtil's default component and forward to the deprecated overloads. Those
 * overloads pass the layout id to inflateInternal or bind and cast the result to this type. The
 * protected constructor assigns the fields, so a subclass must supply the views.
 */
package com.teltaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltaro.R;
import com.teltaro.widget.TitleBar;
import com.zs.video.DefTextureView;

public abstract class ActivityChooseHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView addHeaderText;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final TextView createInTime;

  @NonNull
  public final FrameLayout flStart;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final RecyclerView rvHeaderList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSureDelete;

  @NonNull
  public final DefTextureView videoView;

  /**
   * The parameters are grouped by view type, not in field order, so a subclass must pass the views
   * in exactly this parameter order.
   */
  protected ActivityChooseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, FrameLayout flStart, FrameLayout flTitleBar, ImageView addIcon,
      ImageView ivTip, ProgressBar progressBar, RecyclerView rvHeaderList, TitleBar titleBar,
      TextView addHeaderText, TextView cancelText, TextView createInTime, TextView tvSureDelete,
      DefTextureView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addHeaderText = addHeaderText;
    this.addIcon = addIcon;
    this.cancelText = cancelText;
    this.clBottom = clBottom;
    this.createInTime = createInTime;
    this.flStart = flStart;
    this.flTitleBar = flTitleBar;
    this.ivTip = ivTip;
    this.rvHeaderList = rvHeaderList;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.tvSureDelete = tvSureDelete;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityChooseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the inflated view is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChooseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it; the cast
    // assumes that binding is this type.
    return (ActivityChooseHeaderBinding)ViewDataBinding.<ActivityChooseHeaderBinding>inflateInternal(inflater, R.layout.activity_choose_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChooseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityChooseHeaderBinding)ViewDataBinding.<ActivityChooseHeaderBinding>inflateInternal(inflater, R.layout.activity_choose_header, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the view must be the root of an activity_choose_header
   * layout.
   */
  public static ActivityChooseHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChooseHeaderBinding)bind(component, view, R.layout.activity_choose_header);
  }
}
