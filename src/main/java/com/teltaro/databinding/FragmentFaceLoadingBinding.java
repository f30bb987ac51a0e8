/*
 * Typed handle on fragment_face_loading that exposes no views beyond the root every
 * ViewDataBinding keeps. The static overloads differ only in parent handling and component. Each
 * inflate reaches ViewDataBinding.inflateInternal and each bind reaches ViewDataBinding.bind with
 * R.layout.fragment_face_loading. DataBindingUtil's default component fills in when none is
 * passed.
 */
package com.teltaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltaro.R;

/**
 * Binding for fragment_face_loading. The code reads no view of it, so it holds only the root.
 */
public abstract class FragmentFaceLoadingBinding extends ViewDataBinding {
  /**
   * Only the base state is set here, and the subclass passes 0 local fields.
   */
  protected FragmentFaceLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFaceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFaceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false still gives the root layout params built for that
    // parent, without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentFaceLoadingBinding)ViewDataBinding.<FragmentFaceLoadingBinding>inflateInternal(inflater, R.layout.fragment_face_loading, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFaceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentFaceLoadingBinding)ViewDataBinding.<FragmentFaceLoadingBinding>inflateInternal(inflater, R.layout.fragment_face_loading, null, false, component);
  }

  public static FragmentFaceLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFaceLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result, which the library picks by the layout id.
    return (FragmentFaceLoadingBinding)bind(component, view, R.layout.fragment_face_loading);
  }
}
