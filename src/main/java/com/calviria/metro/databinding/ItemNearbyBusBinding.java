package com.calviria.metro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calviria.metro.R;
import com.calviria.metro.data.net.response.rtbus.ptnear.PtnearList;

/**
 * Row of the nearby station list: variable item (6) is a PtnearList. collaspBusNum holds the line
 * names, nearbyBusCollasp the arrival estimates, collaspTv the expand/collapse toggle.
 */
public class ItemNearbyBusBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.station_title_tv, 1);
        sViewsWithIds.put(R.id.total_bus_tv, 2);
        sViewsWithIds.put(R.id.collasp_bus_num, 3);
        sViewsWithIds.put(R.id.nearby_bus_collasp, 4);
        sViewsWithIds.put(R.id.collasp_tv, 5);
    }

    public final TextView stationTitleTv;
    public final TextView totalBusTv;
    public final RecyclerView collaspBusNum;
    public final RecyclerView nearbyBusCollasp;
    public final TextView collaspTv;

    private PtnearList mItem;
    private boolean mDirty;

    public ItemNearbyBusBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private ItemNearbyBusBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        stationTitleTv = (TextView) views[1];
        totalBusTv = (TextView) views[2];
        collaspBusNum = (RecyclerView) views[3];
        nearbyBusCollasp = (RecyclerView) views[4];
        collaspTv = (TextView) views[5];
        setRootTag(root);
        invalidateAll();
    }

    public PtnearList getItem() {
        return mItem;
    }

    public void setItem(PtnearList item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        PtnearList item = mItem;
        stationTitleTv.setText(item == null ? null : item.getTitle());
        // A recycled row starts collapsed again, as its adapter shows the short line list.
        collaspTv.setSelected(false);
        collaspTv.setText(R.string.str_nearStation_open);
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
        setItem((PtnearList) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
