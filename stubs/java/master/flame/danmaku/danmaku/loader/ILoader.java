// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

/** Loads danmaku data into a data source for a parser. */
public interface ILoader {
    IDataSource<?> getDataSource();

    void load(String uri) throws IllegalDataException;

    void load(InputStream in) throws IllegalDataException;
}
