/*
 * Adapts ScreenBinding to list rows: the item goes in the view model slot, no fields are observed,
 * and each rebind hands the item to the subclass's typed bind, null if it was not yet set.
 */
package com.calviria.metro.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** A row binding: variable 6, the viewModel slot of a screen, holds the row's item, shown by bind. */
public abstract class ItemBinding<T> extends ScreenBinding<Object, T> {

    protected ItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }

    protected abstract void bind(T item);

    @Override
    protected void bind() {
        bind(mViewModel);
    }
}
