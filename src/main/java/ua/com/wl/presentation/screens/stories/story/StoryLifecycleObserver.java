package ua.com.wl.presentation.screens.stories.story;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer that forwards lifecycle events of the story screen together with its state.
 */
public final class StoryLifecycleObserver implements LifecycleEventObserver {
    public final MutableState state;

    public StoryLifecycleObserver(MutableState state) {
        this.state = state;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Every event is handed on with the same state object given at construction, along with
        // the owner and the event itself.
        StoryScreenKt.onLifecycleEvent(state, owner, event);
    }
}
