package com.calviria.metro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calviria.metro.R;
import com.calviria.metro.data.net.response.rtbus.StationsRes;

/** Row of the bus map's station list: variable item (6) is a StationsRes, its name is shown. */
public class ItemBusStationBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.line_iv, 1);
        sViewsWithIds.put(R.id.arrvied_station_iv, 2);
        sViewsWithIds.put(R.id.bus_station_name_tv, 3);
    }

    public final ImageView lineIv;
    public final ImageView arrviedStationIv;
    public final TextView busStationNameTv;

    private StationsRes mItem;
    private boolean mDirty;

    public ItemBusStationBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private ItemBusStationBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        lineIv = (ImageView) views[1];
        arrviedStationIv = (ImageView) views[2];
        busStationNameTv = (TextView) views[3];
        setRootTag(root);
        invalidateAll();
    }

    public StationsRes getItem() {
        return mItem;
    }

    public void setItem(StationsRes item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        StationsRes item = mItem;
        busStationNameTv.setText(item == null ? null : item.getBus_staname());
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
        setItem((StationsRes) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
