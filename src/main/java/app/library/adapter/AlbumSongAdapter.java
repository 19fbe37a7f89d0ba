/*
 * Shows an album's songs as rows with a circular cover, title, artist and formatted duration.
 * onBindViewHolder fills each row from the song at that position and loads the cover through
 * Glide, using the song's default cover as placeholder and fallback. Each holder gets an
 * AlbumSongPlayClickListener on its ripple layout once, at creation. That listener reads the
 * package-visible songs and context fields to hand the whole album to the music service. The songs
 * list is stored exactly as the caller passed it.
 */
package app.library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mikhaellopez.circularimageview.CircularImageView;
import app.model.Song;
import app.ads.TimeFormatter;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandMedium;

import java.util.ArrayList;

public class AlbumSongAdapter extends RecyclerView.Adapter<AlbumSongAdapter.AlbumSongViewHolder> {

    Context context;
    /**
     * Read directly by AlbumSongPlayClickListener, which copies it into the service queue, so this
     * order becomes the queue order.
     */
    ArrayList<Song> songs;

    public AlbumSongAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;

    }

    @Override
    public void onBindViewHolder(AlbumSongViewHolder holder, int position) {
        Song song = songs.get(position);

        // The song's default cover is the placeholder and the fallback on error; the image is
        // center-cropped, fully disk-cached and loaded at high priority.
        RequestOptions imageOptions = new RequestOptions()
                .centerCrop()
                .placeholder(song.getDefaultCover())
                .error(song.getDefaultCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        RequestBuilder<Drawable> request = Glide.with(context).load(song.getAlbumArtUri());
        request.apply(imageOptions);
        request.into(holder.artView);

        holder.titleView.setText(song.getTitle());
        holder.artistView.setText(song.getArtist());
        // The duration goes through TimeFormatter and is shown after a fixed symbol prefix.
        holder.timeView.setText("\u00a4 " + TimeFormatter.format(song.getDuration()));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public AlbumSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumSongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_song_album_item, parent, false));
    }

    class AlbumSongViewHolder extends RecyclerView.ViewHolder {

        private MaterialRippleLayout ripple;
        private CircularImageView artView;
        private TextViewQuicksandBold titleView;
        private TextViewQuicksandMedium artistView;
        private TextViewQuicksandMedium timeView;
        private Handler handler = new Handler();

        AlbumSongViewHolder(View itemView) {
            super(itemView);
            ripple = (MaterialRippleLayout) itemView.findViewById(R.id.layout_album_item__ripple);
            artView = (CircularImageView) itemView.findViewById(R.id.imv_songs_item_in_album__artSong);
            titleView = (TextViewQuicksandBold) itemView.findViewById(R.id.txv_detail_song_album_item__nameSong);
            artistView = (TextViewQuicksandMedium) itemView.findViewById(R.id.txv_detail_song_album_item__artists);
            timeView = (TextViewQuicksandMedium) itemView.findViewById(R.id.txv_detail_song_album_item__time);

            // Attached once here rather than on every bind; the listener finds the tapped song
            // through the holder's layout position when the click happens.
            ripple.setOnClickListener(new AlbumSongPlayClickListener(this, AlbumSongAdapter.this));

        }
    }
}
