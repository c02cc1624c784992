/*
 * Maps data-binding ids for a module that has no binding layouts. Every layout lookup answers null
 * or 0, while BR ids resolve to their variable names through a static table. collectDependencies
 * names the base adapters' mapper so that mapper is consulted too.
 */
package com.calmeria.architecture;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The architecture module's binding mapper: the module has no binding layouts of its own, so it maps no
 * layout; it names the module's binding variables (BR) and lists the base adapters' mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // No layouts belong here, so any id gets no binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is the "no layout" answer, given for every tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // An id that is not in the table gives null, SparseArray's default.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Capacity 7 matches the seven entries put below. The table is filled once, when the
         * nested class is first used.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(7);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.click, "click");
            sKeys.put(BR.phoneinfo, "phoneinfo");
            sKeys.put(BR.position, "position");
            sKeys.put(BR.user, "user");
            sKeys.put(BR.userInfo, "userInfo");
            sKeys.put(BR.vm, "vm");
        }
    }
}
