/*
 * Concrete binding for fragment_make_loading. A five-entry id table makes mapBindings fill a
 * 6-slot array, and the private constructor hands slots 1 to 5 to the parent's fields in the
 * parent's argument order. Rebinding has nothing to evaluate, so it only sets, checks and clears a
 * lock-guarded dirty flag.
 */
package com.teltaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * fragment_make_loading declares no variables, so this class only maps views.
 */
public class FragmentMakeLoadingBindingImpl extends FragmentMakeLoadingBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // The slot indexes here must agree with the casts in the private constructor, with slot 0
        // kept for the root FrameLayout.
        viewsWithIds = new android.util.SparseIntArray();
                viewsWithIds.put(com.teltaro.R.id.image_view, 1);
                viewsWithIds.put(com.teltaro.R.id.progress_mask, 2);
                viewsWithIds.put(com.teltaro.R.id.loading_progress, 3);
                viewsWithIds.put(com.teltaro.R.id.progress_bar, 4);
                viewsWithIds.put(com.teltaro.R.id.hint_text, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;

    public FragmentMakeLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus one for each bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    private FragmentMakeLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // hintText comes from slot 5 though it is passed first, and progressMask from slot 2
        // though it is passed last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on it.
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
        // Nothing is stored, and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag makes hasPendingBindings return false until the next invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
