/*
 * Runnable that sets AllSongsFragment's adapter to the playing state, but only if the shared music
 * service reports playing when it runs; otherwise nothing changes.
 */
package app.ui.list;

import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;

class DelayedPlayStateUpdater implements Runnable {
    final AllSongsFragment owner;

    DelayedPlayStateUpdater(AllSongsFragment allSongsFragment) {
        this.owner = allSongsFragment;
    }

    @Override
    public void run() {
        if (MusicManagerOfflineService.getInstance().isPlaying()) {
            this.owner.adapter.setPlaying(true);
        }
    }
}
