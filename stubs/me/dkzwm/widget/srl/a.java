// Stand-in for the refresh layout's listener adapter (library not served): a pull-down refresh runs c(), load-more does nothing.
package me.dkzwm.widget.srl;

public abstract class a implements SmoothRefreshLayout.OnRefreshListener {

    @Override
    public void onRefreshing() {
        c();
    }

    @Override
    public void onLoadingMore() {
    }

    public abstract void c();
}
