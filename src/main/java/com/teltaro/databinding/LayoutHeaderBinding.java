/*
 * Declares the typed view holder for layout_header and the factory methods that create it. Every
 * inflate overload ends in inflateInternal with R.layout.layout_header. The short forms pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, so the binding object the library
 * builds is returned cast to this type. Subclasses pass ivUserImage and their local field count to
 * the constructor.
 */
package com.teltaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltaro.R;

/**
 * Binding for layout_header. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class LayoutHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUserImage;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and ivUserImage must
   * be the view already found by its id.
   */
  protected LayoutHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUserImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserImage = ivUserImage;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return (LayoutHeaderBinding)ViewDataBinding.<LayoutHeaderBinding>inflateInternal(inflater, R.layout.layout_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout_ attributes on the XML root are not turned into
    // layout params.
    return (LayoutHeaderBinding)ViewDataBinding.<LayoutHeaderBinding>inflateInternal(inflater, R.layout.layout_header, null, false, component);
  }

  public static LayoutHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated layout_header, because the layout id picks which
    // binding class is built for it.
    return (LayoutHeaderBinding)bind(component, view, R.layout.layout_header);
  }
}
