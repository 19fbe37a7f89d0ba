/*
 * Lists the titles of the playback queue. The row whose position equals the service's current
 * index gets a visible equalizer and side bars, and the equalizer animates while the service is
 * playing. The marked holder is kept in currentHolder so setEqualizerActive can start or stop that
 * equalizer later without a rebind. Taps go to NowPlayingClickListener, which also sets the
 * playing flag; binding reads the service, not that flag. The song list is the caller's own list,
 * which replaceSongs changes in place.
 */
package app.library.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Song;

import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.services.MusicManagerOfflineService;
import com.pelnotra.freemp3.freemusic.mp3player.views.components.FakeEqualizerView;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;

import java.util.ArrayList;

public class NowPlayingAdapter extends RecyclerView.Adapter<NowPlayingAdapter.NowPlayingViewHolder>
{
    Context context;
    private ArrayList<Song> songs;
    boolean playing;
    /**
     * Holder of the last row bound as current. It stays set after the current index changes, until
     * another row is bound as current.
     */
    private NowPlayingViewHolder currentHolder;

    public NowPlayingAdapter(Context context, ArrayList<Song> arrayList) {
        this.currentHolder = null;
        this.context = context;
        this.songs = arrayList;
    }

    @Override
    public void onBindViewHolder(NowPlayingViewHolder holder, int position) {
        Song song = this.songs.get(position);
        holder.titleView.setText(song.getTitle());
        // When the service is absent, no row is marked and every row takes the else branch.
        if (MusicManagerOfflineService.getInstance() != null && MusicManagerOfflineService.getInstance().getCurrentIndex() == position) {
            holder.equalizer.setVisibility(View.VISIBLE);
            // Context.getColor(int) exists only from API 23, so older devices read the color
            // through Resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.equalizer.setColor(this.context.getColor(R.color.colorWhite_ffffff));
            }
            else {
                holder.equalizer.setColor(this.context.getResources().getColor(R.color.colorWhite_ffffff));
            }
            holder.barLeft.setVisibility(View.VISIBLE);
            holder.barRight.setVisibility(View.VISIBLE);
            if (MusicManagerOfflineService.getInstance().isPlaying()) {
                holder.equalizer.startAnimation();
            }
            this.currentHolder = holder;
        }
        else {
            // A recycled holder may still show a previous row's marker, so each non-current bind
            // hides it and stops a running animation. INVISIBLE keeps the row's layout size
            // unchanged.
            holder.equalizer.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.equalizer.setColor(this.context.getColor(R.color.colorWhite_ffffff));
            }
            else {
                holder.equalizer.setColor(this.context.getResources().getColor(R.color.colorWhite_ffffff));
            }
            holder.barLeft.setVisibility(View.INVISIBLE);
            holder.barRight.setVisibility(View.INVISIBLE);
            if (holder.equalizer.isAnimating()) {
                holder.equalizer.stopAnimation();
            }
        }
    }

    public void replaceSongs(ArrayList<Song> list) {
        // Clearing and refilling keeps the same list object, so other holders of that reference
        // see the new songs. notifyDataSetChanged then rebinds all visible rows.
        this.songs.clear();
        this.songs.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public void setEqualizerActive(boolean active) {
        // Does nothing before a current row has been bound.
        if (this.currentHolder != null) {
            if (active) {
                this.currentHolder.equalizer.startAnimation();
            }
            else {
                this.currentHolder.equalizer.stopAnimation();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    public NowPlayingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new NowPlayingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nowplaying_item, viewGroup, false));
    }

    public class NowPlayingViewHolder extends RecyclerView.ViewHolder
    {
        FakeEqualizerView equalizer;
        private TextViewQuicksandBold titleView;
        private View barLeft;
        private View barRight;
        private Handler handler;

        NowPlayingViewHolder(View view) {
            super(view);
            this.handler = new Handler();
            this.equalizer = (FakeEqualizerView)view.findViewById(R.id.vs_nowplaying_item__effect);
            this.titleView = (TextViewQuicksandBold)view.findViewById(R.id.txv_nowplaying_item__nameSong);
            this.barLeft = view.findViewById(R.id.view1);
            this.barRight = view.findViewById(R.id.view2);
            view.setOnClickListener(new NowPlayingClickListener(this, NowPlayingAdapter.this));
        }
    }
}
