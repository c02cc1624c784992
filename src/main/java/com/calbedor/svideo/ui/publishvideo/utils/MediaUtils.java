/*
 * Reads facts about a local media file. getVideoMetadata checks the path, takes the byte size and
 * file name, and hashes the whole file through getFileMD5s. It then asks MediaMetadataRetriever
 * for the title, duration and frame size and packs them as strings into a MediaInfoBean. The hash
 * reads the file completely before the retriever is opened.
 */
package com.calbedor.svideo.ui.publishvideo.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MediaUtils {

    public static MediaInfoBean getVideoMetadata(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        // Byte count as a decimal string; a file of 2048 bytes gives "2048".
        String size = String.valueOf(file.length());
        // Hex digest, zero-padded to the full 32 characters.
        String md5 = getFileMD5s(file,16);
        String name = file.getName();
        // The retriever is released in the finally block whether extraction returns or throws, for
        // example when setDataSource rejects the file.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        retriever.setDataSource(filePath);
        // extractMetadata returns null for a key the file lacks, so title, show_width, show_height
        // and time, and the bean fields built from them, may each be null.
        String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
        String show_width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 拿出宽
        String show_height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 拿出高
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        return new MediaInfoBean(title, size, name, time, md5, show_width, show_height);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取文件MD5值
     * @param file
     * @param radix
     * @return
     */
    public static String getFileMD5s(File file,int radix) {
        // Directories and missing paths return null before any stream is opened. Any read or
        // digest failure also returns null, so callers cannot tell these cases apart.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        byte buffer[] = new byte[1024];
        int len;
        try (FileInputStream in = new FileInputStream(file)) {
            digest = MessageDigest.getInstance("MD5");
            // Reads in 1024-byte chunks and feeds only the len bytes actually read, so a short
            // final chunk adds no stale buffer bytes to the digest.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 makes the 16-byte digest a non-negative number. For radix 16, %032x keeps
        // leading zeros: a digest starting with byte 0x0a prints "0a..." at 32 characters, where
        // toString(16) would drop the zero and give 31. Other radixes get no padding.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return radix == 16 ? String.format("%032x", bigInt) : bigInt.toString(radix);
    }


}
