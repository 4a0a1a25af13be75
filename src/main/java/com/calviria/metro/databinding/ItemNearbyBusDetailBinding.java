package com.calviria.metro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calviria.metro.R;
import com.calviria.metro.data.bean.NearbyBusBean;

/** One line's arrival estimate at a nearby station: variable item (6) is a NearbyBusBean. */
public class ItemNearbyBusDetailBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bus_line_name_tv, 1);
        sViewsWithIds.put(R.id.bus_direction_tv, 2);
        sViewsWithIds.put(R.id.bus_arrive_tv, 3);
    }

    public final TextView busLineNameTv;
    public final TextView busDirectionTv;
    public final TextView busArriveTv;

    private NearbyBusBean mItem;
    private boolean mDirty;

    public ItemNearbyBusDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private ItemNearbyBusDetailBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        busLineNameTv = (TextView) views[1];
        busDirectionTv = (TextView) views[2];
        busArriveTv = (TextView) views[3];
        setRootTag(root);
        invalidateAll();
    }

    public NearbyBusBean getItem() {
        return mItem;
    }

    public void setItem(NearbyBusBean item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        NearbyBusBean item = mItem;
        if (item == null) {
            busLineNameTv.setText(null);
            busDirectionTv.setText(null);
            busArriveTv.setText(null);
            return;
        }
        busLineNameTv.setText(item.getBus_staname());
        busDirectionTv.setText(orEmpty(item.getStaStar()) + "→" + orEmpty(item.getStaEnd()));
        busArriveTv.setText(item.getCurrentDestStation() + "站 约" + item.getCurrentDestTime() + "分钟");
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
        setItem((NearbyBusBean) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
