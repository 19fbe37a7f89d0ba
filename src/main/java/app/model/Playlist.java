/*
 * A plain holder filled field by field, with no checks or derived values.
 */
package app.model;

/**
 * A MediaStore playlist, also kept in the stored playlist order.
 */
public class Playlist {
    /**
     * The id is an int here, while Album, Singer and Song hold theirs as long or Long.
     */
    private int id;
    private String name;
    /**
     * Kept as the raw long it is given, with no unit conversion in this class.
     */
    private long dateAdded;
    private int playCount;
    /**
     * A drawable resource id, 0 until set.
     */
    private int defaultCover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getDefaultCover() {
        return defaultCover;
    }

    public void setDefaultCover(int defaultCover) {
        this.defaultCover = defaultCover;
    }
}
