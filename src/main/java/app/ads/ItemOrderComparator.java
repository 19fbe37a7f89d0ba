/*
 * Orders playlists newest first by dateAdded, and on equal dates by larger id first; for ids 3 and
 * 7 with the same date, 7 sorts first.
 */
package app.ads;

import app.model.Playlist;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator<Playlist> {
    @Override
    public int compare(Playlist lhs, Playlist rhs) {
        if (lhs.getDateAdded() < rhs.getDateAdded()) return 1;
        else if (lhs.getDateAdded() == rhs.getDateAdded()) {
            if (lhs.getId() < rhs.getId()) return 1;
            else return -1;
        } else return -1;
    }
}
