/*
 * Typed holder for the views of the activity_debug_account layout: four buttons, the LinearLayout
 * that holds them, and a RecyclerView. The short inflate and bind overloads add DataBindingUtil's
 * default component and forward to the deprecated ones. Those pass the activity_debug_account
 * layout id to inflateInternal or bind and cast the result to this type. The protected constructor
 * assigns the fields, so a subclass must supply each view.
 */
package com.teltaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltaro.R;

public abstract class ActivityDebugAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button accountApply;

  @NonNull
  public final Button accountCancel;

  @NonNull
  public final Button accountDelete;

  @NonNull
  public final Button accountUpdate;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final RecyclerView accountsList;

  /**
   * The buttons come first in parameter order, then the container, then the list; a subclass must
   * pass the views in this order.
   */
  protected ActivityDebugAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button accountApply, Button accountCancel, Button accountDelete, Button accountUpdate,
      LinearLayout buttonContainer, RecyclerView accountsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountApply = accountApply;
    this.accountCancel = accountCancel;
    this.accountDelete = accountDelete;
    this.accountUpdate = accountUpdate;
    this.buttonContainer = buttonContainer;
    this.accountsList = accountsList;
  }

  @NonNull
  public static ActivityDebugAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDebugAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_debug_account and casts the binding registered for that layout to this
    // type.
    return (ActivityDebugAccountBinding)ViewDataBinding.<ActivityDebugAccountBinding>inflateInternal(inflater, R.layout.activity_debug_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDebugAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityDebugAccountBinding)ViewDataBinding.<ActivityDebugAccountBinding>inflateInternal(inflater, R.layout.activity_debug_account, null, false, component);
  }

  public static ActivityDebugAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view, which must be the root of an activity_debug_account layout.
    return (ActivityDebugAccountBinding)bind(component, view, R.layout.activity_debug_account);
  }
}
