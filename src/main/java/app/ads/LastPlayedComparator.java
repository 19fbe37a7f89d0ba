/*
 * Sorts songs by lastPlayed, newest first.
 */
package app.ads;

import app.model.Song;

import java.util.Comparator;

final class LastPlayedComparator implements Comparator<Song> {

    @Override
    public int compare(Song lhs, Song rhs) {
        // Example: 200 against 100 gives -1, so the 200 song comes first. Equal times give 0.
        if (lhs.getLastPlayed() < rhs.getLastPlayed()) return 1;
        else
            return (lhs.getLastPlayed() == rhs.getLastPlayed() ? 0 : -1);
    }
}
