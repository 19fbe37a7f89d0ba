/*
 * A plain holder whose fields are set and read one by one, with no checks and no derived values.
 */
package app.model;

/**
 * An album as MediaStore lists it.
 */
public class Album {
    private long id;
    private String name;
    private String artist;
    /**
     * albumArt has a setter but no getter, so artUri is the only art this class hands out.
     */
    private String albumArt;
    /**
     * The song count is held as a String, not a number, so a caller that needs arithmetic must
     * parse it.
     */
    private String numSongs;
    private String artUri;
    /**
     * A drawable resource id, 0 until set.
     */
    private int defaultCover;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public String getNumSongs() {
        return numSongs;
    }

    public void setNumSongs(String numSongs) {
        this.numSongs = numSongs;
    }

    public String getArtUri() {
        return artUri;
    }

    public void setArtUri(String artUri) {
        this.artUri = artUri;
    }

    public int getDefaultCover() {
        return defaultCover;
    }

    public void setDefaultCover(int defaultCover) {
        this.defaultCover = defaultCover;
    }
}
