/*
 * Runnable that delivers one call outcome to a Callback. When c is 0, it passes g to onResponse as
 * a Response, or reports a Canceled IOException if the delegate call was canceled. Any other c
 * passes g to onFailure as a Throwable.
 */
package retrofit2;

import java.io.IOException;

public final class a_2 implements Runnable {
  public final int c;
  public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 d;
  public final Callback f;
  public final Object g;

  public a_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 outerCallback, Callback callback, Object result, int kind) {
    this.c = kind;
    this.d = outerCallback;
    this.f = callback;
    this.g = result;
  }

  @Override
  public final void run() {
    switch (this.c) {
      case 0:
        DefaultCallAdapterFactory.ExecutorCallbackCall executorCallbackCall = d.b;
        Call call = executorCallbackCall.delegate;
        // A canceled call reports a failure even when a response arrived
        if (call.isCanceled()) {
          f.onFailure(executorCallbackCall, new IOException("Canceled"));
        } else {
          f.onResponse(executorCallbackCall, (Response) g);
        }
        break;
      default:
        // g must be a Throwable here, or the cast throws ClassCastException.
        f.onFailure(d.b, (Throwable) g);
        break;
    }
  }
}
