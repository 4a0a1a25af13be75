/*
 * Resolves the bus-line search screen's views by id once, in the constructor, and on each rebind
 * points the search control's click at the current page. No LiveData is observed, so the fragment
 * drives the list, the refresh layout and the input field through the public fields.
 */
package com.calviria.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calviria.metro.R;
import com.calviria.metro.module.busline.BusLineFragment;
import com.calviria.metro.module.busline.BusLineViewModel;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/** Binding of fragment_bus_line: the search control calls page.searchBusLine(). */
public class FragmentBusLineBinding extends ScreenBinding<BusLineFragment, BusLineViewModel> {
    public final EditText inputContentEt;
    public final TextView searchBusLineTv;
    public final SmoothRefreshLayout smoothRefresh;
    public final RecyclerView recyclerView;
    public final LinearLayout searchBusLineLl;
    public final RecyclerView searchBusLineRv;

    public FragmentBusLineBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        inputContentEt = root.findViewById(R.id.input_content_et);
        searchBusLineTv = root.findViewById(R.id.search_bus_line_tv);
        smoothRefresh = root.findViewById(R.id.smooth_refresh);
        recyclerView = root.findViewById(R.id.recycler_view);
        searchBusLineLl = root.findViewById(R.id.search_bus_line_ll);
        searchBusLineRv = root.findViewById(R.id.search_bus_line_rv);
    }

    @Override
    protected void bind() {
        final BusLineFragment page = mPage;
        // The lambda captures the local page, not mPage, so the click goes to the page present at
        // this rebind; a null page removes the listener instead of leaving a stale one.
        searchBusLineTv.setOnClickListener(page == null ? null : v -> page.searchBusLine());
    }

    /**
     * MYBaseFragment reaches this by reflection through this exact signature.
     */
    public static FragmentBusLineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bus_line, root, attachToRoot);
    }
}
