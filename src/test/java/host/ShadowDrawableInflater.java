package host;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host fix, not a stand-in: a Resources that the app builds itself (the skin/plugin Resources of
 * framework.ui.PBaseFragmentActivity, which the car pages extend) inflates drawables with
 * ClassLoader.getSystemClassLoader(). On a device that loader knows the framework's drawable classes; under
 * Robolectric it holds the un-instrumented android-all jar, so a framework drawable named by its class (the
 * default ProgressBar's AnimationScaleListDrawable) "is not a Drawable". Inflating with the loader of
 * the Android classes in use gives the device's result.
 */
@Implements(DrawableInflater.class)
public class ShadowDrawableInflater {
    @RealObject
    private DrawableInflater real;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        Shadow.invokeConstructor(DrawableInflater.class, real,
                ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
