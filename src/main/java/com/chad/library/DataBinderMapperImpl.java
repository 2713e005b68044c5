/*
 * Every lookup answers "not mine": null bindings, layout id 0 and a null BR name. The merged
 * mapper takes a null result as a miss and asks its other mappers.
 */
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The mapper of BaseRecyclerViewAdapterHelper's layouts, which the data binding compiler generates
 * into the app for each library it depends on (the app's DataBinderMapperImpl lists it). BRVAH
 * 3.0.14 ships no binding layouts, so it maps none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout is known for the tag.
        return 0;
    }

    /**
     * null means this mapper knows no BR field name for the id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
