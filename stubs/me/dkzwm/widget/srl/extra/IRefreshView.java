// Stand-in for the refresh layout's header/footer contract (library not served).
package me.dkzwm.widget.srl.extra;

import android.view.View;

import me.dkzwm.widget.srl.indicator.IIndicator;

public interface IRefreshView<T extends IIndicator> {
    // The view the layout adds and shows.
    View getView();

    // Back to idle, e.g. after refreshComplete().
    void onReset();

    // The user is dragging; the indicator holds the offset.
    void onPull(T indicator);

    // A refresh (header) or a load (footer) has started.
    void onRefreshBegin(T indicator);
}
