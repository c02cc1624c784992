package com.calbedor.svideo.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the profile tab lists (works, likes, favourites, private): a plain container that holds the
 * list's refresh layout and RecyclerView, so the data-binding layouts of those tabs have one root view.
 */
class RecycleViewContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
