// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.model.android;

/** Draws danmaku into their cache; the stand-in draws text itself and keeps the stuffer only. */
public abstract class BaseCacheStuffer {
    /** Hooks around preparing a danmaku's drawing. */
    public abstract static class Proxy {
    }
}
