package com.calviria.metro.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calviria.metro.R;
import com.calviria.metro.module.busline.BusLineFragment;
import com.calviria.metro.module.busline.BusLineViewModel;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/** Binding of fragment_bus_line: variables page (4) and viewModel (6); the search control calls page.searchBusLine(). */
public class FragmentBusLineBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.input_content_et, 1);
        sViewsWithIds.put(R.id.search_bus_line_tv, 2);
        sViewsWithIds.put(R.id.smooth_refresh, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.search_bus_line_ll, 5);
        sViewsWithIds.put(R.id.search_bus_line_rv, 6);
    }

    public final EditText inputContentEt;
    public final TextView searchBusLineTv;
    public final SmoothRefreshLayout smoothRefresh;
    public final RecyclerView recyclerView;
    public final LinearLayout searchBusLineLl;
    public final RecyclerView searchBusLineRv;

    private BusLineFragment mPage;
    private BusLineViewModel mViewModel;
    private boolean mDirty;

    public FragmentBusLineBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private FragmentBusLineBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        inputContentEt = (EditText) views[1];
        searchBusLineTv = (TextView) views[2];
        smoothRefresh = (SmoothRefreshLayout) views[3];
        recyclerView = (RecyclerView) views[4];
        searchBusLineLl = (LinearLayout) views[5];
        searchBusLineRv = (RecyclerView) views[6];
        setRootTag(root);
        invalidateAll();
    }

    public BusLineFragment getPage() {
        return mPage;
    }

    public void setPage(BusLineFragment page) {
        mPage = page;
        invalidateAll();
    }

    public BusLineViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(BusLineViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        final BusLineFragment page = mPage;
        searchBusLineTv.setOnClickListener(page == null ? null : v -> page.searchBusLine());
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
        if (variableId == 4) {
            setPage((BusLineFragment) variable);
        } else if (variableId == 6) {
            setViewModel((BusLineViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentBusLineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bus_line, root, attachToRoot);
    }
}
