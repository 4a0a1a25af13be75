package com.calviria.metro.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** What the hand-written row bindings share: the row's item is variable 6 and is shown by bind. */
public abstract class ItemBinding<T> extends ViewDataBinding {
    private T mItem;
    private boolean mDirty;

    protected ItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    protected abstract void bind(T item);

    @Override
    protected void executeBindings() {
        mDirty = false;
        bind(mItem);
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
        if (variableId != 6) {
            return false;
        }
        mItem = (T) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
