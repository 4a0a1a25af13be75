/*
 * Wraps a Listener as a View.OnClickListener. Every click calls it with source id 1 and the
 * clicked view, so the id is the same for every instance.
 */
package callback;

import android.view.View;

/**
 * Hands a click to the binding that owns it, so the binding can run its expression.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final Listener listener;

    public CallbackClickListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener._internalCallbackOnClick(1, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
