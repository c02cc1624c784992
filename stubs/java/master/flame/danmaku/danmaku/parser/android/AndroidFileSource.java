// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.parser.android;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

/** Danmaku data as a stream, from a file path or given directly. */
public class AndroidFileSource implements IDataSource<InputStream> {
    private InputStream mStream;

    public AndroidFileSource(String path) throws FileNotFoundException {
        mStream = new FileInputStream(path);
    }

    public AndroidFileSource(InputStream stream) {
        mStream = stream;
    }

    @Override
    public InputStream data() {
        return mStream;
    }

    @Override
    public void release() {
        if (mStream != null) {
            try {
                mStream.close();
            } catch (IOException ignored) {
            }
            mStream = null;
        }
    }
}
