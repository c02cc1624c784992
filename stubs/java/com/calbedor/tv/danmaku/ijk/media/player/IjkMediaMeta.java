// Stand-in for the ijkplayer library's stream metadata; written from its callers. The Android
// MediaPlayer behind the IjkMediaPlayer stand-in reports none of it, so the fields stay at 0/null.
package com.calbedor.tv.danmaku.ijk.media.player;

public class IjkMediaMeta {
    public long mBitrate;
    public IjkStreamMeta mVideoStream;
    public IjkStreamMeta mAudioStream;

    public static class IjkStreamMeta {
        public long mBitrate;
        public String mCodecName;
        public int mFpsNum;
        public int mFpsDen;
        public int mSampleRate;
        public long mChannelLayout;

        public String getChannelLayoutInline() {
            return mChannelLayout == 0 ? "N/A" : String.valueOf(mChannelLayout);
        }
    }
}
