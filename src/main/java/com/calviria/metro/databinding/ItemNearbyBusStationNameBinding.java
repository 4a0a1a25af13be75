package com.calviria.metro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** One line name in a nearby station's grid: variable item (6) is the name; the root is the TextView. */
public class ItemNearbyBusStationNameBinding extends ViewDataBinding {
    public final TextView busStationName;

    private String mItem;
    private boolean mDirty;

    public ItemNearbyBusStationNameBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private ItemNearbyBusStationNameBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        busStationName = (TextView) views[0];
        setRootTag(root);
        invalidateAll();
    }

    public String getItem() {
        return mItem;
    }

    public void setItem(String item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        busStationName.setText(mItem);
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 6) {
            return false;
        }
        setItem((String) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
