/*
 * Implements MediaPlayer.OnErrorListener and Closeable with empty bodies: onError returns false,
 * reporting errors unhandled, and close does nothing.
 */
package com.calbedor.svideo.zxing;

import android.media.MediaPlayer;

import java.io.Closeable;
import java.io.IOException;

public final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void close() throws IOException {
    }

}
