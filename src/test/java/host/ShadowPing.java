package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.blankj.utilcode.util.NetworkUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The device's network check (utilcodex NetworkUtils.isAvailableByPing, which pings a fixed public address) pings
 * this machine (127.0.0.1) instead, as the stand-in's hosts file keeps names here: no run or test calls that
 * address. Registered in robolectric.properties.
 */
@Implements(NetworkUtils.class)
public class ShadowPing {

    @Implementation
    protected static boolean isAvailableByPing(String ip) {
        return reflector(Original.class).isAvailableByPing("127.0.0.1");
    }

    @ForType(NetworkUtils.class)
    interface Original {
        @Static
        @Direct
        boolean isAvailableByPing(String ip);
    }
}
