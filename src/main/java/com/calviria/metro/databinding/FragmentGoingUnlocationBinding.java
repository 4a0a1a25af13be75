/*
 * Resolves the header title of the home screen shown before a location is held. Page and view
 * model are typed Object, so setVariable accepts any value, and nothing is bound to the views.
 */
package com.calviria.metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.calviria.metro.R;

/** Binding of fragment_going_unlocation: only the header title. */
public class FragmentGoingUnlocationBinding extends ScreenBinding<Object, Object> {
    public final TextView headerTitle;

    public FragmentGoingUnlocationBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        headerTitle = root.findViewById(R.id.header_title);
    }

    /**
     * HomeHeadTabFragment calls this by reflection through MYBaseFragment.
     */
    public static FragmentGoingUnlocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_going_unlocation, root, attachToRoot);
    }
}
