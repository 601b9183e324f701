/*
 * Click listener that forwards each click and the clicked view into a coroutine ProducerScope.
 * When kind is 0 it goes through ViewExtKt$clickWith$first$1.sendClick; any other kind goes
 * through ViewExtKt$clickWith$second$1.sendClick.
 */
package ua.com.wl.core.extensions.widgets;

import android.view.View;

import kotlinx.coroutines.channels.ProducerScope;

public final class ClickForwarder implements View.OnClickListener {
  public final int kind;
  public final ProducerScope scope;

  public ClickForwarder(ProducerScope scope, int kind) {
    this.kind = kind;
    this.scope = scope;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        ViewExtKt$clickWith$first$1.sendClick(this.scope, view);
        break;
      default:
        ViewExtKt$clickWith$second$1.sendClick(this.scope, view);
        break;
    }
  }
}
