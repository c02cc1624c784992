// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.model;

/** How long a danmaku stays on screen, in milliseconds. */
public class Duration {
    public long value;

    public Duration(long value) {
        this.value = value;
    }
}
