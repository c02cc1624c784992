package com.calbedor.plugin.carscontrastspeed.ui.adapter.navigation;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the header cards: 5dp before every card and 5dp after the last one, so two cards of
 * (screen width - 15dp) / 2 fill the screen.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                view.getResources().getDisplayMetrics());
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = space;
        outRect.right = position == count - 1 ? space : 0;
    }
}
