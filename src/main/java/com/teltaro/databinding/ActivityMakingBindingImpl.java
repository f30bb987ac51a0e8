/*
 * Concrete binding for activity_making that also owns the binding of its included header. Static
 * tables tell mapBindings where each id-bound view and the include go in a 6-slot array. The
 * constructor passes those slots to the parent, registers the header as a contained binding and
 * marks itself dirty. After that, each invalidate, pending check, lifecycle owner change and
 * execute pass handles this binding's own flag and then is passed on to layoutHeader, so both stay
 * in step.
 */
package com.teltaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * activity_making declares no variables, so this class only maps views. The included
 * layout_header is bound by its own binding and kept in step with this one.
 */
public class ActivityMakingBindingImpl extends ActivityMakingBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // The size matches the 6 slots. setIncludes(0, ...) places the include under slot 0, the
        // root, and puts its binding in slot 5, inflated from layout_header.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0,
            new String[] {"layout_header"},
            new int[] {5},
            new int[] {com.teltaro.R.layout.layout_header});
        // Ids take slots 1 to 4 because slot 5 is already reserved by the include above, so the
        // two tables must never share an index.
        viewsWithIds = new android.util.SparseIntArray();
                viewsWithIds.put(com.teltaro.R.id.iv_cover, 1);
                viewsWithIds.put(com.teltaro.R.id.title_bar, 2);
                viewsWithIds.put(com.teltaro.R.id.tv_hint, 3);
                viewsWithIds.put(com.teltaro.R.id.fl_frag_container, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public ActivityMakingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus one for each bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    private ActivityMakingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 holds a LayoutHeaderBinding rather than a View, because mapBindings stores the
        // include's binding there.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.teltaro.databinding.LayoutHeaderBinding) bindings[5]
            , (com.teltaro.widget.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Must come after super, which is where layoutHeader is assigned. It makes this binding
        // the container of the header binding.
        setContainedBinding(this.layoutHeader);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full refresh also rebinds the header.
        layoutHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked only after this binding's lock is released, so that lock is never
        // held during the child's check.
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the header the same owner, so both bindings observe under one lifecycle.
        layoutHeader.setLifecycleOwner(lifecycleOwner);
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
        // Runs the header's pending bindings after this binding's flag is cleared and outside its
        // lock.
        executeBindingsOn(layoutHeader);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
