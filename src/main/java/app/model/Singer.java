/*
 * A plain holder filled through setters, with no checks or derived values.
 */
package app.model;

/**
 * An artist as MediaStore lists it.
 */
public class Singer {
    private long id;
    private String name;
    /**
     * numAlbums and numTracks have setters but no getters in this class.
     */
    private long numAlbums;
    private long numTracks;
    /**
     * A drawable resource id, 0 until set.
     */
    private int defaultCover;
    private String albumArtUri;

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

    public void setNumAlbums(long numAlbums) {
        this.numAlbums = numAlbums;
    }

    public void setNumTracks(long numTracks) {
        this.numTracks = numTracks;
    }

    public int getDefaultCover() {
        return defaultCover;
    }

    public void setDefaultCover(int defaultCover) {
        this.defaultCover = defaultCover;
    }

    public String getAlbumArtUri() {
        return albumArtUri;
    }

    public void setAlbumArtUri(String albumArtUri) {
        this.albumArtUri = albumArtUri;
    }
}
