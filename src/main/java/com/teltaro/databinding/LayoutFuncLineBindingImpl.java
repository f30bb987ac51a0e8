/*
 * Connects the layout_func_line views to the LayoutFuncLineBinding fields and runs the data
 * binding dirty-flag cycle for a layout that has nothing to bind. The public constructor has
 * mapBindings fill a three-slot array by view id. The private constructor hands those slots to the
 * superclass, and invalidateAll then marks the binding dirty so that the next executeBindings
 * clears the flag.
 */
package com.teltaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * layout_func_line declares no variables, so this class only maps views.
 */
public class LayoutFuncLineBindingImpl extends LayoutFuncLineBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so
        // arrow_icon gets 1 and title gets 2.
        viewsWithIds = new android.util.SparseIntArray();
                viewsWithIds.put(com.teltaro.R.id.arrow_icon, 1);
                viewsWithIds.put(com.teltaro.R.id.title, 2);
    }

    public LayoutFuncLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus 2 views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private LayoutFuncLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must agree with viewsWithIds: bindings[1] is the ImageView, bindings[0]
        // the root RelativeLayout and bindings[2] the TextView, and a view of another type would
        // make its cast throw.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tag on the root before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit is enough here because no variables or observed fields are
                // declared.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, where every bit starts set, until executeBindings
            // zeroes the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
