/*
 * On playback completion, releases the player captured at construction, not the player passed to
 * onCompletion.
 */
package ua.com.wl.data.system;

import android.media.MediaPlayer;

public final class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
  public final MediaPlayer player;

  public PlayerReleaseListener(MediaPlayer player) {
    this.player = player;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
    this.player.release();
  }
}
