/*
 * Message object posted on EventBus: a type string naming the event plus a payload chosen by the
 * constructor used. Fields a constructor does not set keep Java defaults (0, false, null), so a
 * reader must know which getter fits each type.
 */
package app.event;

import app.model.Album;
import app.model.Playlist;
import app.model.Singer;
import app.model.Song;

public class EventMessage {
    private boolean flag;
    private int number;
    private String type;
    private long songId;
    private long extraId;
    private Album album;
    private Singer singer;
    private Playlist playlist;
    private String text;
    private Song song;

    public EventMessage(String type) {
        this.type = type;
    }

    public EventMessage(String type, int number) {
        this.type = type;
        this.number = number;
    }

    /**
     * Overload choice matters: new EventMessage(t, 5) matches the int constructor and fills
     * number, leaving getSongId at 0, while a long such as 5L fills songId.
     */
    public EventMessage(String type, long songId) {
        this.type = type;
        this.songId = songId;
    }

    /**
     * The only constructor that sets two payload values.
     */
    public EventMessage(String type, long extraId, int number) {
        this.type = type;
        this.extraId = extraId;
        this.number = number;
    }

    public EventMessage(String type, Album album) {
        this.type = type;
        this.album = album;
    }

    public EventMessage(String type, Playlist playlist) {
        this.type = type;
        this.playlist = playlist;
    }

    public EventMessage(String type, Singer singer) {
        this.type = type;
        this.singer = singer;
    }

    public EventMessage(String type, Song song) {
        this.type = type;
        this.song = song;
    }

    public EventMessage(String type, String text) {
        this.type = type;
        this.text = text;
    }

    public EventMessage(String type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }

    public Album getAlbum() {
        return album;
    }

    public String getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    /**
     * Set only by the three-argument constructor; 0 otherwise.
     */
    public long getExtraId() {
        return extraId;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public Singer getSinger() {
        return singer;
    }

    public long getSongId() {
        return songId;
    }
}
