/*
 * Only IOException is ignored, so the loop moves on to the remaining items. Any other exception
 * from close() stops the loop and reaches the caller.
 */
package com.calbedor.ums.common;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams, ignoring nulls and close errors. */
public class CloseUtils {
    public static void closeIO(Closeable... closeables) {
        // A null array reaches this method only when a caller passes an explicit null array.
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
