// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.model.android;

/** The drawing target's metrics. */
public class AndroidDisplayer {
    private float mDensity = 1f;

    public float getDensity() {
        return mDensity;
    }

    public void setDensity(float density) {
        mDensity = density;
    }

    /** Drawing settings handed to cache stuffers. */
    public static class DisplayerConfig {
    }
}
