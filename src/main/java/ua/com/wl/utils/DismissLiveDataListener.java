/*
 * Dismiss listener that reports a dialog's closing by setting the given live data to true; a null
 * live data makes dismissal a no-op.
 */
package ua.com.wl.utils;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

public final class DismissLiveDataListener implements DialogInterface.OnDismissListener {
    public final MutableLiveData<Boolean> liveData;

    public DismissLiveDataListener(MutableLiveData<Boolean> liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (liveData != null) {
            liveData.setValue(Boolean.TRUE);
        }
    }
}
