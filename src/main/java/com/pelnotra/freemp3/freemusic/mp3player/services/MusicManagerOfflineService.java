/*
 * Plays a queue of Song entries through one MediaPlayer, with an equalizer, bass boost and
 * virtualizer attached to that player's audio session. playSong resets the player, posts UI
 * events, starts stats, notification and recent-list work, and prepares the player asynchronously.
 * onPrepared then requests audio focus, activates the media session and fades the volume in.
 * onCompletion picks the next index from the repeat and shuffle preferences, and focus changes
 * pause, duck or resume playback through three flags. songList, currentIndex, the shuffle fields,
 * the player and the handler are package-visible state shared with helper runnables, timers and
 * receivers. onCreate builds the effects, session and receivers, and onDestroy releases them.
 */
package com.pelnotra.freemp3.freemusic.mp3player.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import app.executor.AppExecutors;
import app.model.EqualizerType;
import app.model.PresetHelper;
import app.model.Song;
import app.event.EventMessage;
import app.task.AlbumArtTask;
import app.task.MetadataUpdateTask;
import app.ads.AppPrefs;
import app.ads.AudioEffectUtils;
import app.ads.ToastUtils;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.databases.main.SongDatabase;
import com.pelnotra.freemp3.freemusic.mp3player.receiver.NotifyReceiver;
import com.pelnotra.freemp3.freemusic.mp3player.screens.activities.main.MainActivity;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicManagerOfflineService extends MediaBrowserServiceCompat
    implements
     MediaPlayer.OnCompletionListener,
     MediaPlayer.OnPreparedListener,
     android.media.AudioManager.OnAudioFocusChangeListener
{


    /**
     * Log tag, also used by the helper classes in this package.
     */
    static final String TAG =  MusicManagerOfflineService.class.getName();

    /**
     * Set to the running service in onCreate. If getInstance runs first, it holds an object that
     * has not been through onCreate, so its effects, session and receivers are null.
     */
    private static MusicManagerOfflineService instance;

    private BassBoost bassBoost;
    private Equalizer equalizer;
    private Virtualizer virtualizer;
    private PresetHelper presetHelper;
    private AsyncTask statsTask;


    private BroadcastReceiver headsetReceiver;
    private NotifyReceiver notifyReceiver = new NotifyReceiver();
    /**
     * Set when a transient focus loss pauses playback; the next focus gain resumes playback one
     * second later and clears it.
     */
    private boolean resumeAfterFocusGain;
    /**
     * Set when a permanent focus loss pauses playback; the next focus gain resumes playback at
     * once and clears it.
     */
    private boolean pausedByFocusLoss;
    /**
     * Set while the volume is ducked to 0.3; any focus gain restores full volume and clears it.
     */
    private boolean duckedByFocusLoss = false;
    /**
     * Both fade timers are built in the constructor with a 300 ms length and 30 ms ticks, so each
     * runs about ten volume steps.
     */
    private CountDownTimer fadeOutTimer;
    private CountDownTimer fadeInTimer;
    boolean stopRequested = false;



    private BroadcastReceiver noisyReceiver;
    MediaSessionCompat mediaSession;
    private MediaSessionCompat.Callback mediaCallback;



    /**
     * Created in the constructor, reused by initMediaPlayer and set to null in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Reposts itself every second once started; playSong, the seek-start event and onDestroy
     * remove it from the handler.
     */
    public Runnable progressUpdater;
    ArrayList<Song> songList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the service.
     */
    Handler handler = new Handler();

    /**
     * -1 means no song is selected; it is reset to -1 in onDestroy, and showNotification, playSong
     * and the save and stats helpers all index songList with it.
     */
    int currentIndex = -1;
    /**
     * A shuffled permutation of the queue indexes; shufflePosition is the slot that onCompletion
     * reads next.
     */
    ArrayList<Integer> shuffleOrder = new ArrayList<>();
    int shufflePosition = 0;
    int lastPlayedIndex;
    int headsetState;

    @Override
    public android.os.IBinder onBind(Intent arg0) {
        // A bind request gets no binder back.
        return null;
    }


    /**
     * Reads every saved row on the calling thread and compares song ids with the current queue
     * entry. A match takes the row's primary key and makes SongSaveRunnable update that row instead of inserting a new one.
     * ON_SAVE_SONG is posted without waiting for the disk write.
     */
    private void saveSongToRecent(Song song){
        List<Song> savedSongs = SongDatabase.getInstance(this).songDao().getAll();
        Log.e(TAG, "onLoadedSongRecent: size = " + savedSongs.size() );
        boolean alreadySaved = false;
        for(int i = 0; i <  savedSongs.size(); i++){
            Log.e(TAG, "onLoadedSongRecent: bbbbbbb" );
            // Compares against the queue entry at currentIndex, which is the same object that
            // playSong passes in as song.
            if(savedSongs.get(i).getId().equals(songList.get(currentIndex).getId())){
                Log.e(TAG, "onLoadedSongRecent: bang nhau rồi" );
                song.setPrimaryKey(savedSongs.get(i).getPrimaryKey());
                alreadySaved = true;
                break;
            }
        }
        AppExecutors.getInstance().getDiskIO().execute(new SongSaveRunnable(this, alreadySaved,song));
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("ON_SAVE_SONG"));

        Log.e(TAG, "onLoadedSongRecent: aaaaa" );
    }

    /**
     * Starts at volume zero and lets VolumeFadeInTimer raise it; if starting the timer throws, the
     * volume jumps straight to full. If the player is already playing, nothing happens, so
     * repeated calls never restart it. Only onPrepared passes true and starts the progress loop.
     */
    void fadeInAndPlay(boolean updateProgress) {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.start();
            try {
                fadeInTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.setVolume(1, 1);
            }
            if (updateProgress) scheduleProgressUpdate();
        }
    }


    /**
     * The position is reported as unknown with speed 0; only STATE_PLAYING is passed from this
     * file.
     */
    final void setPlaybackState(int playbackState) {
        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();
        playbackStateBuilder.setActions(getPlaybackActions());
        playbackStateBuilder.setState(playbackState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0.0F);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
    }



    /**
     * Returns the service that the framework created once onCreate has run; otherwise it
     * constructs an instance outside the service lifecycle.
     */
    public static MusicManagerOfflineService getInstance() {
        if (instance == null)
          instance = new MusicManagerOfflineService();
        return instance;
    }



    /**
     * Play/pause, play, pause, next and previous are advertised; stop and seek are not.
     */
    private long getPlaybackActions() {
        return PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
    }

    //Pauses playback and updates the notification
    final void pausePlayback() {
        // Pauses at once without the fade that fadeOutAndPause uses. PausePlaybackRunnable runs
        // one second later on a Handler for the calling thread's looper. The notification is
        // skipped when currentIndex is -1, because showNotification reads songList at that index.
        if (mediaPlayer.isPlaying())
         mediaPlayer.pause();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_pause_song"));
        new Handler().postDelayed(new PausePlaybackRunnable(this), 1000L);
        if (currentIndex != -1)
            this.showNotification(this, "Pause");
    }

    /**
     * Keeps the player the constructor made. The partial wake lock keeps the CPU running while
     * audio plays.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }


    /**
     * Media button presses are delivered through androidx MediaButtonReceiver to mediaCallback,
     * which the constructor has already built. setSessionToken publishes the session to the
     * browser service.
     */
    private void initMediaSession() {
        ComponentName componentName = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mediaSession = new MediaSessionCompat(getApplicationContext(), "SwipeMusicService", componentName, null);
        mediaSession.setCallback(mediaCallback);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
        mediaSession.setMediaButtonReceiver(mediaPendingIntent);
        setSessionToken(mediaSession.getSessionToken());
    }


    @Override
    public BrowserRoot onGetRoot(String s, int i, Bundle bundle) {
        return null;
    }

    /**
     * Reads the metadata off the main thread for the index current at call time.
     */
    private void updateSessionMetadata() {
        (new MetadataUpdateTask(this, songList, mediaSession)).execute(currentIndex);
    }


    private void registerNoisyReceiver() {
        // AUDIO_BECOMING_NOISY is broadcast when output is about to move to the speaker, for
        // example when headphones are unplugged.
        IntentFilter noisyFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
        registerReceiver(noisyReceiver, noisyFilter);
    }


    /**
     * Any failure is only logged, so onCreate still goes on to the session setup.
     */
    private void registerHeadsetReceivers() {
        try {
            // notify_play, notify_next, notify_prev and notify_close are the broadcasts sent by
            // the notification buttons that showNotification builds.
            IntentFilter notifyFilter = new IntentFilter();
            notifyFilter.addAction("open_from_notification");
            notifyFilter.addAction("notify_play");
            notifyFilter.addAction("notify_next");
            notifyFilter.addAction("notify_prev");
            notifyFilter.addAction("notify_close");
            registerReceiver(notifyReceiver, notifyFilter);

            IntentFilter headsetFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
            registerReceiver(headsetReceiver, headsetFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for permanent focus on the music stream and returns true only when it is granted.
     */
    final boolean requestAudioFocus() {
        return ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    /**
     * The pause happens in VolumeFadeOutTimer.onFinish about 300 ms later, so isPlaying() stays true
     * during the fade. If the timer fails, playback is muted and paused immediately.
     */
    final void fadeOutAndPause() {
        // When the player is not playing, nothing is scheduled.
        if (mediaPlayer.isPlaying()) {
            try {
                fadeOutTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.pause();
            }
        }
    }


    /**
     * Works only while bass boost is enabled, and scales the strength by 25: for example 40
     * becomes 1000, the top of BassBoost's 0 to 1000 range. Effect errors are logged and ignored.
     */
    public void setBassBoostStrength(int strength) {
        if (bassBoost != null && bassBoost.getEnabled()) {
            short value = (short) (int) ((float) strength * 25F);
            try {
                presetHelper.setBassStrength(value);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                return;
            }
        }
    }


    /**
     * Only acts on a non-empty queue and reads title, artist, album and path at currentIndex. The
     * four control PendingIntents share request code 0 but have distinct actions, so each stays
     * separate. The notification itself is built by ArtworkNotificationCallback after AlbumArtTask
     * has loaded the art.
     */
    public void showNotification(Context context, String state) {
        if (songList.size() > 0) {
            String title = songList.get(currentIndex).getTitle();
            String artist = songList.get(currentIndex).getArtist();
            String album = songList.get(currentIndex).getAlbum();
            Intent previousIntent = new Intent("notify_prev");
            PendingIntent previousPendingIntent = PendingIntent.getBroadcast(context, 0, previousIntent, 0);
            Intent playIntent = new Intent("notify_play");
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, 0);
            Intent nextIntent = new Intent("notify_next");
            PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent, 0);
            Intent closeIntent = new Intent("notify_close");
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closeIntent, 0);
            Intent openIntent = new Intent(context, MainActivity.class);
            // MainActivity is reused when it is already on top.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            openIntent.setAction("open_now_playing_local");
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent
            // instead of keeping the old ones.
            PendingIntent openPendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                ArtworkNotificationCallback artworkCallback = new ArtworkNotificationCallback(this, context, album, title, artist, openPendingIntent, state, previousPendingIntent, playPendingIntent, nextPendingIntent, closePendingIntent);
                AlbumArtTask fetchArtTask = new AlbumArtTask(artworkCallback);
                fetchArtTask.execute(songList.get(currentIndex).getPath());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing unless the equalizer is enabled. A position of -1 means custom values: only
     * band 0 is written straight to the equalizer, and the whole array goes to presetHelper. Any
     * other position selects the equalizer's built-in preset by number before the same array is
     * stored.
     */
    public void applyEqualizerPreset(EqualizerType equalizerType, int presetPosition) {
        if (equalizer != null && equalizer.getEnabled())
            if (presetPosition == -1) {
                equalizer.setBandLevel((short) 0, (short) equalizerType.getValues()[0]);
                presetHelper.setBandLevels(equalizerType.getValues());
            } else {
                equalizer.usePreset((short) presetPosition);
                presetHelper.setBandLevels(equalizerType.getValues());
            }
    }

    /**
     * Keeps the caller's list object itself, so later changes are shared both ways. currentIndex
     * and shuffleOrder are not touched here.
     */
    public void setSongList(ArrayList<Song> songList) {
        this.songList = songList;
    }


    /**
     * The virtualizer is switched only where its strength is supported. An IllegalStateException
     * from any effect skips the remaining steps.
     */
    public void setAudioEffectsEnabled(boolean flag) {
        try {
            if (equalizer != null)
                equalizer.setEnabled(flag);
            if (bassBoost != null)
                bassBoost.setEnabled(flag);
            if (virtualizer != null && AudioEffectUtils.isVirtualizerStrengthSupported(virtualizer))
                virtualizer.setEnabled(flag);
            if (presetHelper == null)
                return;
            presetHelper.setEnabled(flag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
    }


    /**
     * Drops the foreground state together with its notification and fades the player out. The
     * service itself keeps running.
     */
    public void stopPlaybackService() {
        stopForeground(true);
        fadeOutAndPause();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_pause_song"));
        new Handler().postDelayed(new PausePlaybackRunnable(this), 1000L);
    }


    /**
     * Turns the virtualizer on if needed, then scales the strength by 25 in the same way as
     * setBassBoostStrength: 40 becomes 1000.
     */
    public void setVirtualizerStrength(int strength) {
        try {
            if (virtualizer == null || !AudioEffectUtils.isVirtualizerStrengthSupported(virtualizer))
                return;
            if (!virtualizer.getEnabled())
                virtualizer.setEnabled(true);

            short value = (short) (int) ((float) strength * 25F);
            try {
                presetHelper.setVirtualizerStrength(value);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                return;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
    }



    /**
     * Requires currentIndex to point at the song being played. The progress loop is removed first,
     * so no position from the previous song gets posted. reset returns the player to idle, which
     * setDataSource requires. The previous stats task is cancelled before a new one starts.
     * prepareAsync hands control to onPrepared.
     */
    public void playSong(String url) {
        handler.removeCallbacks(progressUpdater);
        // Reset MediaPlayer
        try {
            mediaPlayer.reset();
        } catch (Exception ignored) {
        }

        try {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_update_song_info", getCurrentIndex()));
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_update_now_playing_bottom_bar"));
            if (statsTask != null) {
                statsTask.cancel(true);
            }
            statsTask = new SongStatsTask(this);
            statsTask.execute();

            this.showNotification(this, "Playing");


            Log.e(TAG, "playSong: aaa" );

            saveSongToRecent(songList.get(currentIndex));

            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                updateSessionMetadata();
                // Returning here means skipToNext runs only after setDataSource or prepareAsync
                // has failed.
                return;
            } catch (IOException e) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.mp3_not_found));

                e.printStackTrace();
            } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
                e.printStackTrace();
                ToastUtils.showToast(this, getString(R.string.cannot_play) + " " + songList.get(currentIndex).getTitle());
            }
            // A song that cannot be opened is passed over by moving to the next one.
            skipToNext();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * With an empty queue, only the on_play_song event is posted. Otherwise a 300 ms
     * NextSongFadeTimer ticking every 30 ms starts, with a one-element array holding 1.0.
     */
    public void skipToNext() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_play_song"));
        if (songList.size() > 0) {
            new NextSongFadeTimer(this, 300, 30, new float[]{1.0f}).start();


        }
    }
    /**
     * No bounds check is made; playSong, showNotification and the helpers later index songList
     * with this value.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }



    /**
     * Playing fades out and pauses; paused fades in without starting the progress loop. The
     * matching play or pause runnable follows after one second. An IllegalStateException from the
     * player swaps in a fresh player.
     */
    public void togglePlayPause() {
        try {
            if (mediaPlayer.isPlaying()) {
                if (mediaPlayer == null) {
                    return;
                }

                fadeOutAndPause();
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_pause_song"));
                new Handler().postDelayed(new PausePlaybackRunnable(this), 1000L);

            } else {

                if (mediaPlayer == null) {
                    return;
                }

                fadeInAndPlay(false);
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_play_song"));
                new Handler().postDelayed(new PlaySongRunnable(this), 1000L);
            }
            this.showNotification(this, "Pause");

        } catch (IllegalStateException e) {
            // The replacement player is idle with no data source, with the same completion and
            // prepared listeners as the first one.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            e.printStackTrace();
        }
    }


    /**
     * Same as skipToNext but uses PreviousSongFadeTimer.
     */
    public void skipToPrevious() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_play_song"));
        if (songList.size() > 0) {
            new PreviousSongFadeTimer(this, 300, 30, new float[]{1.0f}).start();


        }
    }




    /**
     * Builds 0..size-1 and shuffles it. For example, with three songs [0,1,2] may become [2,0,1],
     * and position 0 means the next completion plays index 2.
     */
    public void shuffleQueue() {
        shuffleOrder.clear();
        for (int a = 0; a < songList.size(); a++) {
            shuffleOrder.add(a);
        }
        Collections.shuffle(shuffleOrder);
        shufflePosition = 0;
    }


    public BassBoost getBassBoost() {
        return bassBoost;
    }





    /**
     * Seek-bar events stop the progress loop while the user drags and restart it afterwards. A
     * device deletion removes the first queue entry with that id. If that entry was before the
     * current song, currentIndex drops by one so it still names the same song: current 3 with 1
     * removed gives 2. With shuffle on, the order is rebuilt from position 0.
     */
    @Subscribe
    public void getEventBus(EventMessage event) {
        switch (event.getType()) {
            case "on_start_change_seekbar":
                handler.removeCallbacks(progressUpdater);
                break;
            case "on_stop_change_seekbar":
                scheduleProgressUpdate();
                break;
            case "on_delete_song_from_device":
                // An empty queue has nothing to remove.
                if(songList.size() == 0) return;
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).getId().equals(event.getSongId())) {
                        songList.remove(i);
                        if (currentIndex > i) {
                            if (currentIndex > 0) {
                                currentIndex--;
                            }
                        }
                        if (AppPrefs.getShuffle(this)) {
                            shuffleQueue();
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_update_current_playlist"));
                        return;
                    }
                }
                break;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public ArrayList<Song> getSongList() {
        return songList;
    }

    public PresetHelper getPresetHelper() {
        return presetHelper;
    }




    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }


    /**
     * Recreates the player if onDestroy has set it to null.
     */
    public boolean isPlaying() {
        if (mediaPlayer == null) initMediaPlayer();
        return mediaPlayer.isPlaying();
    }

    @Override
    public void onLoadChildren(String s, Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    /**
     * The first update runs 100 ms later, and the runnable then reposts itself every second. Each
     * call adds another post, so the callers that restart the loop remove the pending one first.
     */
    public void scheduleProgressUpdate() {
        handler.postDelayed(progressUpdater, 100L);
    }


    /**
     * Each loss type sets its own flag, so the following gain can tell whether it should resume
     * playback or only restore the volume.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                 if (resumeAfterFocusGain) {
                    if (!mediaPlayer.isPlaying()) {
                        handler.postDelayed(new TogglePlayPauseRunnable(this), 1000L);
                        resumeAfterFocusGain = false;
                    }
                } else if (pausedByFocusLoss) {
                    if (!mediaPlayer.isPlaying()) {
                        togglePlayPause();
                        pausedByFocusLoss = false;
                    }
                } else if (!duckedByFocusLoss)
                    if (mediaPlayer.isPlaying()) togglePlayPause();
                duckedByFocusLoss = false;
                // Every gain ends at full volume, which also undoes a 0.3 duck.
                mediaPlayer.setVolume(1, 1);
                return;

            case AudioManager.AUDIOFOCUS_LOSS:
                if (mediaPlayer.isPlaying()) {
                    togglePlayPause();
                    pausedByFocusLoss = true;
                }
                return;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer != null)
                    mediaPlayer.setVolume(0.3f, 0.3f);
                duckedByFocusLoss = true;
                return;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                 if (mediaPlayer.isPlaying()) {
                    togglePlayPause();
                    resumeAfterFocusGain = true;
                }
                return;
            default:
                break;
        }

    }


    /**
     * Runs before onCreate. The helpers receive this instance and read its package-visible fields
     * later.
     */
    public MusicManagerOfflineService() {
        fadeOutTimer = new VolumeFadeOutTimer(this, 300L, 30L);
        progressUpdater = new ProgressUpdateRunnable(this);
        fadeInTimer = new VolumeFadeInTimer(this, 300L, 30L);
        mediaCallback = new MediaSessionCallback(this);
        headsetReceiver = new HeadsetPlugReceiver(this);
        noisyReceiver = new BecomingNoisyReceiver(this);
        mediaPlayer = new MediaPlayer();
   }


    private long seekOffset = 0;

    /**
     * Repeat value 1 replays the same index, 2 wraps around the queue, and any other value stops
     * at the end.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.e(TAG, "onCompletion: complete song " + currentIndex);
        try {
            //repeat one
            if (AppPrefs.getRepeat(this) == 1) {
                this.playSong(songList.get(currentIndex).getPath());
                Log.e(TAG, "onCompletion: repeat one next song " + currentIndex);
            }
            //repeat all
            else if (AppPrefs.getRepeat(this) == 2 ) {
                if (AppPrefs.getShuffle(this)) {
                    // Wrap-around: with three shuffled slots, position 3 returns to 0, so the
                    // order replays without being reshuffled.
                    if (shufflePosition == shuffleOrder.size()) {
                        shufflePosition = 0;
                    }
                    currentIndex = shuffleOrder.get(shufflePosition);
                    shufflePosition++;
                    this.playSong(songList.get(currentIndex).getPath());
                    Log.e(TAG, "onCompletion: repeat all - shuffle openSwipeSmooth next song " + currentIndex);

                } else {
                    // Example: with five songs, index 3 goes to 4, and index 4 wraps to 0.
                    if (currentIndex < songList.size() - 1) {
                        currentIndex++;
                        this.playSong(songList.get(currentIndex).getPath());
                        Log.e(TAG, "onCompletion: repeat all - shuffle off next song and not end of list" + currentIndex);

                    } else {
                        currentIndex = 0;
                        this.playSong(songList.get(currentIndex).getPath());
                        Log.e(TAG, "onCompletion: repeat all - shuffle off next song end of list" + currentIndex);
                    }
                }
            }
            //repeat off
            else {
                if (AppPrefs.getShuffle(this)) {
                    if (shufflePosition == shuffleOrder.size()) {//stop playback when end of list is reached
                        // The player has already finished, so no pause call is made; only index 0,
                        // the pause events and the notification are set.
                        shufflePosition = 0;
                        currentIndex = 0;
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_pause_song"));
                        new Handler().postDelayed(new PausePlaybackRunnable(this), 1000L);
                        this.showNotification(this,"Pause");
                        Log.e(TAG, "onCompletion: repeat off, shuffle openSwipeSmooth and stop media " + currentIndex);
                    } else {
                        currentIndex = shuffleOrder.get(shufflePosition);
                        shufflePosition++;
                        this.playSong(songList.get(currentIndex).getPath());
                        Log.e(TAG, "onCompletion: repeat off, shuffle openSwipeSmooth and not end of list " + currentIndex);
                    }
                } else {
                    // Example: with five songs, index 4 stops playback and resets to 0 rather than
                    // playing it.
                    if (currentIndex < songList.size() - 1) {
                        currentIndex++;
                        this.playSong(songList.get(currentIndex).getPath());
                        Log.e(TAG, "onCompletion: repeat off, shuffle off and not end of list" + currentIndex);

                    } else {
                        currentIndex = 0;
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("on_pause_song"));
                        new Handler().postDelayed(new PausePlaybackRunnable(this), 1000L);
                        this.showNotification(this,"Pause");
                        Log.e(TAG, "onCompletion: repeat off, shuffle off and stop media " + currentIndex);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // An index left out of range, for example after deletions shrank the queue, falls back
            // to the last song. An empty queue gives -1, and nothing plays.
            e.printStackTrace();
            try {
                currentIndex = songList.size() - 1;
                if (currentIndex >= 0) {
                    this.playSong(songList.get(currentIndex).getPath());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The steps run in order: bus registration, instance, player, effects, presetHelper, enabled
     * state, receivers, then session. The effects need the player first because they attach to its
     * audio session id at priority 0. Their enabled state comes from the saved equalizer
     * preference.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        instance = this;
        initMediaPlayer();
        equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
        virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
        presetHelper = new PresetHelper(equalizer, bassBoost, virtualizer);
        setAudioEffectsEnabled(AppPrefs.getEqualizerEnabled(this));
        registerNoisyReceiver();
        initMediaSession();
        registerHeadsetReceivers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The player is released and set to null, focus is abandoned, the progress loop is
        // removed, the session is released, and the three receivers registered in onCreate are
        // unregistered.
        Log.e("music service", "onDestroy: ");
        ((NotificationManager)
                this.getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        try {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException e) {
            e.printStackTrace();
        }
        currentIndex = -1;
        mediaPlayer.release();
        mediaPlayer = null;
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(this);
        handler.removeCallbacks(progressUpdater);
        mediaSession.release();
        unregisterReceiver(notifyReceiver);
        unregisterReceiver(headsetReceiver);
        unregisterReceiver(noisyReceiver);
        super.onDestroy();
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // If focus is refused, the player stays prepared but silent, and the session stays
        // inactive.
        if (!requestAudioFocus()) {
            return;
        }
        mediaSession.setActive(true);
        setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        fadeInAndPlay(true);
    }

}
