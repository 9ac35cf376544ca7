/*
 * Holds the four strings needed to post a comment reply, and lets them pass between Android
 * components as a Parcelable. writeToParcel writes receiver, content, root id, then pre id, and
 * the Parcel constructor reads them back in that same order. CREATOR uses that constructor to
 * rebuild instances. The getters and setters copy values with no checks, so any field can be null,
 * and a null is written to and read from the parcel as null.
 */
package com.elbevik.app.klxt.student.happyhouses.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddCommentParams implements Parcelable {

    /**
     * ReceiverUserId : string
     * Content : string
     * PreMessageId : string
     * RootMessageId : string
     */

    private String receiverUserId;
    private String content;
    private String preMessageId;
    private String rootMessageId;

    public String getContent() {
        return content;
    }

    public String getPreMessageId() {
        return preMessageId;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public String getRootMessageId() {
        return rootMessageId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPreMessageId(String preMessageId) {
        this.preMessageId = preMessageId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public void setRootMessageId(String rootMessageId) {
        this.rootMessageId = rootMessageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order must mirror writeToParcel exactly. Root id is read before pre id, which
     * differs from the declaration order, so reordering either method silently swaps the two ids.
     */
    public AddCommentParams(Parcel parcel){
        receiverUserId = parcel.readString();
        content = parcel.readString();
        rootMessageId = parcel.readString();
        preMessageId = parcel.readString();

    }


    public AddCommentParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.receiverUserId);
        dest.writeString(this.content);
        dest.writeString(this.rootMessageId);
        dest.writeString(this.preMessageId);
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the class, so it must
     * stay public, static and named as is.
     */
    public static final Parcelable.Creator<AddCommentParams> CREATOR = new Parcelable.Creator<AddCommentParams>() {
        @Override
        public AddCommentParams createFromParcel(Parcel source) {
            return new AddCommentParams(source);
        }

        @Override
        public AddCommentParams[] newArray(int size) {
            return new AddCommentParams[size];
        }
    };
}
