/*
 * Abstract binding for activity_debug_rn, with one public final field per view that has an id.
 * Every inflate and bind factory calls ViewDataBinding with R.layout.activity_debug_rn and casts
 * the result. Overloads without a component use DataBindingUtil.getDefaultComponent(); the
 * overloads that take a component are deprecated.
 */
package com.teltaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltaro.R;

/**
 * Binding for activity_debug_rn. Each field is the view with the matching id, set once in the
 * constructor.
 */
public abstract class ActivityDebugRnBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddPageTag;

  @NonNull
  public final EditText etInputPageTag;

  @NonNull
  public final EditText etInputTitle;

  @NonNull
  public final RecyclerView rvPageTag;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; ActivityDebugRnBindingImpl
   * passes 0.
   */
  protected ActivityDebugRnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddPageTag, EditText etInputPageTag, EditText etInputTitle, RecyclerView rvPageTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPageTag = btnAddPageTag;
    this.etInputPageTag = etInputPageTag;
    this.etInputTitle = etInputTitle;
    this.rvPageTag = rvPageTag;
  }

  @NonNull
  public static ActivityDebugRnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, the same as passing null and false to the three-argument
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDebugRnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; root also supplies the layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugRnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the binding made for this layout id is an ActivityDebugRnBinding
    // subclass.
    return (ActivityDebugRnBinding)ViewDataBinding.<ActivityDebugRnBinding>inflateInternal(inflater, R.layout.activity_debug_rn, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDebugRnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityDebugRnBinding)ViewDataBinding.<ActivityDebugRnBinding>inflateInternal(inflater, R.layout.activity_debug_rn, null, false, component);
  }

  /**
   * The view must be the root of activity_debug_rn.
   */
  public static ActivityDebugRnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugRnBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the view is bound as activity_debug_rn.
    return (ActivityDebugRnBinding)bind(component, view, R.layout.activity_debug_rn);
  }
}
