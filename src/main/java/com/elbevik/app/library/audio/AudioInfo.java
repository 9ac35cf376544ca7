/*
 * Holds the details of one audio clip (file path, name, description, length and extra string
 * pairs) and lets it be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, so any new field has to be added at
 * the same point in both.
 */
package com.elbevik.app.library.audio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class AudioInfo implements Parcelable {

    public String filePath; // 录音路径
    public String name; // 语音名称
    public String tag; // 描述
    public Long duration; // 语音时长
    public Map<String, String> extras; // 与音频关联的其他参数

    public AudioInfo() {
    }

    public AudioInfo(String filePath, String name, String tag, Long duration) {
        this.filePath = filePath;
        this.name = name;
        this.tag = tag;
        this.duration = duration;
    }

    public AudioInfo(Parcel in) {
        filePath = in.readString();
        name = in.readString();
        tag = in.readString();
        // A marker byte tells whether a duration follows: writeToParcel sends 0 for null, and 1
        // followed by the long otherwise. A duration of 1500 therefore takes a byte and a long,
        // while null takes one byte.
        if (in.readByte() == 0) {
            duration = null;
        } else {
            duration = in.readLong();
        }
        // The map is read back as a HashMap, whatever map type was written.
        extras = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };

    public Long getDuration() {
        return duration;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(name);
        dest.writeString(tag);
        if (duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(duration);
        }
        dest.writeMap(extras);
    }
}
