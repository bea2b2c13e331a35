/*
 * Parcelable description of one audio file, filled by Gson from the JSON keys remote_path, path
 * and length, and passed between components as a Parcel.
 */
package com.bramelia.android.audio.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AudioFile implements Parcelable  {

    @SerializedName("remote_path")
    @Expose
    public String remotePath;

    @SerializedName("path")
    @Expose
    public String path;

    /**
     * Held as text; callers that need a number must parse it and handle a missing value.
     */
    @SerializedName("length")
    @Expose
    public String length;


    /**
     * Reads remotePath, path and length in the same order that writeToParcel writes them.
     */
    public AudioFile(Parcel in) {
        remotePath = in.readString();
        path = in.readString();
        length = in.readString();
    }

    public String getPath() {
        return path;
    }

    public String getRemotePath(){
        return remotePath;
    }

    public static final Creator<AudioFile> CREATOR = new Creator<AudioFile>() {
        @Override
        public AudioFile createFromParcel(Parcel in) {
            return new AudioFile(in);
        }

        @Override
        public AudioFile[] newArray(int size) {
            return new AudioFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(remotePath);
        parcel.writeString(path);
        parcel.writeString(length);
    }

}
