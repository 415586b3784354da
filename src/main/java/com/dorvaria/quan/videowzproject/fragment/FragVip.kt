/*
 * Runs a full-screen membership purchase page. lazyLoad builds the price list and click handlers,
 * and getData starts an auto-advancing drama carousel and feeds a countdown value into the price
 * adapter and the new-user popup. Picking a price item switches the page between a
 * trial-subscription layout and a WeChat/Alipay purchase layout, which decides the pay type sent
 * to PayHelper. A successful payment updates the user flags and view model, closes both popups and
 * removes this fragment. The retention popup is offered at most once, on the first back action.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.aa.base.contextHint
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.adapter.AdapterPayAmount
import com.dorvaria.quan.videowzproject.adapter.AdapterVipPager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.bean.BeanPayAmount
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon.deviceWidth
import com.dorvaria.quan.videowzproject.extension.ExtensionCommon.dp
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.pop.PopNewUserWindow
import com.dorvaria.quan.videowzproject.pop.PopRemainUserWindow
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView.cancelRvAnimation
import com.dorvaria.quan.videowzproject.vm.VMUserData
import com.quararo.pay.pay.PayHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FragVip(layoutRes: Int = com.shortvideo.yghj.R.layout.frag_vip) : FragmentBase(layoutRes), OnItemClickListener,
    IPopBtnActionListener {
    companion object {
        /**
         * Gives the fragment an empty arguments Bundle. The caller does not pass any values in it.
         */
        fun newInstance(): FragVip {
            return FragVip().apply {
                arguments = Bundle()
            }
        }
    }


    /**
     * The price item the pay button will charge for. changePayAmount sets it, and startPay reads
     * it.
     */
    private var curSelPayItem: BeanPayAmount? = null
    /**
     * Set once the retention popup has been offered. After that, removeSelf lets the page close.
     */
    private var isUserShowRemainWindow: Boolean = false

    /**
     * Set when lazyLoad shows the new-user popup. After that, each countdown value from getData is
     * forwarded to the popup.
     */
    internal var isNewUserWindowShow = false

    /**
     * Read once when the fragment is created. Later changes to the config do not affect this
     * instance. It decides whether the trial item, the subscription layout and both popups are
     * used.
     */
    internal val showPaySub = SPFAppConfig.paySubShow
    /**
     * Starts from the view model's current time limit so the trial item shows a value before the
     * first collected update.
     */
    internal val adapterAmount by lazy {
        AdapterPayAmount(initialTimeLimit = vmUserData.representTimeLimit()).apply {
            setOnItemClickListener(this@FragVip)
        }
    }
    private val adapterVipPager by lazy { AdapterVipPager() }
    /**
     * Lazy and based on context. If first read while the fragment has no context, it stays null
     * for this instance. The same holds for popNewUserWindow.
     */
    internal val popRemainUserWindow by lazy {
        context?.let { PopRemainUserWindow(it).apply { setIPopActionListener(this@FragVip) } }
    }
    internal val popNewUserWindow by lazy {
        context?.let { PopNewUserWindow(it).apply { setIPopActionListener(this@FragVip) } }
    }



    override fun statusBar() {

    }

    /**
     * Formats an expiry instant as year, month and day followed by fixed text.
     */
    private val sdf by lazy {
        SimpleDateFormat("yyyy年MM月dd日到期", Locale.getDefault())
    }
    /**
     * Time of the last accepted pay-button tap, used for the one-second debounce.
     */
    private var clickTime = 0L

    private fun changeDesc(item: DPDrama) {
        // Wraps the drama title in title brackets.
        findViewById<TextView>(R.id.tv_vip_drama_title).text = String.format("《%s》", item.title)
        findViewById<TextView>(R.id.tv_vip_drama_desc).text = item.desc
    }

    /**
     * Type 1 is the trial subscription and shows the subscription layout. Every other type shows
     * the purchase layout with the WeChat row preselected and the price in the button text.
     */
    private fun changePayAmount(item: BeanPayAmount) {
        curSelPayItem = item
        when (item.type) {
            1 -> {
                selPaySub()
                findViewById<TextView>(R.id.tv_pay_start).text = "1分钱试用超级会员"
            }

            else -> {
                findViewById<TextView>(R.id.tv_pay_start).text =
                    String.format("确认协议并支付￥%s", item.payAmount)
                selPayPurchaseWeChat()
            }
        }
    }

    /**
     * Maps the paid amount string to a displayed expiry. "30" adds 30 days and "168" adds 365
     * days. "188" gets a fixed text. Anything else, including the "0.01" trial, adds one hour. If
     * formatting throws, the result is an empty string.
     */
    internal fun getExpireTime(amount: String): String {
        return try {
            when (amount) {
                "30" -> {
                    // The last factor is a Long, so the millisecond total is computed as a Long.
                    // Here it is 2,592,000,000.
                    return sdf.format(System.currentTimeMillis() + 30 * 24 * 60 * 60 * 1000L)
                }

                "168" -> {
                    return sdf.format(System.currentTimeMillis() + 365 * 24 * 60 * 60 * 1000L)
                }

                "188" -> {
                    return "永久免费"
                }

                else -> {
                    sdf.format(System.currentTimeMillis() + 60 * 60 * 1000L)
                }
            }
        } catch (ignore: Throwable) {
            ""
        }
    }

    private fun hidePaySubDesc() {
        // The container uses isInvisible, so it keeps its layout space while hidden.
        findViewById<LinearLayout>(R.id.ll_pay_sub_desc).isInvisible = true
        findViewById<TextView>(R.id.tv_auto_pay_1).hide()
        findViewById<TextView>(R.id.tv_auto_pay_2).hide()
    }

    private fun initVipTopPager() {
        findViewById<ViewPager2>(R.id.vp2_vip).adapter = adapterVipPager

        // Scales each page by its distance from the centre. At 0 the scale is 1. Inside (-1, 1) it
        // is 1 - |position| * 0.115, so position 0.5 gives 0.9425. Pages farther out are fixed at
        // 0.875.
        findViewById<ViewPager2>(R.id.vp2_vip).setPageTransformer { page, position ->

            if (position == 0f) {
                page.scaleX = 1f
                page.scaleY = 1f
            } else if (position > -1f && position < 1f) {
                if (position < 0) {
                    val scaleFactor = 1 + position * 0.115f
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                } else {
                    val scaleFactor = 1 - position * 0.115f
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor

                }
            } else {
                page.scaleX = 0.875f
                page.scaleY = 0.875f
            }
        }

        findViewById<ViewPager2>(R.id.vp2_vip).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The selected position is reduced modulo the data size, so any position maps to a
                // drama. For example, with 4 dramas, position 41 shows item 1.
                if (adapterVipPager.data.isNotEmpty()) {
                    val item =
                        adapterVipPager.getItem(position % adapterVipPager.data.size)
                    changeDesc(item)
                }
            }
        })

        // ViewPager2 keeps its pages in a child RecyclerView. Padding it equally on both sides
        // centres one page and lets the neighbours show at the edges.
        val recyclerView = findViewById<ViewPager2>(R.id.vp2_vip).getChildAt(0) as RecyclerView
        val padding =
            ((requireContext().deviceWidth() - 193f.dp / 1.3f) / 2).toInt()
        recyclerView.setPadding(padding, 0, padding, 0)
        recyclerView.clipToPadding = false

        vmDPDramaContent.dramaSubLiveData.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                adapterVipPager.setNewInstance(it as MutableList<DPDrama>)

                // Starts ten full rounds in, so the user can also swipe backwards from the first
                // drama.
                findViewById<ViewPager2>(R.id.vp2_vip).setCurrentItem(it.size * 10, false)

                // Advances one page every 5 seconds until the view's lifecycle scope is cancelled.
                viewLifecycleOwner.lifecycleScope.launch {
                    repeat(Int.MAX_VALUE) {
                        delay(5000)
                        findViewById<ViewPager2>(R.id.vp2_vip).setCurrentItem(
                            findViewById<ViewPager2>(
                                R.id.vp2_vip
                            ).currentItem + 1,
                            true
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns true when this call consumed the back action by showing the retention popup. That
     * happens only while the subscription mode is on and the popup has not yet been offered.
     * Otherwise it returns false and the caller closes the page.
     */
    private fun removeSelf(): Boolean {
        if (showPaySub && !isUserShowRemainWindow) {
            isUserShowRemainWindow = true
            popRemainUserWindow?.also { it.show(findViewById(R.id.root)) }
            return true
        }
        return false
    }

    /**
     * Only toggles the selection states. startPay later reads the WeChat row's selected state to
     * pick the pay type.
     */
    private fun selPayPurchaseAliPay() {
        findViewById<RelativeLayout>(R.id.rl_pay_purchase_wechat).isSelected = false
        findViewById<RelativeLayout>(R.id.rl_pay_purchase_alipay).isSelected = true
        findViewById<ImageView>(R.id.iv_pay_wechat).isSelected = false
        findViewById<ImageView>(R.id.iv_pay_alipay).isSelected = true
    }

    /**
     * Besides selecting WeChat, this switches the page from the subscription layout to the
     * purchase-method layout.
     */
    private fun selPayPurchaseWeChat() {
        hidePaySubDesc()
        findViewById<LinearLayout>(R.id.ll_pay_purchase_type).show()
        findViewById<RelativeLayout>(R.id.rl_pay_sub).hide()

        findViewById<RelativeLayout>(R.id.rl_pay_purchase_wechat).isSelected = true
        findViewById<RelativeLayout>(R.id.rl_pay_purchase_alipay).isSelected = false
        findViewById<ImageView>(R.id.iv_pay_wechat).isSelected = true
        findViewById<ImageView>(R.id.iv_pay_alipay).isSelected = false
    }

    private fun selPaySub() {
        showPaySubDesc()
        findViewById<LinearLayout>(R.id.ll_pay_purchase_type).hide()
        findViewById<RelativeLayout>(R.id.rl_pay_sub).show()
    }

    private fun showPaySubDesc() {
        findViewById<LinearLayout>(R.id.ll_pay_sub_desc).show()
        findViewById<TextView>(R.id.tv_auto_pay_1).show()
        findViewById<TextView>(R.id.tv_auto_pay_2).show()
    }

    /**
     * Collects the countdown stream for as long as the view lifecycle scope lives.
     */
    override fun getData() {
        initVipTopPager()
        viewLifecycleOwner.lifecycleScope.launch {
            vmUserData.subTimeLimitLiveData.collect {
                if (showPaySub) {
                    // The countdown belongs to the trial item. That item is at index 0 only when
                    // showPaySub is on, so only row 0 is refreshed.
                    adapterAmount.subTimeLimit = it
                    if (adapterAmount.data.isNotEmpty()) {
                        adapterAmount.notifyItemChanged(0)
                    }
                }
                if (isNewUserWindowShow) {
                    popNewUserWindow?.changeTime(it)
                }
            }
        }
    }

    override fun lazyLoad() {
        // Posted so the popup is anchored to the root after layout. The flag is stored before
        // showing, so the popup does not appear again while that flag stays set.
        findViewById<ConstraintLayout>(R.id.root).post {
            if (!SPFUserData.showNewUserWindowToday) {
                if (showPaySub) {
                    SPFUserData.showNewUserWindowToday = true
                    isNewUserWindowShow = true
                    popNewUserWindow?.also {
                        it.show(findViewById(R.id.root))
                    }
                }
            }
        }

        findViewById<TextView>(R.id.tv_auto_pay_2).setOnClickListener {
            UtilCommon.openWebUrl(context, "增值服务购买协议", "")
        }

        findViewById<TextView>(R.id.tv_protocol_purchase).setOnClickListener {
            UtilCommon.openWebUrl(context, "支付协议", "")
        }
        findViewById<View>(R.id.v_back_holder).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
            // The first back tap may show the retention popup instead of closing. Later taps
            // remove the fragment.
            if (!removeSelf()) {
                removeFullScreenFrag(FragVip::class.java.name)
            }
        }
        // Hints that the page scrolls: it scrolls down by this distance over 500 ms, then scrolls
        // back up 700 ms after the first scroll was posted.
        val hintScrollDistance = 386f.dp.toInt()
        findViewById<NestedScrollView>(R.id.nsv_vip).post {
            findViewById<NestedScrollView>(R.id.nsv_vip)?.smoothScrollBy(
                0,
                hintScrollDistance,
                500
            )
            findViewById<NestedScrollView>(R.id.nsv_vip).postDelayed({
                findViewById<NestedScrollView>(R.id.nsv_vip)?.smoothScrollBy(
                    0,
                    -hintScrollDistance,
                    500
                )
            }, 700)
        }
        findViewById<LottieAnimationView>(R.id.lav_pay_start).setOnClickListener {
            // Taps within 1000 ms of the last accepted one are ignored, which prevents duplicate
            // payment requests.
            if (System.currentTimeMillis() - clickTime < 1000) {
                return@setOnClickListener
            }
            clickTime = System.currentTimeMillis()
            SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
            // Pressing pay also ticks the agreement box. Changing the price item clears it again.
            findViewById<ImageView>(R.id.iv_pay_agree).isSelected = true
            startPay()
        }
        findViewById<ImageView>(R.id.iv_pay_agree).setOnClickListener {
            findViewById<ImageView>(R.id.iv_pay_agree).isSelected =
                !findViewById<ImageView>(R.id.iv_pay_agree).isSelected
        }

        cancelRvAnimation(findViewById(R.id.rv_pay_amount))
        findViewById<RecyclerView>(R.id.rv_pay_amount).adapter = adapterAmount
        findViewById<RecyclerView>(R.id.rv_pay_amount).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val list = ArrayList<BeanPayAmount>()
        if (showPaySub) {
            // The trial item exists only in subscription mode. This makes list[0] either the trial
            // or the 30-day item.
            list.add(BeanPayAmount(0, 5, "1小时SVIP试用", false, 1, "0"))
        }
        list.add(BeanPayAmount(30, 45, "30天SVIP", true, 2, "1"))
        list.add(BeanPayAmount(168, 365, "1年SVIP", true, 2, "2"))
        list.add(BeanPayAmount(188, 588, "永久SVIP", true, 2, "3"))

        // Sets the initial layout. changePayAmount below sets it again from list[0] and fills the
        // button text.
        if (showPaySub) {
            selPaySub()
        } else {
            selPayPurchaseWeChat()
        }
        curSelPayItem = list[0]
        changePayAmount(list[0])
        adapterAmount.setNewInstance(list)
        findViewById<RelativeLayout>(R.id.rl_pay_purchase_wechat).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
            selPayPurchaseWeChat()
        }
        findViewById<RelativeLayout>(R.id.rl_pay_purchase_alipay).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
            selPayPurchaseAliPay()
        }
    }

    /**
     * Acts only when the selection changes. Tapping the current item does nothing, not even the
     * sound.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter as? AdapterPayAmount)?.run {
            if (selAmountPosition != position) {
                findViewById<ImageView>(R.id.iv_pay_agree).isSelected = false
                SoundPoolManager.showSound(com.shortvideo.yghj.R.raw.tap_button)
                selAmountPosition = position
                findViewById<RecyclerView>(R.id.rv_pay_amount).layoutManager?.scrollToPosition(
                    position
                )
                changePayAmount(getItem(position))
            }
        }
    }

    /**
     * Always consumes the back key. An open popup blocks it, the first press may show the
     * retention popup, and otherwise the fragment is removed.
     */
    override fun onKeyCodeBack(): Boolean {
        if (popRemainUserWindow?.isShowing == true) {
            return true
        }
        if (popNewUserWindow?.isShowing == true) {
            return true
        }
        if (removeSelf()) {
            return true
        }
        removeFullScreenFrag(FragVip::class.java.name)
        return true
    }

    /**
     * Both popup pay buttons start the same trial payment: pay type 2, sku "0", amount "0.01".
     * Closing the retention popup marks it as offered.
     */
    override fun onPopActionClick(position: String) {
        when (position) {
            "new_user_pay", "remain_window_pay" -> {
                context?.let { startPay(it, 2, "新人专属福利", "0", "0.01") }
            }

            "remain_window_close" -> {
                isUserShowRemainWindow = true
            }
        }
    }

    /**
     * Logs an event, then hands the payment to PayHelper with the stored user id. The result
     * arrives through the listener.
     */
    private fun startPay(context: Context, payType: Int, payDesc: String, skuId: String, amount: String) {
        UtilEvent.trackKeyEvent("active_3")
        PayHelper.startPay(
            context,
            skuId,
            payType,
            amount,
            SPFUserData.userId.toString(),
            payDesc,
            object : PayHelper.IPayListener {
                override fun onPaySuc() {
                    UtilEvent.trackKeyEvent("active_4")
                    // "0.01" is the amount used by every trial path, so it marks a direct trial
                    // purchase.
                    if (amount == "0.01") {
                        //直接付费0.01
                        UtilEvent.trackKeyEvent("active_5")
                    }
                    // Parses the amount as a number. For example, "168" and "188" pass this check,
                    // while "30" and "0.01" do not.
                    if (amount.toFloat() > 30) {
                        //付费超过30
                        UtilEvent.trackKeyEvent("active_6")
                    }
                    // Marks the user as subscribed and posts the expiry text and VIP state. Then
                    // it closes both popups and this page.
                    SPFUserData.isUserSub = true
                    vmUserData.userVipExpireTime.postValue(
                        getExpireTime(amount)
                    )
                    vmUserData.userVipLiveData.postValue(VMUserData.VipData(true))
                    popNewUserWindow?.dismiss()
                    popRemainUserWindow?.dismiss()
                    removeFullScreenFrag(FragVip::class.java.name)
                    contextHint("您已开通SVIP,畅爽看剧吧", context)
                }

                override fun onPayCancel() {
                    contextHint("支付取消", context)
                }

                override fun onPayFailed(reason: String) {
                    contextHint("支付失败", context)
                }
            })
    }

    /**
     * Builds the payment from curSelPayItem. Type 1 maps to pay type 2 at "0.01". Type 2 maps to 0
     * if the WeChat row is selected, otherwise to 1, using the item's own amount. Any other type
     * gives 3, and no payment starts.
     */
    private fun startPay() {
        viewLifecycleOwner.lifecycleScope.launch {
            curSelPayItem?.let { item ->
                context?.let { ctx ->
                    val payType = when (item.type) {
                        1 -> {
                            2
                        }

                        2 -> {
                            if (findViewById<RelativeLayout>(
                                    R.id.rl_pay_purchase_wechat
                                ).isSelected
                            ) {
                                0
                            } else {
                                1
                            }
                        }

                        else -> {
                            3
                        }
                    }
                    if (payType == 3) {
                        return@let
                    }
                    val amount = if (item.type == 1) "0.01" else item.payAmount.toString()
                    startPay(
                        ctx,
                        payType,
                        item.des,
                        item.skuId,
                        amount
                    )
                }
            }
        }
    }

    /**
     * Implemented with an empty body. This fragment ignores these calls.
     */
    override fun showView(type: String, oj: Any) {
    }
}
