package app.ads;

import app.model.Song;

import java.util.Comparator;

final class PlayCountComparator implements Comparator<Song> {

    @Override
    public int compare(Song lhs, Song rhs) {
        if (lhs.getPlayCount() < rhs.getPlayCount()) return 1;
        else
            return (lhs.getPlayCount() == rhs.getPlayCount() ? 0 : -1);
    }
}
