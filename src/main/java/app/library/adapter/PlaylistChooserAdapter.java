/*
 * Lists playlists by name so the user can pick one, and decorates each row with one of four
 * default icons. Binding sets the name, then reshuffles the shared icon list and takes its first
 * entry, so the icon is random on each bind and can change when a row is rebound. A tap goes
 * through PlaylistChooserClickListener, which reports the chosen playlist's id to the
 * OnPlaylistChosenListener given at construction.
 */
package app.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Playlist;
import com.pelnotra.freemp3.freemusic.mp3player.R;
import com.pelnotra.freemp3.freemusic.mp3player.views.viewfonts.TextViewQuicksandBold;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class PlaylistChooserAdapter extends RecyclerView.Adapter<PlaylistChooserAdapter.PlaylistChooserHolder> {

    /**
     * playlists and listener are package-visible because PlaylistChooserClickListener reads them
     * at click time.
     */
    ArrayList<Playlist> playlists;
    OnPlaylistChosenListener listener;
    private Context context;
    private Integer[] icons = {
            R.drawable.ic_default,
            R.drawable.ic_default_1,
            R.drawable.ic_default_2,
            R.drawable.ic_default_3};
    /**
     * A separate copy is made because Arrays.asList writes through to icons, so shuffling it
     * directly would also reorder the array.
     */
    ArrayList<Integer> shuffledIcons = new ArrayList<>(Arrays.asList(icons));

    public PlaylistChooserAdapter(Context context, ArrayList<Playlist> playlists, OnPlaylistChosenListener listener) {
        this.context = context;
        this.playlists = playlists;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PlaylistChooserHolder holder, int position) {
        Playlist playlist = playlists.get(position);
        holder.nameView.setText(playlist.getName());
        // pick a random default icon for each row
        Collections.shuffle(shuffledIcons);
        // The drawable goes to the left of the name; 0 means no drawable on each of the other
        // three sides.
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(shuffledIcons.get(0), 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public PlaylistChooserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistChooserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_playlist_item, parent, false));
    }

    public interface OnPlaylistChosenListener {
        void onPlaylistChosen(long id);
    }

    class PlaylistChooserHolder extends RecyclerView.ViewHolder {
        TextViewQuicksandBold nameView;

        PlaylistChooserHolder(View itemView) {
            super(itemView);
            nameView = (TextViewQuicksandBold) itemView.findViewById(R.id.txv_choose_playlist_item__playlistName);
            itemView.setOnClickListener(new PlaylistChooserClickListener(this, PlaylistChooserAdapter.this));
        }
    }
}
