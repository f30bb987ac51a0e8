/*
 * Resolves data-binding objects for twelve of this package's layouts. getDataBinder turns an
 * R.layout id into a local id through layoutIdMap, checks the root view's tag against the expected
 * "layout/<name>_0" string, and constructs the matching binding class. getLayoutId works the other
 * way, from tag string to R.layout id, through LayoutIdLookup. The two tables and the tag strings
 * in the switch must name the same layouts with the same spellings, or a layout found by one
 * lookup fails in the other.
 */
package com.teltaro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltaro.databinding.ActivityChooseHeaderBindingImpl;
import com.teltaro.databinding.ActivityCropBindingImpl;
import com.teltaro.databinding.ActivityDebugAccountBindingImpl;
import com.teltaro.databinding.ActivityDebugRnBindingImpl;
import com.teltaro.databinding.ActivityFlashBindingImpl;
import com.teltaro.databinding.ActivityMakeResultBindingImpl;
import com.teltaro.databinding.ActivityMakingBindingImpl;
import com.teltaro.databinding.DialogGuideBindingImpl;
import com.teltaro.databinding.FragmentFaceLoadingBindingImpl;
import com.teltaro.databinding.FragmentMakeLoadingBindingImpl;
import com.teltaro.databinding.LayoutFuncLineBindingImpl;
import com.teltaro.databinding.LayoutHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper and overrides its lookup methods, holding only static
 * tables and no per-instance state.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
     * "not one of these layouts" in the checks below.
     */
    private static final int layoutChooseHeader = 1;

    private static final int layoutCrop = 2;

    private static final int layoutDebugAccount = 3;

    private static final int layoutDebugRn = 4;

    private static final int layoutFlash = 5;

    private static final int layoutMakeResult = 6;

    private static final int layoutMaking = 7;

    private static final int layoutDialogGuide = 8;

    private static final int layoutFaceLoading = 9;

    private static final int layoutMakeLoading = 10;

    private static final int layoutFuncLine = 11;

    private static final int layoutHeader = 12;

    /**
     * Keys are R.layout ids and values are the local ids above.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(12);

    static {
        // Fills the table once when the class loads, pairing each R.layout id with its local id,
        // so activity_crop maps to 2.
        layoutIdMap.put(R.layout.activity_choose_header, layoutChooseHeader);
        layoutIdMap.put(R.layout.activity_crop, layoutCrop);
        layoutIdMap.put(R.layout.activity_debug_account, layoutDebugAccount);
        layoutIdMap.put(R.layout.activity_debug_rn, layoutDebugRn);
        layoutIdMap.put(R.layout.activity_flash, layoutFlash);
        layoutIdMap.put(R.layout.activity_make_result, layoutMakeResult);
        layoutIdMap.put(R.layout.activity_making, layoutMaking);
        layoutIdMap.put(R.layout.dialog_guide, layoutDialogGuide);
        layoutIdMap.put(R.layout.fragment_face_loading, layoutFaceLoading);
        layoutIdMap.put(R.layout.fragment_make_loading, layoutMakeLoading);
        layoutIdMap.put(R.layout.layout_func_line, layoutFuncLine);
        layoutIdMap.put(R.layout.layout_header, layoutHeader);
    }

    /**
     * Builds a new one-element list on each call holding a fresh instance of the androidx
     * base-adapters mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localizedId) {
        // BrIdNames has only key 0, so any other id gets null from SparseArray.get.
        return BrIdNames.namesById.get(localizedId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layout id yields 0 here, skips the whole block and reaches the final return
        // null. For example, R.layout.activity_crop yields 2, which selects the layoutCrop case.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag identifies which layout variant the view was inflated from, and a missing
            // tag is an error rather than a null result.
            Object tag = view.getTag();
            if (tag == null) {
                // Throws before the switch, so an untagged view fails even when its layout id is
                // known.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  (layoutChooseHeader): {
                    // Only the exact "_0" tag string is accepted, and equals on the literal
                    // handles any tag type, so a non-String tag simply fails the match.
                    if ("layout/activity_choose_header_0".equals(tag)) {
                        return new ActivityChooseHeaderBindingImpl(bindingComponent, view);
                    }
                    // A wrong tag on a known layout throws instead of returning null, and the
                    // message carries the tag actually received.
                    throw new IllegalArgumentException("The tag for activity_choose_header is invalid. Received: " + tag);
                }
                case  (layoutCrop): {
                    if ("layout/activity_crop_0".equals(tag)) {
                        return new ActivityCropBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_crop is invalid. Received: " + tag);
                }
                case  (layoutDebugAccount): {
                    if ("layout/activity_debug_account_0".equals(tag)) {
                        return new ActivityDebugAccountBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_debug_account is invalid. Received: " + tag);
                }
                case  (layoutDebugRn): {
                    if ("layout/activity_debug_rn_0".equals(tag)) {
                        return new ActivityDebugRnBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_debug_rn is invalid. Received: " + tag);
                }
                case  (layoutFlash): {
                    if ("layout/activity_flash_0".equals(tag)) {
                        return new ActivityFlashBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_flash is invalid. Received: " + tag);
                }
                case  (layoutMakeResult): {
                    if ("layout/activity_make_result_0".equals(tag)) {
                        return new ActivityMakeResultBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_make_result is invalid. Received: " + tag);
                }
                case  (layoutMaking): {
                    if ("layout/activity_making_0".equals(tag)) {
                        return new ActivityMakingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_making is invalid. Received: " + tag);
                }
                case  (layoutDialogGuide): {
                    if ("layout/dialog_guide_0".equals(tag)) {
                        return new DialogGuideBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_guide is invalid. Received: " + tag);
                }
                case  (layoutFaceLoading): {
                    if ("layout/fragment_face_loading_0".equals(tag)) {
                        return new FragmentFaceLoadingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_face_loading is invalid. Received: " + tag);
                }
                case  (layoutMakeLoading): {
                    if ("layout/fragment_make_loading_0".equals(tag)) {
                        return new FragmentMakeLoadingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_make_loading is invalid. Received: " + tag);
                }
                case  (layoutFuncLine): {
                    if ("layout/layout_func_line_0".equals(tag)) {
                        return new LayoutFuncLineBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_func_line is invalid. Received: " + tag);
                }
                case  (layoutHeader): {
                    if ("layout/layout_header_0".equals(tag)) {
                        return new LayoutHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_header is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from layoutIdMap, because every case either returns
        // or throws.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag not found in the table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
        // The null check guards the unboxing, since HashMap.get returns null for an unknown tag.
        // For example, "layout/layout_header_0" gives R.layout.layout_header.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and it must be non-null for any layout in the
            // table.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so a known layout with a tagged first view still ends at
            // the return null below, and none of the twelve layouts yields a binding from a view
            // array here.
            switch (localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Nested holder class, so the name table is built only when convertBrIdToString first runs.
     */
    private static class BrIdNames {

        static final SparseArray<String> namesById = new SparseArray<String>(1);

        static {
            // Id 0 is the same value as DataBindingVariables.allVariableId.
            namesById.put(0, "_all");
        }
    }

    /**
     * Nested holder class, so the tag table is built only when getLayoutId first runs.
     */
    private static class LayoutIdLookup {

        /**
         * Sized for the twelve tags added below.
         */
        static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(12);

        static {
            // Each key must match, character for character, the tag literal that getDataBinder
            // compares for the same layout.
            layoutIdsByName.put("layout/activity_choose_header_0", R.layout.activity_choose_header);
            layoutIdsByName.put("layout/activity_crop_0", R.layout.activity_crop);
            layoutIdsByName.put("layout/activity_debug_account_0", R.layout.activity_debug_account);
            layoutIdsByName.put("layout/activity_debug_rn_0", R.layout.activity_debug_rn);
            layoutIdsByName.put("layout/activity_flash_0", R.layout.activity_flash);
            layoutIdsByName.put("layout/activity_make_result_0", R.layout.activity_make_result);
            layoutIdsByName.put("layout/activity_making_0", R.layout.activity_making);
            layoutIdsByName.put("layout/dialog_guide_0", R.layout.dialog_guide);
            layoutIdsByName.put("layout/fragment_face_loading_0", R.layout.fragment_face_loading);
            layoutIdsByName.put("layout/fragment_make_loading_0", R.layout.fragment_make_loading);
            layoutIdsByName.put("layout/layout_func_line_0", R.layout.layout_func_line);
            layoutIdsByName.put("layout/layout_header_0", R.layout.layout_header);
        }
    }
}
