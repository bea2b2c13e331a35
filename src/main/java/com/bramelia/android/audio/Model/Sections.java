/*
 * Parcelable section of a book, deserialized by Gson from title, heading_level and audio_file,
 * with its audio file nested as an AudioFile Parcelable.
 */
package com.bramelia.android.audio.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Sections implements Parcelable {

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("heading_level")
    @Expose
    public String headingLevel;

    @SerializedName("audio_file")
    @Expose
    public AudioFile audioFile;


    /**
     * Passes AudioFile's class loader so the nested Parcelable's class can be resolved; a null
     * audioFile written by writeParcelable reads back as null.
     */
    public Sections(Parcel in) {
        title = in.readString();
        headingLevel = in.readString();
        audioFile = in.readParcelable(AudioFile.class.getClassLoader());
    }

    public AudioFile getAudioFile() {
        return audioFile;
    }

    public String getTitle() {
        return title;
    }

    public static final Creator<Sections> CREATOR = new Creator<Sections>() {
        @Override
        public Sections createFromParcel(Parcel in) {
            return new Sections(in);
        }

        @Override
        public Sections[] newArray(int size) {
            return new Sections[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(headingLevel);
        // Written last, to match the read order in the Parcel constructor.
        parcel.writeParcelable(audioFile, i);
    }

}
