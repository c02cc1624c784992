// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

/** Makes danmaku of a type (1 scrolls right to left, 4 bottom, 5 top, 6 left to right). */
public class DanmakuFactory {
    private final DanmakuContext mContext;

    DanmakuFactory(DanmakuContext context) {
        mContext = context;
    }

    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, mContext);
    }

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_SCROLL_LR:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
            case BaseDanmaku.TYPE_FIX_TOP:
                BaseDanmaku d = new BaseDanmaku(type);
                float factor = context == null ? 1f : context.getScrollSpeedFactor();
                d.duration = new Duration((long) (3800 * (factor > 0 ? factor : 1f)));
                return d;
            default:
                return null;
        }
    }
}
