/*
 * Shows a drama page with a user header, a horizontal watch-history row and a three-column drama
 * grid filtered by category chips. lazyLoad wires the static views: the history row, the grid with
 * its footer, pull-to-refresh, the app bar offset listener and the toggle for extra categories.
 * getData binds the user header and subscribes to view-model and AppBase LiveData, and initDramaUI
 * runs only after AppBase.dramaInitLiveData emits true. isAppBarExpanded is shared by the app bar
 * listener and the history-row scroll listener to decide when refresh is enabled. Clicks from both
 * adapters reach onItemClick, where grid items may first require ad views.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aa.base.contextHint
import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaDetail
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaHistory
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.ItemDecorationGrid
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon.deviceWidth
import com.dorvaria.quan.videowzproject.extension.ExtensionLog.log
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilDrama
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView

/**
 * A fragment that shows drama grids and history, and handles item clicks from both adapters
 * through OnItemClickListener.
 */
class FragDrama(layoutRes: Int = com.shortvideo.yghj.R.layout.frag_drama) :
    FragmentBase(layoutRes), OnItemClickListener {
    /**
     * Built on first use, which needs an attached context because of requireContext. Each item
     * gets a third of the device width to match the grid's three spans; for example, a 1080 px
     * wide screen gives 360f.
     */
    private val adapterDramaDetail: AdapterDramaDetail by lazy {
        AdapterDramaDetail(requireContext().deviceWidth() / 3.0f)
            .apply {
                setOnItemClickListener(this@FragDrama)
            }
    }
    /**
     * Built on first use and, like the grid adapter, sends its clicks to this fragment's
     * onItemClick.
     */
    private val adapterDramaHistory: AdapterDramaHistory by lazy {
        AdapterDramaHistory().apply {
            setOnItemClickListener(this@FragDrama)
        }
    }
    /**
     * Holds the chip that is currently selected, so a click can clear the old chip's selected
     * state and ignore a click on the same chip.
     */
    private var vCategoryPreSel: View? = null
    /**
     * Written by the app bar offset listener and read when the history row stops being dragged. It
     * starts true to match an expanded app bar.
     */
    private var isAppBarExpanded = true

    /**
     * Loads history, binds the grid to the content list and sets up every category chip. The chip
     * whose tag is "推荐" starts out selected, with no request sent for it here.
     */
    private fun initDramaUI() {
        requestDramaHistory()
        // Each emitted list replaces the grid's whole data set.
        vmDPDramaContent.dramaContentListLiveData.observe(this) {
            adapterDramaDetail.setNewInstance(it as MutableList<DPDrama>)
        }
        val flowCategory = requireView().findViewById<Flow>(R.id.flow_category)
        val clCategory = requireView().findViewById<ConstraintLayout>(R.id.cl_category)
        // The chips are the views that the Flow helper references. Each id is looked up inside
        // clCategory.
        val referencedIds = flowCategory.referencedIds
        referencedIds.forEach {
            val viewCategory = clCategory.findViewById<View>(it)
            if (viewCategory.tag == "推荐") {
                vCategoryPreSel = viewCategory
                viewCategory.setSelected(true)
            }
            viewCategory.setOnClickListener {
                // A click on the already-selected chip does nothing, so the same category is never
                // requested twice in a row.
                if (it != vCategoryPreSel) {
                    vCategoryPreSel?.run {
                        setSelected(false)
                    }
                    it.setSelected(true)
                    vCategoryPreSel = it
                    // The chip's tag becomes the category key. A null or empty tag still moves the
                    // selection, but no request is sent.
                    it.tag
                        ?.toString()
                        ?.takeIf {
                            it.isNotEmpty()
                        }
                        ?.run {
                            this.log("category tag : ")
                            vmDPDramaContent.retrieveDramaByCategory(this)
                        }
                }

            }
        }

    }

    companion object {
        /**
         * The arguments bundle is empty, and nothing in this class reads it.
         */
        fun newInstance(): FragDrama {
            val args = Bundle()
            return FragDrama().apply {
                arguments = args
            }
        }
    }

    /**
     * Header text and avatar come from stored user data once, while VIP state and expiry stay
     * live. The expiry observer is bound to the view lifecycle, and the others are bound to the
     * fragment.
     */
    override fun getData() {


        requireView().findViewById<TextView>(R.id.tv_nickname).text = SPFUserData.nickname
        Glide.with(this)
            .load(SPFUserData.avatar)
            .into(requireView().findViewById<ShapeableImageView>(R.id.siv_avatar))
        vmUserData.userVipExpireTime.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_time).text = it
        }
        // Each VIP status change picks one of the two header layouts and redraws the grid without
        // changing its data.
        vmUserData.userVipLiveData.observe(this) {
            if (it.isVip) {
                showVipLayout()
            } else {
                requireView().findViewById<FrameLayout>(R.id.fl_normal_layout)
                    .show()
                requireView().findViewById<View>(R.id.fl_vip_layout)
                    .hide()
            }
            adapterDramaDetail.notifyDataSetChanged()

        }

        // Any emission re-fetches history from the SDK, and the emitted value is ignored.
        vmDPDramaContent.dramaHistoryRefreshFlag.observe(this) {
            requestDramaHistory()
        }
        // Emissions of false are ignored, so the category chips and grid data are never bound
        // before the drama SDK reports it is ready.
        AppBase.instance.dramaInitLiveData.observe(this) {
            if (it) {
                initDramaUI()
            }
        }
        // Each watch event redraws the existing grid items.
        AppBase.instance.videoWatchLiveData.observe(this) {
            adapterDramaDetail.notifyDataSetChanged()
        }
    }

    /**
     * Subscribers see the VIP layout at once from the stored flag, before vmUserData emits a
     * status.
     */
    override fun lazyLoad() {
        if (SPFUserData.isUserSub) {
            showVipLayout()

        }


        requireView().findViewById<ImageView>(R.id.iv_banner)
            .setOnClickListener {
                SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
                showFullScreenFrag(FragVip.newInstance())
            }




        // Refresh starts disabled, and the app bar offset listener turns it on while the app bar
        // is expanded.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_drama).run {
            isEnabled = false
        }


        requireView().findViewById<RecyclerView>(R.id.rv_drama_history)
            .apply {
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        when (newState) {
                            // The horizontal history row turns off pull-to-refresh while it is
                            // being dragged, so a sideways swipe is not taken as a refresh.
                            // Refresh is enabled again once the row is idle, if the app bar is
                            // expanded.
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_drama)
                                    .run {
                                        isEnabled = isAppBarExpanded
                                    }
                            }

                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_drama)
                                    .run {
                                        isEnabled = false
                                    }
                            }
                        }
                    }
                })

                adapter = adapterDramaHistory
                // Horizontal orientation with no reversal, so history items run left to right.
                layoutManager =
                    LinearLayoutManager(this@FragDrama.context, LinearLayoutManager.HORIZONTAL, false)

            }
        requireView().findViewById<LinearLayout>(R.id.ll_drama_more)
            .apply {
                setOnClickListener {
                    SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
                    showHistoryDetail()
                }
            }


        // pull-to-refresh is only enabled while the app bar is fully expanded
        requireView().findViewById<AppBarLayout>(R.id.abl_drama)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_drama)
                    .run {
                        // The offset is 0 when the app bar is fully expanded and negative while it
                        // collapses; an offset of -1 already disables refresh.
                        isAppBarExpanded = verticalOffset >= 0
                        isEnabled = isAppBarExpanded
                    }
            })
        // Three spans match the item width of deviceWidth / 3 and the span count passed to
        // ItemDecorationGrid.
        val layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.rv_drama_detail)
            .run {
                this.layoutManager = layoutManager
                adapter = adapterDramaDetail
                // The dp sizes are converted to pixels and truncated by toInt, so 8.5 dp can lose
                // a fraction of a pixel.
                addItemDecoration(
                    ItemDecorationGrid(
                        3,
                        ExtensionCommon.getDp(12f).toInt(),
                        ExtensionCommon.getDp(8.5f).toInt()
                    )
                )
            }
        // The footer is inflated without a parent and stays after the last grid item whatever data
        // is set.
        val vFooterNoData = LayoutInflater.from(context).inflate(com.shortvideo.yghj.R.layout.footer_drama_no_data, null)
        adapterDramaDetail.addFooterView(vFooterNoData)

        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_drama)
            .run {
                // A pull does not reload any data; it only clears the spinner 300 ms later.
                // isDramaLoading makes any pull inside that window return at once.
                setOnRefreshListener {
                    if (isDramaLoading) return@setOnRefreshListener
                    isDramaLoading = true
                    mHandler.postDelayed({         //使用Handler模拟网络加载的线程延迟操作
                        isDramaLoading = false
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_drama).isRefreshing = false     //停止刷新
                    }, 300)
                }
            }

        requireView().findViewById<LinearLayout>(R.id.ll_cate_more)
            .apply {
            setOnClickListener {
                // Whether the group is shown decides the toggle. Hidden pairs with the "展开" label
                // and 0° arrow, and shown pairs with "收起" and 180°.
                if (requireView().findViewById<Group>(R.id.g_category_more).isShown) {
                    requireView().findViewById<TextView>(R.id.tv_cate_more).text = "展开"
                    requireView().findViewById<ImageView>(R.id.iv_cate_more).rotation = 0f
                    requireView().findViewById<Group>(R.id.g_category_more)
                        .hide()

                } else {
                    requireView().findViewById<TextView>(R.id.tv_cate_more).text = "收起"
                    requireView().findViewById<ImageView>(R.id.iv_cate_more).rotation = 180f
                    requireView().findViewById<Group>(R.id.g_category_more)
                        .show()
                }
            }
        }


    }

    /**
     * Asks the SDK for watch history with 0 as the first argument. A null or empty result hides
     * the whole history block, and an error only logs the code and message.
     */
    private fun requestDramaHistory() {
        DPSdk.factory().getDramaHistory(0, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                "$code $msg".log("drama history error : ")
            }

            // The result may arrive after the fragment's view is destroyed, so the view is looked
            // up with safe calls.
            override fun onSuccess(data: List<DPDrama>?, extra: MutableMap<String, Any>?) {
                "${data?.size} ".log("drama history success , size: ")
                if (data.isNullOrEmpty()) {
                    view?.findViewById<View>(R.id.include_drama_history)
                        ?.hide()
                } else {
                    view?.findViewById<View>(R.id.include_drama_history)
                        ?.show()
                    // The full list goes to the view model even when the row shows fewer items;
                    // postValue can be called from any thread.
                    vmDPDramaContent.dramaHistoryDataList.postValue(data)
                    // the horizontal history row shows at most 10 items
                    if (data.size > 10) {
                        // With 25 entries, 25 are posted to the view model but only items 0–9
                        // reach the row, as a sublist of the SDK's list.
                        adapterDramaHistory.setNewInstance(data.subList(0, 10) as MutableList<DPDrama>)
                    } else {
                        adapterDramaHistory.setNewInstance(data as MutableList<DPDrama>)
                    }
                }


            }

        })

    }

    /**
     * Nothing opens if the host is not an ActivityHome.
     */
    private fun showHistoryDetail() {
        (context as? ActivityHome)?.showFullScreenFrag(FragDramaHistoryDetail.newInstance())
    }


    /**
     * Grid items may need ad views before they play, and history items open directly after the
     * click is tracked.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        if (adapter is AdapterDramaDetail) {
            val drama = adapter.getItem(position)
            UtilEvent.trackNormalEvent("click_drama", "drama_name", drama.title)
            // For a drama that needs unlocking, the count is the required ad-view count minus the
            // global SPFAppConfig.videoWatchCnt. For example, 5 required with 2 watched gives 3
            // and shows a hint, while 5 or more watched gives 0 or less and opens the drama.
            // Subscribers are always forced to 0.
            val shouldVideoCnt = if (UtilDrama.isDramaEnjoy(drama.id)) {
                UtilDrama.dramaEnjoyShouldWatchVideoCnt(drama.id) - SPFAppConfig.videoWatchCnt
            } else {
                0
            }.run {
                if (SPFUserData.isUserSub) {
                    0
                } else {
                    this
                }
            }

            if (shouldVideoCnt > 0) {
                String.format(
                    "观看%s个广告解锁",
                    shouldVideoCnt
                )
                    .contextHint(context)
            } else {
                (context as? ActivityHome)?.showFullScreenFrag(
                    FragDramaShow.newInstance(
                        drama
                    )
                )
            }

        } else if (adapter is AdapterDramaHistory) {
            val drama = adapter.getItem(position)
            UtilEvent.trackNormalEvent("click_drama", "drama_name", drama.title)
            (context as? ActivityHome)?.showFullScreenFrag(
                FragDramaShow.newInstance(
                    drama
                )
            )
        }
    }


    /**
     * Subscribers see the VIP layout in place of the normal one.
     */
    private fun showVipLayout() {
        requireView().findViewById<FrameLayout>(R.id.fl_normal_layout)
            .hide()
        requireView().findViewById<View>(R.id.fl_vip_layout)
            .show()


    }


    /**
     * No status bar handling is done for this fragment.
     */
    override fun statusBar() {
    }


    override fun onResume() {
        super.onResume()
        // Each resume sends a "view_drama" event, including returns from full-screen fragments.
        UtilEvent.trackNormalEvent("view_drama")
    }

    /**
     * True only during the 300 ms window after a pull-to-refresh.
     */
    private var isDramaLoading = false


    override fun showView(type: String, oj: Any) {
    }

    /**
     * Returns false for every call.
     */
    override fun onKeyCodeBack(): Boolean {
        return false
    }


}
