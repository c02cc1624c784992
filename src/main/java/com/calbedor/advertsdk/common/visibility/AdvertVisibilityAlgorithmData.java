package com.calbedor.advertsdk.common.visibility;

import android.graphics.Rect;

/** What a visibility check compares, in screen coordinates: the ad's rect (in) and its scroll region's rect (out). */
public class AdvertVisibilityAlgorithmData {
    private RectWrapper mInRect;
    private RectWrapper mOutRect;

    public void setInRect(RectWrapper inRect) {
        mInRect = inRect;
    }

    public RectWrapper getInRect() {
        return mInRect;
    }

    public void setOutRect(RectWrapper outRect) {
        mOutRect = outRect;
    }

    public RectWrapper getOutRect() {
        return mOutRect;
    }

    /** A rect (left, top inclusive; right, bottom exclusive); empty when right <= left or bottom <= top. */
    public static class RectWrapper {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public void set(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /** Moves the edges in by the padding (an ad's area that does not count for exposure); null leaves it. */
        public void applyPadding(Rect padding) {
            if (padding != null) {
                left += padding.left;
                top += padding.top;
                right -= padding.right;
                bottom -= padding.bottom;
            }
        }

        public boolean isEmpty() {
            return right <= left || bottom <= top;
        }

        public long area() {
            return isEmpty() ? 0 : (long) (right - left) * (bottom - top);
        }

        /** Whether this rect holds all of r (false for an empty r or an empty this). */
        public boolean contains(RectWrapper r) {
            return !isEmpty() && !r.isEmpty()
                    && left <= r.left && top <= r.top && right >= r.right && bottom >= r.bottom;
        }

        /** Puts the overlap of a and b in out (all 0 when they do not overlap). */
        public static void getIntersectRect(RectWrapper a, RectWrapper b, RectWrapper out) {
            int l = Math.max(a.left, b.left);
            int t = Math.max(a.top, b.top);
            int r = Math.min(a.right, b.right);
            int btm = Math.min(a.bottom, b.bottom);
            if (r <= l || btm <= t) {
                out.set(0, 0, 0, 0);
            } else {
                out.set(l, t, r, btm);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof RectWrapper)) {
                return false;
            }
            RectWrapper r = (RectWrapper) o;
            return left == r.left && top == r.top && right == r.right && bottom == r.bottom;
        }

        @Override
        public int hashCode() {
            return ((left * 31 + top) * 31 + right) * 31 + bottom;
        }
    }
}
