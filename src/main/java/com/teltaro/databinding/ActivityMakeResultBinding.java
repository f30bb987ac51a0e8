/*
 * Typed handle on activity_make_result. Four final fields hold the title bar, the save and share
 * text views and a DefTextureView, each filled once by the subclass constructor from the mapped
 * view array. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * bind with the layout id, using DataBindingUtil's default component when none is passed. Each
 * casts the library's result to this type. Callers read the fields directly, and nothing here
 * changes them after construction.
 */
package com.teltaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltaro.R;
import com.teltaro.widget.TitleBar;
import com.zs.video.DefTextureView;

/**
 * Binding for activity_make_result. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class ActivityMakeResultBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final DefTextureView videoView;

  /**
   * Arguments follow alphabetical field order, not the order of the slots; the subclass picks each
   * view from its mapped slot.
   */
  protected ActivityMakeResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar, TextView tvSave, TextView tvShare, DefTextureView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityMakeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the new root has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMakeResultBinding)ViewDataBinding.<ActivityMakeResultBinding>inflateInternal(inflater, R.layout.activity_make_result, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMakeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMakeResultBinding)ViewDataBinding.<ActivityMakeResultBinding>inflateInternal(inflater, R.layout.activity_make_result, null, false, component);
  }

  public static ActivityMakeResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMakeResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMakeResultBinding)bind(component, view, R.layout.activity_make_result);
  }
}
