/*
 * Typed holder for the views of the activity_crop layout: the crop view, the title bar, its frame,
 * and the cancel and confirm texts. The short inflate overloads add DataBindingUtil's default
 * component, and the deprecated overloads pass the activity_crop layout id to inflateInternal or
 * bind. The protected constructor assigns the fields, so a subclass must supply the views.
 */
package com.teltaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltaro.R;
import com.teltaro.widget.TitleBar;
import com.zs.crop.CropImageView;

public abstract class ActivityCropBinding extends ViewDataBinding {
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * ActivityCropBindingImpl passes its mapped views in exactly this parameter order.
   */
  protected ActivityCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView cropImageView, FrameLayout flTitleBar, TitleBar titleBar, TextView tvCancel,
      TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropImageView = cropImageView;
    this.flTitleBar = flTitleBar;
    this.titleBar = titleBar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_crop and casts the binding returned for it; the cast assumes the binding
    // registered for that layout is this type.
    return (ActivityCropBinding)ViewDataBinding.<ActivityCropBinding>inflateInternal(inflater, R.layout.activity_crop, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCropBinding)ViewDataBinding.<ActivityCropBinding>inflateInternal(inflater, R.layout.activity_crop, null, false, component);
  }

  public static ActivityCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_crop layout.
    return (ActivityCropBinding)bind(component, view, R.layout.activity_crop);
  }
}
