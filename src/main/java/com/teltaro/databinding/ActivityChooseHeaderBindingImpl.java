/*
 * Fills the choose-header binding from an inflated view tree. The static table gives each view id
 * a slot from 1 to 13 in the array that mapBindings fills, and slot 0 holds the root
 * ConstraintLayout. The private constructor casts each slot to the type of the matching superclass
 * parameter. No variables or observed fields exist, so the dirty-flag cycle only sets and clears
 * one bit: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.teltaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityChooseHeaderBindingImpl extends ActivityChooseHeaderBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Keys are view ids and values are slots in the bindings array; with the root in slot 0,
        // 13 ids need 14 slots.
        viewsWithIds = new android.util.SparseIntArray();
                viewsWithIds.put(com.teltaro.R.id.fl_title_bar, 1);
                viewsWithIds.put(com.teltaro.R.id.title_bar, 2);
                viewsWithIds.put(com.teltaro.R.id.video_view, 3);
                viewsWithIds.put(com.teltaro.R.id.progress_bar, 4);
                viewsWithIds.put(com.teltaro.R.id.iv_tip, 5);
                viewsWithIds.put(com.teltaro.R.id.cl_bottom, 6);
                viewsWithIds.put(com.teltaro.R.id.fl_start, 7);
                viewsWithIds.put(com.teltaro.R.id.iv_add, 8);
                viewsWithIds.put(com.teltaro.R.id.tv_cancel, 9);
                viewsWithIds.put(com.teltaro.R.id.rv_header_list, 10);
                viewsWithIds.put(com.teltaro.R.id.tv_add_header, 11);
                viewsWithIds.put(com.teltaro.R.id.tv_sure_or_delete, 12);
                viewsWithIds.put(com.teltaro.R.id.tv_create_in_time, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public ActivityChooseHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
    }
    /**
     * Slots are passed in the superclass parameter order, not slot order; for example, slot 8
     * (iv_add) becomes addIcon and slot 12 (tv_sure_or_delete) becomes tvSureDelete.
     */
    private ActivityChooseHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.teltaro.widget.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.zs.video.DefTextureView) bindings[3]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, which mapBindings used to find it; setRootTag then links
        // the root view to this binding so later lookups from the view return it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
