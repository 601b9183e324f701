/*
 * Runnable that passes a stored RolloutsState to a subscriber's onRolloutsStateChanged on whatever
 * thread runs it.
 */
package rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsStateDispatcher implements Runnable {
  public final int kind;
  public final RolloutsStateSubscriber subscriber;
  public final RolloutsState state;

  public RolloutsStateDispatcher(RolloutsStateSubscriber subscriber, RolloutsState state, int kind) {
    this.kind = kind;
    this.subscriber = subscriber;
    this.state = state;
  }

  @Override
  public final void run() {
    // Both branches make the same call with the same state, so the value of kind does not change
    // the result.
    switch (this.kind) {
      case 0:
        this.subscriber.onRolloutsStateChanged(this.state);
        break;
      default:
        this.subscriber.onRolloutsStateChanged(this.state);
        break;
    }
  }
}
