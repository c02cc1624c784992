// Stand-in for the maker's MVP library (com.calbedor.mvp), which no registry serves: only the members
// the app uses, written from its callers.
package com.calbedor.mvp.base;

import com.calbedor.mvp.util.TUtils;

/**
 * A presenter between a view (V, attached while the page lives) and its model (M, created from the
 * presenter's second type argument). Active while a view is attached.
 */
public abstract class AbsBasePresenter<V extends IBaseUI, M extends IBaseModel> {
    private V mView;
    private M mModel;

    @SuppressWarnings("unchecked")
    public void attachView(IBaseUI view) {
        mView = (V) view;
        if (mModel == null) {
            mModel = createModel();
        }
    }

    /** The model of this presenter; presenters override it to build theirs (ComparePersenterImpl, MainPageNewStylePersenter). */
    public M createModel() {
        return TUtils.getT(this, 1);
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public M getModel() {
        return mModel;
    }

    public boolean isActive() {
        return mView != null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
