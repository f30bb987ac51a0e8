/*
 * Binds the debug account layout. The constructor finds six views with ids under the root, hands
 * them to the base class, and marks one rebind pending. There are no variables or observed fields,
 * so a rebind only clears dirtyFlags, which is always accessed under this object's lock.
 */
package com.teltaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * activity_debug_account declares no variables, so this class only maps views.
 */
public class ActivityDebugAccountBindingImpl extends ActivityDebugAccountBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and is not
        // listed.
        viewsWithIds = new android.util.SparseIntArray();
                viewsWithIds.put(com.teltaro.R.id.button_container, 1);
                viewsWithIds.put(com.teltaro.R.id.account_apply, 2);
                viewsWithIds.put(com.teltaro.R.id.account_cancel, 3);
                viewsWithIds.put(com.teltaro.R.id.account_delete, 4);
                viewsWithIds.put(com.teltaro.R.id.account_update, 5);
                viewsWithIds.put(com.teltaro.R.id.accounts_list, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;

    public ActivityDebugAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots means the root plus 6 views. It must stay one more than the highest index (6).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private ActivityDebugAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. The four
        // buttons from slots 2 to 5 come first, then button_container from slot 1, then the list
        // from slot 6.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears any tag left on the root view.
        this.rootView.setTag(null);
        // Tags the root so it can later be bound back to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the one pending rebind, and requestRebind schedules
                // executeBindings.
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
        // Accepts any id without storing the value.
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
            // There is nothing to copy into views, so clearing the flags is the whole rebind.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
