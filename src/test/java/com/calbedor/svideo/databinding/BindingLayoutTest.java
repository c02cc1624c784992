/*
 * Inflates the share demo layout, builds its generated binding directly over the root view, and
 * checks the result. The binding's root must be that same view, and three id-mapped fields must
 * hold the views with those ids. DataBindingUtil must also find the binding from the root alone.
 */
package com.calbedor.svideo.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.calbedor.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Data binding: a generated binding maps the views of its layout (root tag and ids) into its fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutTest {

    @Test
    public void generatedBindingMapsTheLayoutViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppCompat widgets in the layout need an AppCompat theme, and the theme must be set
        // before inflating, because the inflater reads it from the activity.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_share_demo, null, false);

        // The binding is constructed with a null DataBindingComponent. Constructing it registers
        // it on the root, which is what makes the final getBinding lookup return the same object.
        ActivityShareDemoBinding binding = new ActivityShareDemoBindingImpl(null, root);

        assertSame(root, binding.getRoot());
        assertEquals(R.id.rb_1, binding.rb1.getId());
        assertEquals(R.id.rb_share_type_5, binding.rbShareType5.getId());
        assertEquals(R.id.tv_click_1, binding.tvClick1.getId());
        assertSame(binding, DataBindingUtil.getBinding(root));
    }
}
