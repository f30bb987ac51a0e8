/*
 * Typed handle on fragment_make_loading. It exposes a hint text, an image view, two progress bars
 * and a plain View named progressMask, each a final field set once by the subclass constructor.
 * All static inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads in
 * ViewDataBinding.bind, keyed by R.layout.fragment_make_loading. When no component is supplied,
 * the default from DataBindingUtil is used. The fields are never reassigned, so a held binding
 * keeps the same view references for its whole lifetime.
 */
package com.teltaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltaro.R;

/**
 * Binding for fragment_make_loading. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class FragmentMakeLoadingBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View progressMask;

  /**
   * Parameters follow alphabetical field order. The two ProgressBar parameters share a type, so
   * swapping loadingProgress and progressBar would still compile but bind each field to the other
   * view.
   */
  protected FragmentMakeLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintText, ImageView imageView, ProgressBar loadingProgress, ProgressBar progressBar,
      View progressMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintText = hintText;
    this.imageView = imageView;
    this.loadingProgress = loadingProgress;
    this.progressBar = progressBar;
    this.progressMask = progressMask;
  }

  @NonNull
  public static FragmentMakeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the view is neither attached nor given parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMakeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMakeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMakeLoadingBinding)ViewDataBinding.<FragmentMakeLoadingBinding>inflateInternal(inflater, R.layout.fragment_make_loading, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMakeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentMakeLoadingBinding)ViewDataBinding.<FragmentMakeLoadingBinding>inflateInternal(inflater, R.layout.fragment_make_loading, null, false, component);
  }

  public static FragmentMakeLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMakeLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMakeLoadingBinding)bind(component, view, R.layout.fragment_make_loading);
  }
}
