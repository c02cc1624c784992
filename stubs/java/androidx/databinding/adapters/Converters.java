// Stand-in for androidx.databinding:databinding-adapters (not served): Converters.convertColorToDrawable, the
// conversion of a colour int bound to a Drawable attribute.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
