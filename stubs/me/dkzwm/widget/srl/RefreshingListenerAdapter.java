// Stand-in for the refresh layout's listener adapter (library not served): both callbacks do nothing until overridden.
package me.dkzwm.widget.srl;

public abstract class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {

    @Override
    public void onRefreshing() {
    }

    @Override
    public void onLoadingMore() {
    }
}
