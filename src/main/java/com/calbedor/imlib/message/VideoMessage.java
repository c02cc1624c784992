/*
 * Message content tagged "ac_video" with flag 3, so it is stored and counted as unread; it adds no
 * fields of its own. Each constructor passes its JSON bytes or Parcel straight up to
 * ContentExtraMessage, and CREATOR rebuilds instances from a Parcel.
 */
package com.calbedor.imlib.message;

import android.os.Parcel;

/** A shared-video card: the video is described in the JSON extra (sharevideoinfo). */
@MessageTag(value = "ac_video", flag = 3)
public class VideoMessage extends ContentExtraMessage {

    public VideoMessage() {
    }

    public VideoMessage(byte[] data) {
        super(data);
    }

    protected VideoMessage(Parcel in) {
        super(in);
    }

    public static final Creator<VideoMessage> CREATOR = new Creator<VideoMessage>() {
        @Override
        public VideoMessage createFromParcel(Parcel source) {
            return new VideoMessage(source);
        }

        @Override
        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };
}
