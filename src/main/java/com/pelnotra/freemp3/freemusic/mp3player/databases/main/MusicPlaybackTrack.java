/*
 * Parcelable record of songId, playlistId, sourceType and position that can be written to and
 * rebuilt from a Parcel and compared field by field.
 */
package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.AudioEffectUtils;

public class MusicPlaybackTrack implements Parcelable {

    public long songId;
    public long playlistId;
    public AudioEffectUtils.SortCategory sourceType;
    public int position;

    /**
     * Reads in the order writeToParcel writes: two longs, then the sourceType value turned back
     * through fromValue, then position; changing either side alone shifts every later field.
     */
    public MusicPlaybackTrack(Parcel in) {
        songId = in.readLong();
        playlistId = in.readLong();
        sourceType = AudioEffectUtils.SortCategory.fromValue(in.readInt());
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof MusicPlaybackTrack) {
            MusicPlaybackTrack track = (MusicPlaybackTrack) object;
            if (track != null) {
                return this.songId == track.songId
                        && this.playlistId == track.playlistId
                        && this.sourceType == track.sourceType
                        && this.position == track.position;
            }
        }
        // For any object that is not a MusicPlaybackTrack, including null, this yields false.
        return super.equals(object);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.songId);
        dest.writeLong(this.playlistId);
        // sourceType must be non-null here, since its value field is read.
        dest.writeInt(this.sourceType.value);
        dest.writeInt(this.position);
    }

    public static final Parcelable.Creator<MusicPlaybackTrack> CREATOR = new MusicPlaybackTrackCreator();
}
