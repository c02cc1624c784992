// Stand-in for the ijkplayer library's track format interface; written from AndroidMediaFormat.
package com.calbedor.tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    int getInteger(String name);

    String getString(String name);
}
