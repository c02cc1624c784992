// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/** Danmaku kept in time order (the sort type is accepted and ignored). */
public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> mItems = new ArrayList<>();
    private final Object mLock = new Object();

    public Danmakus() {
    }

    public Danmakus(int sortType) {
    }

    @Override
    public boolean addItem(BaseDanmaku item) {
        if (item == null) {
            return false;
        }
        // Insertion after every item with an equal or earlier time keeps ties in arrival order,
        // and this stub accepts the same item twice, unlike DanmakuFlameMaster's set-backed list.
        int i = mItems.size();
        while (i > 0 && mItems.get(i - 1).getTime() > item.getTime()) {
            i--;
        }
        mItems.add(i, item);
        return true;
    }

    @Override
    public boolean removeItem(BaseDanmaku item) {
        return mItems.remove(item);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    @Override
    public BaseDanmaku first() {
        return mItems.isEmpty() ? null : mItems.get(0);
    }

    @Override
    public BaseDanmaku last() {
        return mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return mItems;
    }

    @Override
    public void clear() {
        mItems.clear();
    }

    @Override
    public Object obtainSynchronizer() {
        return mLock;
    }
}
