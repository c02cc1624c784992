/*
 * Checks that AHAbsMVPFragmentActivity gives the rebuilt activity the same presenter after a
 * recreation, and points that presenter at the new instance. Page is the smallest concrete
 * subclass: its hooks do nothing and its layout is a platform list item, so only the base class's
 * presenter handling runs.
 */
package com.calbedor.mainlib.common.mvp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.mvp.base.IBaseModel;
import com.calbedor.mvp.base.IBaseUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The MVP base activity keeps its presenter across a recreation (a rotation), as its saved id promises. */
@RunWith(RobolectricTestRunner.class)
public class AHAbsMVPFragmentActivityTest {

    /**
     * Public and static with an implicit no-argument constructor, so Robolectric can create it as
     * an activity.
     */
    public static class Page extends AHAbsMVPFragmentActivity<Page.Presenter> implements IBaseUI {
        public static class Presenter extends AbsBasePresenter<Page, IBaseModel> {
        }

        @Override protected void beforeSetContentView() {}
        @Override protected int getLayoutId() { return android.R.layout.simple_list_item_1; }
        @Override protected void initView() {}
        @Override protected void initListener() {}
        @Override protected void initData() {}
    }

    @Test
    public void aRotatedPageKeepsItsPresenter() {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page.Presenter presenter = controller.get().getPresenter();
        assertNotNull(presenter);
        // recreate saves state, destroys the activity and builds a new one from that state, as a
        // rotation would.
        controller.recreate();
        assertSame(presenter, controller.get().getPresenter());
        // The kept presenter's view is the new activity, not the destroyed one.
        assertSame(controller.get(), presenter.getView());
    }
}
