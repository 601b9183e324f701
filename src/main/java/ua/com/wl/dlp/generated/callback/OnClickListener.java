package ua.com.wl.dlp.generated.callback;

import android.view.View;

/**
 * A click listener of a layout expression: a click is handed to the binding that owns it.
 */
public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;

    public OnClickListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick();
    }

    public interface Listener {
        void _internalCallbackOnClick();
    }
}
