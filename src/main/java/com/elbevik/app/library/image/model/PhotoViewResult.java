/*
 * Parcelable result of the image viewer, holding a cover image address and a list of image paths.
 * Both fields are private and are set only when the object is rebuilt from a parcel, which reads
 * the cover first and then the list, the same order writeToParcel uses.
 */
package com.elbevik.app.library.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PhotoViewResult implements Parcelable {

    private List<String> imagePaths;
    private String coverImageUrl;

    public PhotoViewResult(Parcel in) {
        coverImageUrl = in.readString();
        imagePaths = in.createStringArrayList();
    }

    public static final Creator<PhotoViewResult> CREATOR = new Creator<PhotoViewResult>() {
        @Override
        public PhotoViewResult createFromParcel(Parcel in) {
            return new PhotoViewResult(in);
        }

        @Override
        public PhotoViewResult[] newArray(int size) {
            return new PhotoViewResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverImageUrl);
        dest.writeStringList(imagePaths);
    }
}
