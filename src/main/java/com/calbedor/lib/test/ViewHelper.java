package com.calbedor.lib.test;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * 工具包的列表视图信息
 */
public class ViewHelper {

    /**
     * Views cached by id and filled lazily by retrieveView, so each found view is looked up once.
     */
    private final SparseArray<View> views;
    private View itemView;
    /**
     * Separate from the item view's own tag, which CommonAdapter uses to hold this helper.
     */
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Constructor.
     *
     * @param itemView the item view
     */
    public ViewHelper(final View itemView) {
        this.itemView = itemView;
        views = new SparseArray<View>();
    }

    /**
     * The return type is inferred at the call site, so a wrong target type fails there with
     * ClassCastException.
     */
    public <T extends View> T getView(int viewId) {
        return this.retrieveView(viewId);
    }

    /**
     * Will set the text of a TextView.
     *
     * @param viewId The view id.
     * @param value  The text to put in the text view.
     * @return The ViewHelper for chaining.
     */
    public ViewHelper setText(int viewId, CharSequence value) {
        // The id must exist in the item layout. Unlike setImageResource, there is no null check
        // here.
        final TextView view = retrieveView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHelper setTextColor(int viewId, int textColor) {
        TextView view = retrieveView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHelper setTextColorRes(int viewId, int textColorRes) {
        TextView view = retrieveView(viewId);
        // The color resource is resolved through the item view's resources.
        if (itemView != null)
            view.setTextColor(itemView.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Will set the image of an ImageView from a resource id.
     *
     * @param viewId The view id.
     * @param resId  The image resource id.
     * @return The ViewHelper for chaining.
     */
    public ViewHelper setImageResource(int viewId, int resId) {
        final ImageView view = retrieveView(viewId);
        if (view != null)
            view.setImageResource(resId);
        return this;
    }

    public ViewHelper setVisibility(int viewId, int visibility) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Retrieve the view and put it in the map of views.
     *
     * @param viewId The view id.
     * @return The specific view.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        // A null result is stored too, but get returns null for it, so a missing id is searched
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

}
