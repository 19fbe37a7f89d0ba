/*
 * A mutable holder with a setter and mostly a getter for each field. Implementing CarouselModel
 * lets a song go into a carousel directly. Id, duration, the dates and albumId are boxed Long and
 * can be null, while playCount, lastPlayed and idPlaylist are primitives that start at 0.
 */
package app.model;

/**
 * A song: read from MediaStore, kept in the stored recents and saved as a row of the Room table
 * "songs" (SongDaoImpl and its adapters map the columns).
 */
public class Song implements alirezat775.lib.carouselview.CarouselModel {
    /** Room primary key (column id). */
    private int primaryKey;
    /** MediaStore _ID (column id_song). */
    private Long id;
    /**
     * A boxed Long, so a song with no duration holds null, and unboxing it would throw
     * NullPointerException.
     */
    private Long duration;
    private String artist;
    private String title;
    private String path;
    private String displayName;
    private String album;
    private String albumArt;
    /**
     * A selection flag with no column comment, changed only through setChecked.
     */
    private boolean checked;
    private int playCount;
    /**
     * LastPlayedComparator sorts on this value. A song never stamped keeps 0 and sorts after every
     * song with a positive time.
     */
    private long lastPlayed;
    /**
     * dateAdded and dateModified are null until set.
     */
    private Long dateAdded;
    private Long dateModified;
    /**
     * A primitive long, so an unset value reads as 0, not null.
     */
    private long idPlaylist;
    /** Album art URI (column uriAvataAlbum). */
    private String albumArtUri;
    /** Drawable shown while or instead of the art (column background_default). */
    private int defaultCover;
    /**
     * Boxed like id, so it is null until set.
     */
    private Long albumId;
    /** Index in the list it was loaded into. */
    private int position;

    /**
     * This is the Room row key, a number separate from getId, which returns the MediaStore id.
     */
    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public Long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(Long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public Long getDateModified() {
        return dateModified;
    }

    public void setDateModified(Long dateModified) {
        this.dateModified = dateModified;
    }

    public long getIdPlaylist() {
        return idPlaylist;
    }

    public void setIdPlaylist(long idPlaylist) {
        this.idPlaylist = idPlaylist;
    }

    public String getAlbumArtUri() {
        return albumArtUri;
    }

    public void setAlbumArtUri(String albumArtUri) {
        this.albumArtUri = albumArtUri;
    }

    public int getDefaultCover() {
        return defaultCover;
    }

    public void setDefaultCover(int defaultCover) {
        this.defaultCover = defaultCover;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    /**
     * The position can be set but has no getter in this class.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
