/*
 * View holder that looks up a title text view and a nested RecyclerView once in its item layout,
 * so an adapter can bind them without repeated lookups.
 */
package com.calbedor.main.carspeed.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.main.carspeed.R;

public class CarVideoManualMainView extends RecyclerView.ViewHolder {

    public TextView textView;

    public RecyclerView recyclerview;

    public CarVideoManualMainView(View view) {
        super(view);

        textView = (TextView) view.findViewById(R.id.main_textview);
        recyclerview = (RecyclerView) view.findViewById(R.id.main_recyclerview);
    }
}
