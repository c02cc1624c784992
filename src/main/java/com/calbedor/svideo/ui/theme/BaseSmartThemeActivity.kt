/*
 * Provides the shared topic-page shell: onCreate runs a fixed sequence of hooks in which
 * subclasses supply the header, tab titles, fragments, view model and data request. This class
 * wires those pieces into the ActivitySmartThemeBinding layout. Tab and fragment lists are
 * captured once in initPageData, before the indicator and the ViewPager2 are built from them, so
 * both builders see the subclass's lists. A ViewPager2 callback forwards scrolls and selections to
 * the magic indicator, and tapping a title moves the pager, which keeps the two in step. EventBus
 * registration is opt-in through isRegisterEventBus and is undone in onDestroy.
 */
package com.calbedor.svideo.ui.theme

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calbedor.lib.util.EmptyUtil
import com.calbedor.svideo.R
import com.calbedor.svideo.bean.MagicTabBean
import com.calbedor.svideo.databinding.ActivitySmartThemeBinding
import com.calbedor.svideo.ui.magicindicator.buildins.UIUtil
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.indicators.CommonPagerIndicator
import com.calbedor.svideo.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.calbedor.svideo.ui.mine.adapter.ScreenSlidePagerAdapter
import com.kunminx.architecture.ui.page.DataBindingConfig
import com.calmeria.architecture.ui.page.BaseCommonDataBindingActivity
import com.calmeria.architecture.ui.page.BaseFragment
import org.greenrobot.eventbus.EventBus

/**
 * 话题页面
 */
abstract class BaseSmartThemeActivity : BaseCommonDataBindingActivity() {

    /**
     * Assigned only in initViewPager when fragments exist; reading it otherwise throws, since it
     * is lateinit.
     */
    private lateinit var pagerAdapter: FragmentStateAdapter
    private var mFragmentList = mutableListOf<BaseFragment>()
    private var mTabList = mutableListOf<MagicTabBean>()
    /**
     * Last page reported by the pager callback; initViewPager uses it as the starting page, which
     * is 0 on first creation.
     */
    private var mCurrentPosition: Int = 0

    override fun getDataBindingConfig(): DataBindingConfig {
        // onPageCreate runs whenever the binding config is requested, so subclasses can parse
        // their intent here before getViewModel's result is passed along.
        onPageCreate()
        return DataBindingConfig(R.layout.activity_smart_theme, 6, getViewModel())
    }

    abstract fun onPageCreate();
    open fun getTopViewHeight(): Int {
        return 0
    }

    open fun onIndicatorClicked(position: Int) {

    }

    /**
     * Casts the base class's binding lazily, so it must not be read before that binding exists.
     */
    val viewBinding: ActivitySmartThemeBinding by lazy { binding as ActivitySmartThemeBinding }

    private var mNotchHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here. initPageData fills the tab and fragment lists that
        // initMagicIndicator and initViewPager read, and addHeaderView receives clTopView after
        // initPageView has run. requestNetData comes last, after every view exists.
        initPageData()
        setPvPage()
        initPageView()
        addHeaderView(viewBinding.clTopView)
        initSlidingBar()
        initMagicIndicator()
        initViewPager()
        initScrollOffsetChange()
        requestNetData()
    }


    private fun initPageData() {
        // EventBus rejects registering the same subscriber twice, so the isRegistered check guards
        // against a second register call.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setFragmentList()
        setTabList()
    }

    abstract fun setPvPage();

    abstract fun isRegisterEventBus(): Boolean


    override fun onDestroy() {
        super.onDestroy()
        // Uses the same condition as registration, so only a page that opted in is unregistered.
        if (isRegisterEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 初始化页面view
     */
    abstract fun initPageView();

    abstract fun addTab(): MutableList<MagicTabBean>?

    abstract fun onPageScroll(alpha: Int)


    /**
     * 初始化滑动联动
     */
    private fun initSlidingBar() {
        // Each pager event is forwarded to the indicator so its highlight follows swipes, not just
        // taps.
        viewBinding?.viewpager!!.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                viewBinding?.magicIndicator!!.onPageScrollStateChanged(state);
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                viewBinding?.magicIndicator!!.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                );
                // Updated on every scroll frame as well as on selection, so during a swipe it
                // holds the leftmost visible page.
                mCurrentPosition = position
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mCurrentPosition = position
                viewBinding?.magicIndicator!!.onPageSelected(position);
            }
        });
    }


    /**
     * 初始化 对应的Tab布局
     */
    private fun initMagicIndicator() {
        // With no tabs, no navigator is built and the indicator is simply hidden.
        if (EmptyUtil.isNotEmpty(mTabList)) {
            val magicIndicator = viewBinding?.magicIndicator!!
            val commonNavigator = CommonNavigator(this)
            commonNavigator.adjustMode = true
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTabList.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                    simplePagerTitleView.mTextView.text = mTabList[index].tabName
                    simplePagerTitleView.mTextView.setTextSize(16f)
                    // Unselected titles use semi-transparent white; the selected title is fully
                    // white.
                    simplePagerTitleView.normalColor = Color.parseColor("#99FFFFFF")
                    simplePagerTitleView.selectedColor = Color.WHITE
                    // A title tap moves the pager, whose callback then updates the indicator, and
                    // then calls the onIndicatorClicked hook with the same index.
                    simplePagerTitleView.setOnClickListener {
                        viewBinding?.viewpager!!.currentItem = index
                        onIndicatorClicked(index)
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = CommonPagerIndicator(context)
                    // All sizes go through dip2px, so the bar is 30dp by 2dp with a 2dp offset at
                    // any screen density.
                    indicator.yOffset = UIUtil.dip2px(context, 2.0).toFloat()
                    indicator.drawableHeight = UIUtil.dip2px(context, 2.0).toFloat()
                    indicator.drawableWidth = UIUtil.dip2px(context, 30.0).toFloat()
                    indicator.mode = 2
                    indicator.indicatorDrawable = resources.getDrawable(com.calbedor.svideo.ui.R.drawable.uilib_icon_tab_selected_new)
                    return indicator
                }
            }
            magicIndicator.setNavigator(commonNavigator)
            // A single tab still gets a navigator, but the strip stays hidden; it shows only for
            // two or more tabs.
            if (mTabList.size > 1) {
                viewBinding?.magicIndicator!!.visibility = View.VISIBLE
            } else {
                viewBinding?.magicIndicator!!.visibility = View.GONE
            }
        } else {
            viewBinding?.magicIndicator!!.visibility = View.GONE
        }

    }

    /**
     * 初始化 对应的Tab内容区域
     */

    private fun initViewPager() {
        // Without fragments no adapter is set, and pagerAdapter stays uninitialized.
        if (EmptyUtil.isNotEmpty(mFragmentList)) {
            pagerAdapter = ScreenSlidePagerAdapter(this, mFragmentList)
            viewBinding?.viewpager!!.adapter = pagerAdapter
            viewBinding?.viewpager!!.currentItem = mCurrentPosition
        }
    }


    /**
     * 设置内容区域的展示
     */
    private fun setFragmentList() {
        val fragment = addFragment()
        // The list is cleared even when addFragment returns null, so a null result means the pager
        // has no pages.
        mFragmentList.clear()
        fragment?.let { mFragmentList.addAll(fragment) }
    }

    fun setTabList() {
        val list = addTab()
        // Unlike setFragmentList, a null from addTab leaves the existing tabs in place instead of
        // clearing them.
        list?.let {
            mTabList.clear()
            mTabList.addAll(list)
        }
    }

    private fun initScrollOffsetChange() {}

    /**
     * 设置顶图展示
     */
    abstract fun addHeaderView(topContainer: ConstraintLayout)


    /**
     * 设置内容区域的内容
     */
    abstract fun addFragment(): MutableList<BaseFragment>?


    abstract fun getViewModel(): ViewModel?

    /**
     * 请求数据
     */
     abstract fun requestNetData()

}
