/*
 * Builds its whole view tree in code: a centred column with a 24 dp Lottie icon over a 10 sp
 * title, a game image centred over it, and a corner image and count dot pinned top-end. The
 * selected flag and the dark flag are shared state, and each setter that changes either one calls
 * applyTitleColor, which maps the pair to one of four title colours. The icon setters play an
 * animation once when selected and show a still image otherwise. The URL overload falls back to
 * the bundled-resource overload when the URL the current state needs is empty.
 */
package com.calbedor.svideo.widgets

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide

/**
 * One bottom tab of the bottom tab bar: an icon (the bundled drawable, or the remote icon when the navigation
 * config gives one) that plays its Lottie animation when the tab gets selected, the tab title
 * (android:text), a corner image, an unread-count dot and the game tab's extra image.
 */
class SingleTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mIconView: LottieAnimationView
    private val mTitleView: TextView
    private val mCornerView: ImageView
    private val mHintDotView: TextView
    private val mGameImgView: ImageView
    private var mIsSelected = false
    private var mIsDarkModel = true

    init {
        // Only android:text is read from the XML attributes. Without attrs the title stays null
        // and the title view shows nothing.
        var title: CharSequence? = null
        if (attrs != null) {
            // Index 0 of the returned array is android.R.attr.text, the only attribute asked for;
            // the array is recycled right after.
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
            title = a.getText(0)
            a.recycle()
        }
        val density = resources.displayMetrics.density
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        mIconView = LottieAnimationView(context)
        // 24 dp in pixels; at density 3 this gives a 72 by 72 px icon.
        column.addView(mIconView, LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()))
        mTitleView = TextView(context)
        mTitleView.text = title
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        mTitleView.gravity = Gravity.CENTER
        column.addView(mTitleView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The column fills the frame and is added first, so the views added after it are drawn
        // over it.
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))

        mGameImgView = ImageView(context)
        mGameImgView.visibility = View.GONE
        // The game image has the icon's size and centre; setGameImg and hideGameImg swap
        // visibility between the two.
        addView(mGameImgView, LayoutParams((24 * density).toInt(), (24 * density).toInt(), Gravity.CENTER))

        mCornerView = ImageView(context)
        mCornerView.visibility = View.GONE
        // A 28 by 14 dp badge in the top-end corner.
        addView(mCornerView, LayoutParams((28 * density).toInt(), (14 * density).toInt(), Gravity.TOP or Gravity.END))

        mHintDotView = TextView(context)
        mHintDotView.setTextColor(Color.WHITE)
        mHintDotView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        mHintDotView.gravity = Gravity.CENTER
        mHintDotView.setBackgroundColor(Color.RED)
        mHintDotView.visibility = View.GONE
        // The dot is added last, so it draws above the corner image when both are visible.
        addView(mHintDotView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        // Starts unselected in dark mode, so the title begins at #99FFFFFF, white at about 60%
        // alpha.
        applyTitleColor()
    }

    /** Dark model: light texts on the dark (video) page; else dark texts. */
    fun setTabModel(isDarkModel: Boolean) {
        mIsDarkModel = isDarkModel
        applyTitleColor()
    }

    fun setTabSelect(isSelected: Boolean) {
        mIsSelected = isSelected
        applyTitleColor()
    }

    fun resetSelected(isSelected: Boolean) {
        mIsSelected = isSelected
        // Unlike setTabSelect, this also stops any running icon animation; the icon itself is left
        // as it is.
        mIconView.cancelAnimation()
        applyTitleColor()
    }

    private fun applyTitleColor() {
        // Selected is checked before dark. For example, selected on a light page gives #161619,
        // and unselected on a light page gives #828CA0.
        val color = when {
            mIsSelected && mIsDarkModel -> Color.WHITE
            mIsSelected -> Color.parseColor("#161619")
            mIsDarkModel -> Color.parseColor("#99FFFFFF")
            else -> Color.parseColor("#828CA0")
        }
        mTitleView.setTextColor(color)
    }

    /** The bundled icon, and the bundled Lottie animation played once when selected. */
    fun setTabIconAndAnimation(defaultIcon: Int, lottieRaw: Int, isSelected: Boolean) {
        mIsSelected = isSelected
        // A lottieRaw of -1 means no animation, so even a selected tab then shows the still
        // drawable.
        if (isSelected && lottieRaw != -1) {
            mIconView.setAnimation(lottieRaw)
            // A repeat count of 0 plays the animation once and stops.
            mIconView.repeatCount = 0
            mIconView.playAnimation()
        } else {
            mIconView.cancelAnimation()
            mIconView.setImageResource(defaultIcon)
        }
        applyTitleColor()
    }

    /** The remote icon and animation when the config gives them; else the bundled ones. */
    fun setTabIconAndAnimation(
        iconUrl: String?, animationUrl: String?, defaultIcon: Int, lottieRaw: Int, isSelected: Boolean
    ) {
        mIsSelected = isSelected
        // A selected tab with an animation URL plays it remotely, and an unselected tab with an
        // icon URL loads it remotely. A selected tab without an animation URL falls through to the
        // bundled overload, even when iconUrl is set.
        if (isSelected && !TextUtils.isEmpty(animationUrl)) {
            mIconView.setAnimationFromUrl(animationUrl)
            mIconView.repeatCount = 0
            mIconView.playAnimation()
        } else if (!isSelected && !TextUtils.isEmpty(iconUrl)) {
            mIconView.cancelAnimation()
            // defaultIcon shows while the remote icon loads and stays if the load fails.
            Glide.with(this).load(iconUrl).placeholder(defaultIcon).error(defaultIcon).into(mIconView)
        } else {
            // The bundled overload sets mIsSelected and the colour itself; the applyTitleColor
            // below then applies the same colour again.
            setTabIconAndAnimation(defaultIcon, lottieRaw, isSelected)
        }
        applyTitleColor()
    }

    /** Shows the corner image at this URL; an empty URL hides it. */
    fun setCornerImage(url: String?) {
        if (TextUtils.isEmpty(url)) {
            mCornerView.visibility = View.GONE
            // Hiding the badge also drops its previous image.
            mCornerView.setImageDrawable(null)
        } else {
            mCornerView.visibility = View.VISIBLE
            Glide.with(this).load(url).into(mCornerView)
        }
    }

    /** The unread-message dot: the count (99+ above 99), hidden at 0. */
    fun showHintdot(count: Int) {
        if (count <= 0) {
            mHintDotView.visibility = View.GONE
        } else {
            // For example, 5 shows "5" and 150 shows "99+".
            mHintDotView.text = if (count > 99) "99+" else count.toString()
            mHintDotView.visibility = View.VISIBLE
        }
    }

    fun resetReadTip(visibility: Int) {
        // Only visibility changes and the text is kept, so showing the dot again shows the last
        // count.
        mHintDotView.visibility = visibility
    }

    fun setGameImg() {
        mGameImgView.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the icon's space in the column, so the title stays in
        // place.
        mIconView.visibility = View.INVISIBLE
    }

    fun hideGameImg() {
        mGameImgView.visibility = View.GONE
        mIconView.visibility = View.VISIBLE
    }
}
