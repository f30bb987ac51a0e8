/*
 * Typed handle on layout_func_line holding an arrow icon, a RelativeLayout called rootLayout and a
 * title text view. Each is a final field set once through the protected constructor. The static
 * inflate overloads reach ViewDataBinding.inflateInternal and the bind overloads reach
 * ViewDataBinding.bind, both with R.layout.layout_func_line. When none is passed, they fall back
 * to DataBindingUtil's default component.
 */
package com.teltaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltaro.R;

/**
 * Binding for layout_func_line. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class LayoutFuncLineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView title;

  /**
   * Fields are assigned in alphabetical order, and the subclass picks each one from its mapped
   * slot.
   */
  protected LayoutFuncLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, RelativeLayout rootLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @NonNull
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutFuncLineBinding)ViewDataBinding.<LayoutFuncLineBinding>inflateInternal(inflater, R.layout.layout_func_line, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutFuncLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast is sound because inflateInternal returns the binding the library registers for this
    // layout id.
    return (LayoutFuncLineBinding)ViewDataBinding.<LayoutFuncLineBinding>inflateInternal(inflater, R.layout.layout_func_line, null, false, component);
  }

  /**
   * The view must be the root of layout_func_line.
   */
  public static LayoutFuncLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFuncLineBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout, without inflating anything new.
    return (LayoutFuncLineBinding)bind(component, view, R.layout.layout_func_line);
  }
}
