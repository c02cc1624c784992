// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.model;

/** Flags shared by all danmaku of a context. */
public class GlobalFlagValues {
}
