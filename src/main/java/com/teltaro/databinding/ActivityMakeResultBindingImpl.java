/*
 * Concrete binding for activity_make_result. A static table maps view ids to slots for
 * mapBindings, and the private constructor hands those slots to the parent's typed fields. There
 * are no variables, so invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear a dirty flag under the object's lock.
 */
package com.teltaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * activity_make_result declares no variables, so this class only maps views.
 */
public class ActivityMakeResultBindingImpl extends ActivityMakeResultBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Keys are view ids and values are indexes into the bindings array. Slot 0 is kept for the
        // root, so the four ids take slots 1 to 4.
        viewsWithIds = new android.util.SparseIntArray();
                viewsWithIds.put(com.teltaro.R.id.title_bar, 1);
                viewsWithIds.put(com.teltaro.R.id.video_view, 2);
                viewsWithIds.put(com.teltaro.R.id.tv_save, 3);
                viewsWithIds.put(com.teltaro.R.id.tv_share, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public ActivityMakeResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus one for each bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private ActivityMakeResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is chosen by the id table, not by argument position: tvSave comes from slot 3
        // and videoView from slot 2, though they are passed second and fourth.
        super(bindingComponent, root, 0
            , (com.teltaro.widget.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.zs.video.DefTextureView) bindings[2]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag, then setRootTag records this binding on the root, so a
        // later lookup of that root's binding returns this object.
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
        // Only clears the flag; no view here is driven by an expression.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
