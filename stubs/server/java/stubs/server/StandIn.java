// Stand-in for the app's servers: the one call a host (the start runner, a test) makes to bring them up.
package stubs.server;

/**
 * Starts the stand-in server (if it is not running in this JVM) and tells Robolectric's MediaPlayer about its videos.
 * Call it inside the Robolectric test method (after the sandbox is set up), before the app makes requests.
 */
public final class StandIn {
    private StandIn() {}

    public static AppServer start() {
        AppServer s = AppServer.start();
        RobolectricMedia.install();
        return s;
    }
}
