/*
 * Shows the songs of one playlist with title, artist, duration and round album art. The list and
 * playlist are held by reference, and SongPlaylistClickListener reads them directly. That listener
 * turns a tap on a row's ripple container into playback of this list, starting at the tapped row,
 * and reports the playlist's id. Nothing here copies or updates the list, so callers that change
 * it must notify the adapter themselves.
 */
package app.library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Playlist;
import app.model.Song;
import app.ads.TimeFormatter;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class PlaylistSongAdapter extends RecyclerView.Adapter<PlaylistSongAdapter.SongViewHolder>
{
    /**
     * These three fields are package-visible because SongPlaylistClickListener reads them
     * directly.
     */
    Context context;
    ArrayList<Song> songs;
    Playlist playlist;

    @Override
    public void onBindViewHolder(final SongViewHolder holder, final int position) {
        final Song song = this.songs.get(position);
        holder.titleView.setText(song.getTitle());
        // Loads with the adapter's context. The default cover is shown while loading and when the
        // load fails, and DiskCacheStrategy.ALL caches both the source and the transformed image.
        final RequestOptions imageOptions = new RequestOptions().centerCrop().placeholder(song.getDefaultCover()).error(song.getDefaultCover()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        final RequestBuilder<Drawable> load = Glide.with(this.context).load(song.getAlbumArtUri());
        load.apply(imageOptions);
        load.into(holder.artView);
        holder.artistView.setText(song.getArtist());
        // TimeFormatter renders the duration, with a fixed symbol and a space in front.
        holder.timeView.setText("¤ " + TimeFormatter.format(song.getDuration()));
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    public SongViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new SongViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.detail_song_playlist_item, viewGroup, false));
    }

    public PlaylistSongAdapter(final Context context, final ArrayList<Song> songs, final Playlist playlist) {
        this.context = context;
        this.songs = songs;
        this.playlist = playlist;
    }

    class SongViewHolder extends RecyclerView.ViewHolder
    {
        private MaterialRippleLayout ripple;
        private TextView titleView;
        private TextView artistView;
        private TextView timeView;
        private CircularImageView artView;
        private Handler handler;

        SongViewHolder(final View view) {
            super(view);
            this.handler = new Handler();
            this.ripple = (MaterialRippleLayout)view.findViewById(R.id.layout_playlist_item__ripple);
            this.titleView = (TextView)view.findViewById(R.id.txv_detail_song_playlist_item__nameSong);
            this.artistView = (TextView)view.findViewById(R.id.txv_detail_song_playlist_item__artists);
            this.timeView = (TextView)view.findViewById(R.id.txv_detail_song_playlist_item__time);
            this.artView = (CircularImageView)view.findViewById(R.id.imv_songs_item_in_playlist__artSong);
            // The click listener is set on the ripple layout, not on the row root, so taps are
            // handled through that view.
            this.ripple.setOnClickListener(new SongPlaylistClickListener(this, PlaylistSongAdapter.this));
        }
    }
}
