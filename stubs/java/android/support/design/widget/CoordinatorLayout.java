// Stand-in for the Android Support Library class of the same name, which SmartRefreshLayout 2.0.5 (built against the support library) references; no registry here serves the support library. Written from the library's call sites; it delegates to the AndroidX equivalent where one exists.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
