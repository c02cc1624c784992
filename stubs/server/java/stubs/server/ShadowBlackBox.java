// Stand-in for the native signing library (libblackBox.so) behind mainlib's BlackBox, which this JVM cannot load.
package stubs.server;

import com.calbedor.mainlib.common.util.BlackBox;

import org.apache.http.NameValuePair;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * A Robolectric shadow for {@link BlackBox}'s native request signing: every mainlib BaseServant GET passes through
 * ApisignUtils.addHeader, which asks BlackBox.getInterfaceSign for the "apisign" header; without the library that
 * call throws UnsatisfiedLinkError and the request fails (NET_UNKNOWN_ERROR). Here no signature is made: the header
 * carries an empty one (as when the library answers nothing), and the stand-in server checks none.
 * Use with {@code @Config(shadows = ShadowBlackBox.class)} (or the {@code shadows} key of robolectric.properties).
 */
@Implements(BlackBox.class)
public class ShadowBlackBox {
    @Implementation
    protected String getInterfaceSign(List<NameValuePair> params) {
        return "";
    }

    @Implementation
    protected String getInterfaceSign(List<NameValuePair> params, int index) {
        return "";
    }

    @Implementation
    protected String getInterfaceSign(List<NameValuePair> params, String postBody) {
        return "";
    }
}
