// Stand-in for the AMap MapView (renderer not served): an empty frame that records the lifecycle calls forwarded to it.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final List<String> lifecycleCalls = new ArrayList<>();
    private String lifecycleState = "initialized";

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Only records the call; AMap's MapView creates and drives its map renderer from these
     * lifecycle calls.
     */
    public void onCreate(Bundle savedInstanceState) {
        record("onCreate", "created");
    }

    public void onResume() {
        record("onResume", "resumed");
    }

    public void onPause() {
        record("onPause", "paused");
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saving does not change the state the map is in.
        record("onSaveInstanceState", lifecycleState);
    }

    public void onDestroy() {
        // What was drawn is kept so a run can still read it back.
        record("onDestroy", "destroyed");
    }

    private void record(String call, String state) {
        lifecycleCalls.add(call);
        lifecycleState = state;
    }

    // One of initialized, created, resumed, paused, destroyed.
    public String getLifecycleState() {
        return lifecycleState;
    }

    // Every lifecycle call received, in order.
    public List<String> getLifecycleCalls() {
        return new ArrayList<>(lifecycleCalls);
    }
}
