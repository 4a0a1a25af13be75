package com.calviria.metro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calviria.metro.R;
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianBusRes;

/** Row of item_bus_line (the line search results): variable item (6) is a LuXianBusRes. */
public class ItemBusLineBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bus_line_name_tv, 1);
        sViewsWithIds.put(R.id.bus_line_direction_tv, 2);
    }

    public final TextView busLineNameTv;
    public final TextView busLineDirectionTv;

    private LuXianBusRes mItem;
    private boolean mDirty;

    public ItemBusLineBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ItemBusLineBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        busLineNameTv = (TextView) views[1];
        busLineDirectionTv = (TextView) views[2];
        setRootTag(root);
        invalidateAll();
    }

    public LuXianBusRes getItem() {
        return mItem;
    }

    public void setItem(LuXianBusRes item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        LuXianBusRes item = mItem;
        if (item == null) {
            busLineNameTv.setText(null);
            busLineDirectionTv.setText(null);
            return;
        }
        busLineNameTv.setText(item.getBus_staname());
        busLineDirectionTv.setText(orEmpty(item.getSta_sta()) + " → " + orEmpty(item.getEnd_sta()));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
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
        setItem((LuXianBusRes) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
