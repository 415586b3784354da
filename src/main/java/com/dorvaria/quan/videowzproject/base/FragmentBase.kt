/*
 * Base fragment that loads data once, either when its view is created or, with lazy loading, on
 * the first onResume. It shares the drama and user ViewModels with its activity, registers with
 * AppBase so back presses reach it, and clears its main-thread handler on destroy. Helpers add,
 * show, hide or remove child fragments and forward full-screen requests to ActivityHome.
 * Subclasses must supply lazyLoad, getData, statusBar and onKeyCodeBack.
 */
package com.dorvaria.quan.videowzproject.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.net.IActionListener
import com.dorvaria.quan.videowzproject.vm.VMDramaContent
import com.dorvaria.quan.videowzproject.vm.VMUserData

abstract class FragmentBase(layoutRes: Int) : Fragment(layoutRes), IActionListener.ViewAction {

    /**
     * Tasks posted here are dropped in onDestroy.
     */
    protected val mHandler: Handler = Handler(Looper.getMainLooper())

    //与Activity共享的ViewModel
    protected val vmDPDramaContent: VMDramaContent by lazy {
        // requireActivity throws if called before the fragment is attached.
        ViewModelProvider(requireActivity())
            .get(VMDramaContent::class.java)
    }

    //与Activity共享的用户数据ViewModel
    val vmUserData: VMUserData by lazy {
        ViewModelProvider(requireActivity())
            .get(VMUserData::class.java)
    }


    // Null once the view is gone: T's bound is nullable, so the cast lets null through to the callers'
    // safe calls (e.g. FragVip's delayed scroll); a non-null bound would make the cast throw instead.
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewById(@IdRes id: Int): T = view?.findViewById<View>(id) as T

    //是否已执行过懒加载
    private var isLazyLoaded = false
    //是否需要懒加载  默认不需要
    open fun isLazyLoad() = false


    //将懒家在逻辑独立,配合 getData
    private fun lazyInLoad() {
        // The flag is never reset, so lazyLoad and getData run at most once per instance, even if
        // the view is destroyed and recreated.
        if (!isLazyLoaded) {
            isLazyLoaded = true
            lazyLoad()
            getData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //存入APp
        AppBase.instance.addFrag(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //触摸屏蔽事件
        view.setOnTouchListener { v, event -> true }

        // The touch listener above consumes every touch, so touches do not fall through to views
        // under this fragment. Fragments that do not use lazy loading load here; lazy ones wait
        // for the first onResume.
        if (!isLazyLoad())
            lazyInLoad()
    }

    override fun onResume() {
        super.onResume()
        if(isLazyLoad())
            lazyInLoad()
        // Called on every resume, not only the first, so each fragment reapplies its own status
        // bar style.
        statusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        //移除APP
        AppBase.instance.removeFrag(this)

        // Passing null removes every pending callback and message, so delayed tasks do not run
        // after destroy.
        mHandler.removeCallbacksAndMessages(null)
    }


    open fun pauseVideo() {

    }



    open fun resumeVideo() {

    }

    //在ActivityHome中全屏显示Frag
    fun showFullScreenFrag(frag: Fragment) {

        // Outside ActivityHome the call does nothing.
        if (context is ActivityHome) {
            (context as ActivityHome).showFullScreenFrag(frag)
        }

    }

    fun removeFullScreenFrag(tag: String) {

        if (context is ActivityHome) {
            (context as ActivityHome).removeFullScreenFrag(tag)
        }
    }

    //将Fragment的显示范围限制在其内部
    fun showSubFrag(tag: String, frag: Fragment, containerId: Int) {

        // If a fragment with this tag already exists it is shown and the passed frag is ignored;
        // otherwise frag is added under the tag. commitAllowingStateLoss lets the commit go
        // through after state is saved, at the cost of losing it on restore.
        var tempFrag = childFragmentManager.findFragmentByTag(tag)

        if (tempFrag != null) {
            childFragmentManager.beginTransaction()
                .show(tempFrag)
                .commitAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction()
                .add(containerId, frag, tag)
                .commitAllowingStateLoss()
        }
    }

    //在父Frag中隐藏子Frag
    fun hideSubFragBySelf(frag: Fragment) {

        // Does nothing when this fragment has no parent fragment.
        parentFragment?.let {
            it.childFragmentManager?.beginTransaction()?.hide(frag)?.commitAllowingStateLoss()

        }
    }

    //在父Frag中移除子Frag
    fun removeSubFragBySelf(frag: Fragment) {

        parentFragment?.let {
            it.childFragmentManager?.beginTransaction()?.remove(frag)?.commitAllowingStateLoss()
        }
    }

    //懒加载
    abstract fun lazyLoad()

    //获取数据
    abstract fun getData()

    //各个fragment对于statusBar的处理并不一样
    abstract override fun statusBar()


    //返回键处理, 返回true表示已消费
    abstract fun onKeyCodeBack(): Boolean


}
