/*
 * Decides on each touch-down on the web view whether its parent views should be kept from
 * intercepting the gesture. The page reports conflict regions in two ways: through the JavaScript
 * object "controller", which records up to two pager rectangles, and through onScrollConflict with
 * a list of {left, top, width, height} areas. Each region's top and bottom, in page pixels, are
 * scaled by the display density and shifted by the web view's on-screen Y, then compared with the
 * touch's raw Y. addJavascriptInterface must run before touches arrive, because it sets the web
 * view used for the location lookups.
 */
package com.calbedor.main.carspeed.webview.handler;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.calbedor.mainlib.common.view.AHLoadProgressWebView;

import java.util.List;

public class ScrollConflictHandler implements View.OnTouchListener {
    private AHLoadProgressWebView mWebView;
    /**
     * Rectangle from getH5ViewPagerInfo; volatile because JavaScript-interface calls arrive on a
     * different thread from the touch handler that reads it.
     */
    private volatile PagerDesc mPagerDescTop;
    /**
     * Rectangle from getH5ViewPagerExtend, shared across threads in the same way as mPagerDescTop.
     */
    private volatile PagerDesc mPagerDescCenter;

    /**
     * Each entry is expected as {left, top, width, height}; only top and height are read, and
     * entries that are null or not four long are skipped.
     */
    private List<Integer[]> mAreaInfo;
    /**
     * Scale from page (CSS) pixels to screen pixels, fractional values included; stays 1 if
     * reading the display metrics throws.
     */
    private float density=1;
    /**
     * Reused buffer for the web view's screen position; only index 1, the Y value, is read.
     */
    private int[] location = new int[2];

    public ScrollConflictHandler(Activity context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole list; null or empty turns area matching off.
     */
    public void onScrollConflict(List<Integer[]> areaInfo){
        mAreaInfo=areaInfo;
    }

    /**
     * Sets mWebView, which the location lookups and the disallow request depend on;
     * setOnTouchListener keeps a single listener, so any earlier one on this view is replaced.
     */
    public void addJavascriptInterface(AHLoadProgressWebView ahLoadProgressWebView) {
        mWebView = ahLoadProgressWebView;
        ahLoadProgressWebView.addJavascriptInterface(new JSInteration(), "controller");
        ahLoadProgressWebView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float touchY = event.getRawY();
        // The decision is made only on ACTION_DOWN; later events of the gesture leave the request
        // as it was set here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean byY = controlTouchPoint(touchY, mPagerDescTop, mPagerDescCenter);
            boolean byArea = calcTouchPoint(touchY);
            // Passing false on a miss clears a disallow request left from an earlier touch.
            handlerDisallowIntercept(byY||byArea);
        }
        // Returns false so the web view still processes every event itself.
        return false;
    }

    /**
     * True when y lies strictly inside the screen span of whichever pager rectangles are set;
     * false when neither is set. The three branches cover top only, center only, and both.
     */
    private boolean controlTouchPoint(float y, PagerDesc pagerDesc, PagerDesc pagerDescCenter) {
        boolean handle = false;
        if (pagerDesc != null && pagerDescCenter == null) {
            int[] point = getAnchorTopBottom(pagerDesc);
            int top = point[0];
            int bottom = point[1];
            if (y > top && y < bottom) {
                return true;
            }
        } else if (pagerDesc == null && pagerDescCenter != null) {
            int[] point = getAnchorTopBottom(pagerDescCenter);
            int top = point[0];
            int bottom = point[1];
            if (y > top && y < bottom) {
                return true;
            }
        } else if (pagerDesc != null && pagerDescCenter != null) {
            int[] point = getAnchorTopBottom(pagerDesc);
            int top = point[0];
            int bottom = point[1];

            int[] pointCenter = getAnchorTopBottom(pagerDescCenter);
            int centerTop = pointCenter[0];
            int centerBottom = pointCenter[1];
            if ((y > top && y < bottom) || (y > centerTop && y < centerBottom)) {
                return true;
            }
        }
        return handle;
    }

    /**
     * bottom is rebuilt as height plus top, which equals pagerDesc.bottom. Example: top 100,
     * bottom 300, density 2.5 and view at screen Y 200 give {250+200, 750+200} = {450, 950}.
     */
    private int[] getAnchorTopBottom(PagerDesc pagerDesc) {
        // Read on each call so the span follows the web view if it has moved on screen.
        mWebView.getLocationOnScreen(location);
        int[] point = new int[2];
        int top = pagerDesc.top;
        int bottom = pagerDesc.bottom - pagerDesc.top + top;

        int validTop = (int) (density * top) + location[1];
        int validBottom = (int) (density * bottom) + location[1];
        point[0] = validTop;
        point[1] = validBottom;
        return point;
    }

    private void handlerDisallowIntercept(boolean y) {
        if (mWebView != null) {
            mWebView.requestDisallowInterceptTouchEvent(y);
        }
    }

    /**
     * Example: area {0, 40, 360, 120} with density 3 and view Y 75 spans 3*40+75=195 to
     * 3*160+75=555; a touch at 300 matches, while one at exactly 195 does not, since the bounds
     * are exclusive.
     */
    private boolean calcTouchPoint(float touchY) {

        if(mAreaInfo==null||mAreaInfo.size()==0){
            return false;
        }
        mWebView.getLocationOnScreen(location);

        for (int index = 0; index < mAreaInfo.size(); index++) {
            Integer[] swipes = mAreaInfo.get(index);
            if (swipes != null && swipes.length == 4) {
                int top = swipes[1];
                int bottom = swipes[1] + swipes[3];

                int validTop = (int) (density * top) + location[1];
                int validBottom = (int) (density * bottom) + location[1];
                if (touchY > validTop && touchY < validBottom) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Rectangle in page pixels; the constructor stores only top, bottom and the offset, so left
     * and right stay 0.
     */
    public class PagerDesc {
        private int top;
        private int left;
        private int right;
        private int bottom;
        private int scrollOffsetY;


        public PagerDesc(int top, int left, int right, int bottom, int offsetY) {
            this.top = top;
            this.bottom = bottom;
            scrollOffsetY = offsetY;
        }

        @Override
        public String toString() {
            return "PagerDesc{" +
                    "top=" + top +
                    ", left=" + left +
                    ", right=" + right +
                    ", bottom=" + bottom +
                    ", scrollOffsetY=" + scrollOffsetY +
                    '}';
        }
    }

    /**
     * Each call replaces the stored rectangle, turning (left, top, width, height) into edges;
     * getH5ViewPagerInfo fills the top slot and getH5ViewPagerExtend the center slot.
     */
    public class JSInteration {
        @JavascriptInterface
        public void getH5ViewPagerInfo(int left, int top, int width, int height) {
            mPagerDescTop = new PagerDesc(top, left, left + width, top + height,0);
            mPagerDescTop.toString();
        }

        @JavascriptInterface
        public void getH5ViewPagerExtend(int left, int top, int width, int height) {
            mPagerDescCenter = new PagerDesc(top, left, left + width, top + height,0);
            mPagerDescCenter.toString();
        }
    }
}
