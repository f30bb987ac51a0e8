/*
 * Fills the crop binding from an inflated view tree. The static table gives five view ids the
 * slots 1 to 5 of the array that mapBindings fills, and slot 0 holds the root ConstraintLayout.
 * The private constructor casts each slot to the type of its superclass parameter. With no
 * variables, invalidateAll, executeBindings and hasPendingBindings only set, clear and test a
 * single dirty bit.
 */
package com.teltaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCropBindingImpl extends ActivityCropBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // With the root in slot 0, five ids need an array of 6 slots, which is the count passed to
        // mapBindings.
        viewsWithIds = new android.util.SparseIntArray();
                viewsWithIds.put(com.teltaro.R.id.fl_title_bar, 1);
                viewsWithIds.put(com.teltaro.R.id.title_bar, 2);
                viewsWithIds.put(com.teltaro.R.id.cropImageView, 3);
                viewsWithIds.put(com.teltaro.R.id.tv_cancel, 4);
                viewsWithIds.put(com.teltaro.R.id.tv_confirm, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public ActivityCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    private ActivityCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: slot 3 comes first because
        // it becomes cropImageView.
        super(bindingComponent, root, 0
            , (com.zs.crop.CropImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (com.teltaro.widget.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only dirty bit and requests a rebind; executeBindings simply clears it,
                // because nothing is bound to variables.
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
