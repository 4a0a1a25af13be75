/*
 * Gives a hand-written ViewDataBinding two variable slots and a dirty flag. Setting either slot,
 * or a change in any observed field, marks the binding dirty and asks for a rebind. The library
 * then calls executeBindings, which clears the flag and runs the subclass's bind.
 */
package com.calviria.metro.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** What the hand-written screen bindings share: variables page (4) and viewModel (6). */
public abstract class ScreenBinding<P, VM> extends ViewDataBinding {
    protected P mPage;
    protected VM mViewModel;
    private boolean mDirty;

    protected ScreenBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
        setRootTag(root);
        // Marking the binding dirty here makes the first bind run from the scheduled rebind, after
        // the subclass constructor has assigned its view fields.
        invalidateAll();
    }

    /** Shows the variables in the views; nothing by default. */
    protected void bind() {
    }

    public P getPage() {
        return mPage;
    }

    public void setPage(P page) {
        mPage = page;
        invalidateAll();
    }

    public VM getViewModel() {
        return mViewModel;
    }

    public void setViewModel(VM viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Cleared before bind runs, so a change reported during bind sets it again and is not
        // lost.
        mDirty = false;
        bind();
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Example: setVariable(6, item) on a row binding stores the item and schedules its bind;
        // any id other than 4 or 6 returns false and changes nothing.
        if (variableId == 4) {
            setPage((P) variable);
        } else if (variableId == 6) {
            setViewModel((VM) variable);
        } else {
            return false;
        }
        return true;
    }

    // Any change of an observed LiveData redraws the screen; the caller schedules the rebind.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        return true;
    }
}
