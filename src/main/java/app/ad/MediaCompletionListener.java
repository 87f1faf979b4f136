/*
 * Releases a MediaPlayer when its playback completes. It clears the activity's coinSoundPlayer
 * only if the field still points at this same player, so a different player assigned there
 * meanwhile is kept.
 */
package app.ad;

import android.media.MediaPlayer;

import com.zq.zqbao.ad.AdRewardOverlayActivity;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
   public final AdRewardOverlayActivity activity;

   public MediaCompletionListener(AdRewardOverlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCompletion(MediaPlayer player) {
      AdRewardOverlayActivity.Companion companion = AdRewardOverlayActivity.Companion;
      player.release();
      AdRewardOverlayActivity activity = this.activity;
      if (activity.coinSoundPlayer == player) {
         activity.coinSoundPlayer = null;
      }
   }
}
