package host;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * The device's media framework on a local video file: MediaMetadataRetriever reads its duration, width and height
 * from the file's MP4 header (moov/mvhd's duration over its timescale, a trak's tkhd width and height in 16.16), as
 * a device does; Robolectric's retriever only answers what a test told it. Registered in robolectric.properties.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowMp4Retriever extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            long[] moov = box(f, 0, f.length(), "moov"), mvhd = moov == null ? null : box(f, moov[0], moov[1], "mvhd");
            if (mvhd != null) {
                f.seek(mvhd[0]);
                boolean wide = f.readInt() >>> 24 == 1;
                f.skipBytes(wide ? 16 : 8);
                long scale = f.readInt() & 0xffffffffL, duration = wide ? f.readLong() : f.readInt() & 0xffffffffL;
                if (scale > 0) addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration * 1000 / scale));
                for (long[] trak = box(f, moov[0], moov[1], "trak"); trak != null; trak = box(f, trak[1], moov[1], "trak")) {
                    long[] tkhd = box(f, trak[0], trak[1], "tkhd");
                    if (tkhd == null) continue;
                    f.seek(tkhd[1] - 8);
                    int width = f.readInt() >>> 16, height = f.readInt() >>> 16;
                    if (width == 0 || height == 0) continue;
                    addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
                    addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
                    break;
                }
            }
        } catch (IOException e) {
            // not a file an MP4 header can be read from: nothing is known of it
        }
        super.setDataSource(path);
    }

    /** The first box of the type between from and to: {where its content starts, where it ends}, or null. */
    private static long[] box(RandomAccessFile f, long from, long to, String type) throws IOException {
        for (long at = from; at + 8 <= to; ) {
            f.seek(at);
            long size = f.readInt() & 0xffffffffL, head = 8;
            byte[] name = new byte[4];
            f.readFully(name);
            if (size == 1) {
                size = f.readLong();
                head = 16;
            } else if (size == 0) {
                size = to - at;
            }
            if (size < head) return null;
            if (type.equals(new String(name, StandardCharsets.ISO_8859_1))) return new long[] {at + head, at + size};
            at += size;
        }
        return null;
    }
}
