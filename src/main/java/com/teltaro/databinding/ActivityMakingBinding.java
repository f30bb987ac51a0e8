/*
 * Typed handle on activity_making. Its fields hold the fragment container, the cover image, the
 * title bar and the hint text. The fifth field, layoutHeader, holds the binding of an included
 * layout rather than a view. The subclass constructor fills all five final fields once from the
 * array that mapBindings builds. Every static inflate or bind overload reaches
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_making, using DataBindingUtil's
 * default component when none is given.
 */
package com.teltaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltaro.R;
import com.teltaro.widget.TitleBar;

/**
 * Binding for activity_making. Each field is the view with the matching id, set once in the
 * constructor. layoutHeader is the binding of the included layout_header.
 */
public abstract class ActivityMakingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFragContainer;

  @NonNull
  public final ImageView ivCover;

  /**
   * Because this is a child binding, the header's views are reached through its own fields, and
   * its rebinding is driven from this binding.
   */
  @NonNull
  public final LayoutHeaderBinding layoutHeader;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHint;

  /**
   * Arguments come in alphabetical field order. layoutHeader must be the included binding object,
   * not its root view.
   */
  protected ActivityMakingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFragContainer, ImageView ivCover, LayoutHeaderBinding layoutHeader, TitleBar
      titleBar, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFragContainer = flFragContainer;
    this.ivCover = ivCover;
    this.layoutHeader = layoutHeader;
    this.titleBar = titleBar;
    this.tvHint = tvHint;
  }

  @NonNull
  public static ActivityMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, and the returned binding still
    // wraps the layout's own root.
    return (ActivityMakingBinding)ViewDataBinding.<ActivityMakingBinding>inflateInternal(inflater, R.layout.activity_making, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMakingBinding)ViewDataBinding.<ActivityMakingBinding>inflateInternal(inflater, R.layout.activity_making, null, false, component);
  }

  public static ActivityMakingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMakingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMakingBinding)bind(component, view, R.layout.activity_making);
  }
}
