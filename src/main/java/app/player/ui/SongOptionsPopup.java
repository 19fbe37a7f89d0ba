/*
 * Shows one song's art, title, artist and duration in a bottom popup, with actions to add it to
 * the favorites playlist, open the add-to-playlist dialog, open the delete dialog, or close. The
 * constructor inflates the layout, finds the views, fills them through bindSong and makes the
 * popup the click listener for every action view. onClick picks the action by comparing the
 * clicked view with those fields, and each recognized view ends by dismissing the popup.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.ads.MediaStoreHelper;
import app.ads.TimeFormatter;
import app.ads.ToastUtils;
import app.dialog.AddSongToPlaylistDialog;
import app.dialog.DeleteSongDialog;
import app.event.EventMessage;

import app.model.Song;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

import org.greenrobot.eventbus.EventBus;

public class SongOptionsPopup extends PopupWindow implements View.OnClickListener {
    private TextViewQuicksandBold addFavoritesText;
    private TextViewQuicksandBold addPlaylistText;
    private CircularImageView artImage;
    private TextViewQuicksandMedium artistsText;
    private TextViewQuicksandBold cancelText;
    private ImageView closeButton;
    private View contentView;
    private Context context;
    private TextViewQuicksandBold deleteText;
    private TextViewQuicksandBold nameText;
    private Song song;
    private TextViewQuicksandMedium timeText;

    public SongOptionsPopup(Context context, Song song) {
        this.context = context;
        this.song = song;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.popup_song_more, null);
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with focusable, outside touch lets a tap outside the popup close it.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimationBottom);
        this.closeButton = (ImageView) this.contentView.findViewById(R.id.imv_popup_song_more__close);
        this.addFavoritesText = (TextViewQuicksandBold) this.contentView.findViewById(R.id.txv_popup_song_more__addFavorites);
        this.addPlaylistText = (TextViewQuicksandBold) this.contentView.findViewById(R.id.txv_popup_song_more__addPlaylist);
        this.deleteText = (TextViewQuicksandBold) this.contentView.findViewById(R.id.txv_popup_song_more__delete);
        this.cancelText = (TextViewQuicksandBold) this.contentView.findViewById(R.id.txv_popup_song_more__cancel);
        this.artImage = (CircularImageView) this.contentView.findViewById(R.id.imv_popup_song_more__artSong);
        this.nameText = (TextViewQuicksandBold) this.contentView.findViewById(R.id.txv_popup_song_more__nameSong);
        this.artistsText = (TextViewQuicksandMedium) this.contentView.findViewById(R.id.txv_popup_song_more__artists);
        this.timeText = (TextViewQuicksandMedium) this.contentView.findViewById(R.id.txv_popup_song_more__time_song);
        bindSong(this.context, this.song);
        this.closeButton.setOnClickListener(this);
        this.addFavoritesText.setOnClickListener(this);
        this.addPlaylistText.setOnClickListener(this);
        this.deleteText.setOnClickListener(this);
        this.cancelText.setOnClickListener(this);
    }

    private void bindSong(Context context, Song song) {
        // Placeholder and error use the same song icon, so a missing or failing art URI still
        // shows an icon; DiskCacheStrategy.ALL caches both the source and the transformed image.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.drawable.ic_item_song).error(R.drawable.ic_item_song).diskCacheStrategy(DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH);
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(song.getAlbumArtUri());
        request.apply(options);
        request.into(this.artImage);
        this.nameText.setText(song.getTitle());
        this.artistsText.setText(song.getArtist());
        // getDuration gives a boxed Long, unboxed here before TimeFormatter turns it into text.
        this.timeText.setText(TimeFormatter.format(song.getDuration().longValue()));
        MediaStoreHelper.getPlaylistIdByName(this.context.getContentResolver(), "My favorites");
    }

    public void onClick(View view) {
        if (view == this.addFavoritesText) {
            // The favorites playlist is looked up by its name on each click.
            long playlistIdByName = MediaStoreHelper.getPlaylistIdByName(this.context.getContentResolver(), "My favorites");
            if (this.song != null) {
                long songId = this.song.getId();
                // A song already in the playlist is not added again; the user gets a different
                // message and no event is posted.
                if (!MediaStoreHelper.isSongInPlaylist(this.context, playlistIdByName, songId)) {
                    MediaStoreHelper.addSongToPlaylist(this.context, playlistIdByName, songId);
                    ToastUtils.showToast(this.context, this.context.getString(R.string.this_song_was_added_to_favorites));
                    // The bus event lets other subscribers refresh after the playlist changed.
                    EventBus.getDefault().post(new EventMessage("on_update_song_to_playlist_from_now_play"));
                } else {
                    ToastUtils.showToast(this.context, this.context.getString(R.string.this_song_was_added_to_favorites_2));
                }
            }
        } else if (view == this.addPlaylistText) {
            // The dialog takes over adding the song; the popup still dismisses below.
            new AddSongToPlaylistDialog(this.context, this.song.getId()).show();
        } else if (view == this.deleteText) {
            MusicManagerOfflineService instance = MusicManagerOfflineService.getInstance();
            // Deletion is allowed when a current index exists and the song there has a different
            // id, or when there is no current index and nothing is playing. Example: index 2 holds
            // id 7; for a popup song with id 7 the toast shows, for id 9 the dialog opens. With
            // index -1 while playing, the toast shows.
            if ((instance.getCurrentIndex() != -1 && !((Song) instance.getSongList().get(instance.getCurrentIndex())).getId()
                    .equals(this.song.getId())) || (instance.getCurrentIndex() == -1 && !instance.isPlaying())) {
                new DeleteSongDialog(this.context, this.song).show();
            } else {
                ToastUtils.showToast(this.context, this.context.getString(R.string.can_not_delete_this_song));
            }
        } else if (view != this.cancelText && view != this.closeButton) {
            return;
        }
        // Reached after every handled action, including those that opened a dialog.
        dismiss();
    }

    public void setOutsideTouchable(boolean z) {
        super.setOutsideTouchable(z);
    }
}
