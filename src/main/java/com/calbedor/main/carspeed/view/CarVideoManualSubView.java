/*
 * View holder that looks up a text view and an image view once in its sub-item layout, so an
 * adapter can bind them without repeated lookups.
 */
package com.calbedor.main.carspeed.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.main.carspeed.R;

public class CarVideoManualSubView extends RecyclerView.ViewHolder  {

    public TextView textView;

    public ImageView imageView;

    public CarVideoManualSubView(View view) {
        super(view);

        textView = (TextView) view.findViewById(R.id.sub_textview);
        imageView = (ImageView) view.findViewById(R.id.sub_imageview);
    }
}
