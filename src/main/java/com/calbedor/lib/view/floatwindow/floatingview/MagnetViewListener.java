package com.calbedor.lib.view.floatwindow.floatingview;

/** Told when a floating view is closed or tapped. */
public interface MagnetViewListener {
    void onRemove(MagnetFloatingView magnetView);

    void onClick(MagnetFloatingView magnetView);
}
