// Stand-in for the Android Support Library class of the same name, which SmartRefreshLayout 2.0.5 (built against the support library) references; no registry here serves the support library. Written from the library's call sites; it delegates to the AndroidX equivalent where one exists.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
