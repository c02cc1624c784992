// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.parser;

/** Where a parser reads danmaku from. */
public interface IDataSource<T> {
    T data();

    void release();
}
