/*
 * Concrete binding for activity_flash that has nothing to bind: it keeps the root FrameLayout and
 * a dirty flag, and its rebind cycle only clears that flag. The constructor maps the view tree,
 * marks the binding dirty and asks for a rebind. After that, executeBindings resets dirtyFlags to
 * zero and hasPendingBindings turns false.
 */
package com.teltaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * activity_flash declares no variables, so this class only maps views.
 */
public class ActivityFlashBindingImpl extends ActivityFlashBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Both are null because the layout has no includes and no id-bound views, so mapBindings
        // fills only slot 0 with the root.
        includedLayouts = null;
        viewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;

    public ActivityFlashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 slot: the root only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }
    private ActivityFlashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since no variable or observed field can mark anything else
                // dirty.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
