/*
 * Creator that Parcel uses to rebuild MusicPlaybackTrack: createFromParcel leaves all reading to
 * the Parcel constructor, and newArray returns an array of null slots of the requested size.
 */
package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import android.os.Parcel;
import android.os.Parcelable;

final class MusicPlaybackTrackCreator implements Parcelable.Creator<MusicPlaybackTrack> {
    @Override
    public MusicPlaybackTrack createFromParcel(Parcel in) {
        return new MusicPlaybackTrack(in);
    }

    @Override
    public MusicPlaybackTrack[] newArray(int size) {
        return new MusicPlaybackTrack[size];
    }
}
