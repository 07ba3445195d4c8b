/*
 * Maps the app's seven data-binding layouts to their binding classes for the androidx data binding
 * runtime. A static table turns each layout resource id into an internal index from 1 to 7.
 * getDataBinder uses that index, checks that the view's tag is the expected "layout/<name>_0"
 * string, and builds the matching binding. getLayoutId runs the other way, from tag to layout id.
 * Layouts not in the table yield null or 0, and collectDependencies hands the runtime the base
 * adapters library's mapper as well.
 */
package com.samsung.android.samsungpassautofill;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import bindings.ActivitySearchBindingImpl;
import bindings.ActivityShowAllItemBindingImpl;
import bindings.BottomBarDeleteBindingImpl;
import bindings.SearchItemRowBindingImpl;
import bindings.ShowAllItemHeaderBindingImpl;
import bindings.ShowAllItemRowBindingImpl;
import bindings.ShowAllItemTipBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Capacity 7 matches the seven entries. Indices start at 1 because SparseIntArray.get returns
     * 0 for a missing key, so 0 means "not one of ours".
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(7);

    static {
        layoutIdMap.put(R.layout.activity_search, 1);
        layoutIdMap.put(R.layout.activity_show_all_item, 2);
        layoutIdMap.put(R.layout.bottom_bar_delete, 3);
        layoutIdMap.put(R.layout.search_item_row, 4);
        layoutIdMap.put(R.layout.show_all_item_header, 5);
        layoutIdMap.put(R.layout.show_all_item_row, 6);
        layoutIdMap.put(R.layout.show_all_item_tip, 7);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.bottom_bar_delete gives 3; any other layout id gives 0 and falls
        // through to return null.
        int internalId = layoutIdMap.get(layoutId);
        if (internalId > 0) {
            Object tag = view.getTag();
            // A known layout whose view has no tag is an error, not a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch (internalId) {
                    case 1 -> {
                        // The tag must match exactly; any other value, such as a different
                        // layout's tag, throws the exception below with the tag it received.
                        if ("layout/activity_search_0".equals(tag)) {
                            return new ActivitySearchBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
                    }
                    case 2 -> {
                        if ("layout/activity_show_all_item_0".equals(tag)) {
                            return new ActivityShowAllItemBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for activity_show_all_item is invalid. Received: " + tag);
                    }
                    case 3 -> {
                        if ("layout/bottom_bar_delete_0".equals(tag)) {
                            return new BottomBarDeleteBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for bottom_bar_delete is invalid. Received: " + tag);
                    }
                    case 4 -> {
                        if ("layout/search_item_row_0".equals(tag)) {
                            return new SearchItemRowBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for search_item_row is invalid. Received: " + tag);
                    }
                    case 5 -> {
                        if ("layout/show_all_item_header_0".equals(tag)) {
                            return new ShowAllItemHeaderBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for show_all_item_header is invalid. Received: " + tag);
                    }
                    case 6 -> {
                        if ("layout/show_all_item_row_0".equals(tag)) {
                            return new ShowAllItemRowBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for show_all_item_row is invalid. Received: " + tag);
                    }
                    case 7 -> {
                        if ("layout/show_all_item_tip_0".equals(tag)) {
                            return new ShowAllItemTipBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for show_all_item_tip is invalid. Received: " + tag);
                    }
                }
            }
        }
        // Reached only for layout ids that are not in the table.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array or an unknown layout gives null before any view is inspected.
        if (views.length == 0 || layoutIdMap.get(layoutId) <= 0) {
            return null;
        }
        // Only the first view's tag is checked: a tagged first view yields null, so no binding is
        // built from several views, and an untagged one throws.
        if (views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so null is mapped to "", which
        // falls to the default and returns 0.
        switch (tag == null ? "" : tag) {
            case "layout/activity_search_0": return R.layout.activity_search;
            case "layout/activity_show_all_item_0": return R.layout.activity_show_all_item;
            case "layout/bottom_bar_delete_0": return R.layout.bottom_bar_delete;
            case "layout/search_item_row_0": return R.layout.search_item_row;
            case "layout/show_all_item_header_0": return R.layout.show_all_item_header;
            case "layout/show_all_item_row_0": return R.layout.show_all_item_row;
            case "layout/show_all_item_tip_0": return R.layout.show_all_item_tip;
            default: return 0;
        }
    }

    @Override
    public final String convertBrIdToString(int id) {
        // Returns null for every id, including ids that are defined.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // Holds only the base adapters library's mapper, so the runtime also asks that mapper
        // about layouts this class does not know.
        ArrayList result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
