// Stand-in for the maker's MVP library (com.calbedor.mvp), which no registry serves: only the members
// the app uses, written from its callers.
package com.calbedor.mvp.base;

import java.util.HashMap;
import java.util.Map;

/** Keeps the live presenters by id, so a recreated page finds its presenter again. */
public class PresenterStorage {
    private static final PresenterStorage sInstance = new PresenterStorage();
    private final Map<String, AbsBasePresenter> mPresenters = new HashMap<>();
    private final Map<AbsBasePresenter, String> mIds = new HashMap<>();
    private int mNextId;

    public static PresenterStorage getInstance() {
        return sInstance;
    }

    public synchronized void add(AbsBasePresenter presenter) {
        if (presenter == null || mIds.containsKey(presenter)) {
            return;
        }
        String id = presenter.getClass().getSimpleName() + "/" + (mNextId++) + "/" + System.nanoTime();
        mPresenters.put(id, presenter);
        mIds.put(presenter, id);
    }

    public synchronized AbsBasePresenter getPresenter(String id) {
        return mPresenters.get(id);
    }

    public synchronized String getId(AbsBasePresenter presenter) {
        return mIds.get(presenter);
    }

    public synchronized void remove(AbsBasePresenter presenter) {
        String id = mIds.remove(presenter);
        if (id != null) {
            mPresenters.remove(id);
        }
    }
}
