/*
 * Filters SongSearchAdapter's allSongs by a query and writes the matches back into its
 * filteredSongs. Android's Filter runs performFiltering on a worker thread and publishResults on
 * the UI thread. A song matches when its title, or else its artist, contains the query, with case
 * and accents ignored.
 */
package app.library.adapter;

import android.widget.Filter;

import app.model.Song;

import java.util.ArrayList;

class SongFilter extends Filter {
    final SongSearchAdapter owner;

    SongFilter(SongSearchAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        ArrayList<Song> matches = new ArrayList<>();
        // A null constraint yields an empty list, which removes every row. An empty query matches
        // every song whose title or artist is non-null.
        if (constraint != null) {
            String query = constraint.toString().toLowerCase();
            for (int i = 0; i < owner.allSongs.size(); i++) {
                String title = owner.allSongs.get(i).getTitle();

                // Chọn âm or không cũng đều họat động
                if (owner.matchesIgnoreAccents(title, query)) {
                    matches.add(owner.allSongs.get(i));
                } else {
                    // The artist is checked only when the title fails, so a song matching both is
                    // added just once.
                    String artist = owner.allSongs.get(i).getArtist();
                    if (owner.matchesIgnoreAccents(artist, query)) {
                        matches.add(owner.allSongs.get(i));
                    }
                }

            }
        }
        filterResults.count = matches.size();
        filterResults.values = matches;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The result list replaces filteredSongs outright, so the adapter shows exactly the list
        // that performFiltering built.
        owner.filteredSongs = (ArrayList<Song>) results.values;
        owner.notifyDataSetChanged();
    }
}
