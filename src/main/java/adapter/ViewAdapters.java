/*
 * Static view helpers; setVisible maps false to GONE, so a hidden view also gives up its space in
 * the layout.
 */
package adapter;

import android.view.View;

/**
 * The binding adapters that the hand-written bindings call.
 */
public final class ViewAdapters {

    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
