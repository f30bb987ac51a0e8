/*
 * Gets the binding object for the activity_flash layout, either by inflating the layout or by
 * wrapping a view already inflated from it. Every overload funnels into one of two library calls:
 * inflateInternal for new views and bind for existing ones. When the caller gives no component,
 * the overload passes DataBindingUtil's default one. The library builds the concrete instance and
 * the result is cast to this type.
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
 * Binding for activity_flash. The splash screen reads none of its views, so it holds no fields.
 */
public abstract class ActivityFlashBinding extends ViewDataBinding {

  /**
   * Only subclasses call this. The library creates the concrete binding from the layout id, and
   * the field count is how many observable fields the binding tracks.
   */
  protected ActivityFlashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the inflated root is not attached and gets no layout params from
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityFlashBinding)ViewDataBinding.<ActivityFlashBinding>inflateInternal(inflater, R.layout.activity_flash, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityFlashBinding)ViewDataBinding.<ActivityFlashBinding>inflateInternal(inflater, R.layout.activity_flash, null, false, component);
  }

  public static ActivityFlashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFlashBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFlashBinding)bind(component, view, R.layout.activity_flash);
  }
}
