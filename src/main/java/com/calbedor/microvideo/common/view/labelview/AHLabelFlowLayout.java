/*
 * Turns a list of LabelEntity into child views of the flow layout and reports taps on them.
 * setData copies the list, clears the old data and views, and asks the view provider for each
 * label's view, falling back to a TextView showing the name. It then attaches a click handler that
 * wraps the view and entity in a LabelView for the click listener. The provider is read only
 * during setData, so it must be set first, while the click listener is read at click time and may
 * be set later.
 */
package com.calbedor.microvideo.common.view.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A flow of labels: one view per LabelEntity, made by the view provider, clicks reported. */
public class AHLabelFlowLayout extends AHFlowLayout {

    /** A label was clicked; true means the click was consumed. */
    public interface OnLabelClickListener {
        boolean onLabelClick(LabelView label, int position, AHFlowLayout parent);
    }

    private final List<LabelEntity> mData = new ArrayList<>();
    private AHLabelAdapter.ViewProviderListener mViewProvider;
    private OnLabelClickListener mClickListener;

    public AHLabelFlowLayout(Context context) {
        super(context);
    }

    public AHLabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier provider rather than adding one; returns this for chaining.
     */
    public AHLabelFlowLayout addOnViewProviderListener(AHLabelAdapter.ViewProviderListener listener) {
        mViewProvider = listener;
        return this;
    }

    public AHLabelFlowLayout addOnLabelClickListener(OnLabelClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public void clearData() {
        mData.clear();
        removeAllViews();
    }

    /**
     * Returns the live list; changing it does not update the child views.
     */
    public List<LabelEntity> getData() {
        return mData;
    }

    public void setData(List<LabelEntity> labels) {
        // The copy is taken before clearData, so passing the list from getData does not empty
        // itself before it is read.
        labels = labels == null ? null : new ArrayList<>(labels);
        clearData();
        if (labels == null) {
            return;
        }
        mData.addAll(labels);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            final LabelEntity entity = mData.get(i);
            View view = mViewProvider != null ? mViewProvider.getLabelView(this, inflater, i, entity) : null;
            if (view == null) {
                TextView tv = new TextView(getContext());
                tv.setText(entity.getName());
                view = tv;
            }
            final View labelView = view;
            labelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // The boolean returned by onLabelClick is not used here.
                        mClickListener.onLabelClick(new LabelView(labelView, entity), position, AHLabelFlowLayout.this);
                    }
                }
            });
            addView(labelView);
        }
    }
}
