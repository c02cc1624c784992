package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt.decoder;

import android.util.Base64;

import java.io.IOException;

/** Decodes Base64 text (line breaks and other non-alphabet characters are skipped) to its bytes. */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        if (text == null) {
            throw new IOException("no Base64 text");
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
