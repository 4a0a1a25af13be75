// Stand-in for the refresh layout's drag indicator (library not served): what a header or footer reads while pulled.
package me.dkzwm.widget.srl.indicator;

public interface IIndicator {
    // Distance dragged in pixels: positive when pulled down, negative when pulled up.
    int getOffset();

    // Distance a drag must exceed for its release to start a refresh or a load.
    int getOffsetToRefresh();
}
