/*
 * Static data-binding adapters that let layout XML load an image URL through Glide, toggle
 * visibility or selection, apply color resources to text or background, and attach a debounced
 * click listener.
 */
package com.calbedor.svideo.ui.binding_adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.calmeria.architecture.utils.ClickUtils;

public class CommonBindingAdapter {

    /**
     * Both attributes must be set for this adapter to apply; Glide shows the placeholder until the
     * URL loads.
     */
    @BindingAdapter(value = {"imageUrl", "imageHolder"})
    public static void imageUrl(ImageView view, String url, Drawable placeholder) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).into(view);

    }

    /**
     * GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    @BindingAdapter(value = "bind:visible")
    public static void visible(final View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The attribute carries a color resource id, so it is resolved to an ARGB value first.
     */
    @BindingAdapter(value = "bind:textColor")
    public static void setTextColor(TextView textView, @ColorRes int color) {
        int res = textView.getContext().getColor(color);
        textView.setTextColor(res);
    }

    @BindingAdapter(value = "bind:selected")
    public static void selected(View view, boolean isselected) {
        view.setSelected(isselected);
    }

    /**
     * Wraps the listener through ClickUtils.applySingleDebouncing.
     */
    @BindingAdapter(value = "bind:onClickWithDebouncing")
    public static void onClickWithDebouncing(View view, View.OnClickListener listener) {
        ClickUtils.applySingleDebouncing(view, listener);
    }

    @BindingAdapter(value = "bind:background")
    public static void setBackground(TextView textView, @ColorRes int color) {
        int res = textView.getContext().getColor(color);
        textView.setBackgroundColor(res);
    }
}
