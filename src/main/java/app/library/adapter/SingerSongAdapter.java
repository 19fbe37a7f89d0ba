/*
 * Shows the songs of one singer with title, artist, duration and round album art, and logs the
 * list size and artist at error level on every bind. Taps on the ripple container go to
 * SingerSongClickListener, which loads this list into the player. Long presses go to
 * SingerSongLongClickListener, which does not consume them. The song list is the caller's list,
 * held by reference, and the adapter does not modify it.
 */
package app.library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.TimeFormatter;
import app.model.Song;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pelnotra.freemp3.freemusic.mp3player.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class SingerSongAdapter extends RecyclerView.Adapter<SingerSongAdapter.SingerSongViewHolder>
{
    /**
     * Package-visible so the listeners can read context and songs directly.
     */
    Context context;
    ArrayList<Song> songs;
    private static final String TAG = SingerSongAdapter.class.getName();

    @Override
    public void onBindViewHolder(final SingerSongViewHolder holder, final int position) {
        Log.e(TAG, "onBindViewHolder: " + this.songs.size());
        final Song song = this.songs.get(position);
        holder.titleView.setText(song.getTitle());
        // Same request as in the playlist adapter: default cover as placeholder and error image,
        // full disk caching and high priority, loaded with the adapter's context.
        final RequestOptions imageOptions = new RequestOptions().centerCrop().placeholder(song.getDefaultCover()).error(song.getDefaultCover()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        final RequestBuilder<Drawable> load = Glide.with(this.context).load(song.getAlbumArtUri());
        load.apply(imageOptions);
        load.into(holder.artView);
        Log.e(SingerSongAdapter.TAG, "onBindViewHolder: " + song.getArtist());
        holder.artistView.setText(song.getArtist());
        // The duration string from TimeFormatter is prefixed with a fixed symbol and a space.
        holder.timeView.setText("¤ " + TimeFormatter.format(song.getDuration()));
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    public SingerSongViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new SingerSongViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.detail_song_singer_item, viewGroup, false));
    }

    public SingerSongAdapter(final Context context, final ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    class SingerSongViewHolder extends RecyclerView.ViewHolder
    {
        private MaterialRippleLayout ripple;
        private TextView titleView;
        private TextView artistView;
        private TextView timeView;
        private CircularImageView artView;
        private Handler handler;

        SingerSongViewHolder(final View view) {
            super(view);
            this.handler = new Handler();
            this.ripple = (MaterialRippleLayout)view.findViewById(R.id.layout_singer_item__ripple);
            this.titleView = (TextView)view.findViewById(R.id.txv_detail_song_singer_item__nameSong);
            this.artistView = (TextView)view.findViewById(R.id.txv_detail_song_singer_item__artists);
            this.timeView = (TextView)view.findViewById(R.id.txv_detail_song_singer_item__time);
            this.artView = (CircularImageView)view.findViewById(R.id.imv_songs_item_in_singer__artSong);
            // Clicks are taken on the ripple layout, while long clicks are taken on the row root.
            this.ripple.setOnClickListener(new SingerSongClickListener(this, SingerSongAdapter.this));
            // The long-click listener returns false, so the press is left unconsumed.
            view.setOnLongClickListener(new SingerSongLongClickListener(this, SingerSongAdapter.this));
        }
    }
}
