/*
 * Parcelable record of one chapter's playback state: its title, remote and local paths, a
 * bookmark, the current position and duration, chapter indexes and a subscription count. Instances
 * are built from values, created as empty defaults, or rebuilt from a Parcel that writeToParcel
 * filled in the same field order.
 */
package com.bramelia.android.audio.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AudioBooks implements Parcelable {

    /**
     * Neither value constructor sets this, so it stays 0 unless assigned later; it is the first
     * int written to the parcel.
     */
    public int subscriptionCount = 0;
    public String chapterTitle;
    public String remotePath;
    public String audioPath;
    public String bookmarkPosition;
    public int currentPosition;
    public int totalDuration;
    public ArrayList chapterIndexes;
    public long lastPlayedAt;

    public AudioBooks(String chapterTitle, String remotePath, String audioPath, String bookmarkPosition, int currentPosition, int totalDuration, ArrayList<Integer> chapterIndexes, long lastPlayedAt) {
        this.chapterTitle = chapterTitle;
        this.remotePath = remotePath;
        this.audioPath = audioPath;
        this.bookmarkPosition = bookmarkPosition;
        this.currentPosition = currentPosition;
        this.totalDuration = totalDuration;
        this.chapterIndexes = chapterIndexes;
        this.lastPlayedAt = lastPlayedAt;
    }

    public String getBookmarkPosition() {
        return bookmarkPosition;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getRemotePath(){
        return remotePath;
    }




    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value, so that, for example, the title would be read back as the remote path.
     */
    public AudioBooks(Parcel in) {
        subscriptionCount = in.readInt();
        chapterTitle = in.readString();
        remotePath = in.readString();
        audioPath = in.readString();
        bookmarkPosition = in.readString();
        currentPosition = in.readInt();
        totalDuration = in.readInt();
        chapterIndexes = in.readArrayList(ClassLoader.getSystemClassLoader());
    }


    public static final Creator<AudioBooks> CREATOR = new Creator<AudioBooks>() {
        @Override
        public AudioBooks createFromParcel(Parcel in) {
            return new AudioBooks(in);
        }

        @Override
        public AudioBooks[] newArray(int size) {
            return new AudioBooks[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(subscriptionCount);
        parcel.writeString(chapterTitle);
        parcel.writeString(remotePath);
        parcel.writeString(audioPath);
        parcel.writeString(bookmarkPosition);
        parcel.writeInt(currentPosition);
        parcel.writeInt(totalDuration);
        // writeList writes a null list as a marker that readArrayList turns back into null, which
        // matches the null chapterIndexes set by the no-argument constructor.
        parcel.writeList(chapterIndexes);
    }


    /**
     * Empty-state instance: the strings are blank rather than null, and chapterIndexes is null, so
     * callers must check it before iterating.
     */
    public AudioBooks() {
        chapterTitle = "";
        remotePath = "";
        audioPath = "";
        bookmarkPosition = "";
        currentPosition = 0;
        totalDuration = 0;
        chapterIndexes = null;
        lastPlayedAt = 0L;
    }

}
