/*
 * Lists the user's order history from PayHelper and opens a refund form for a chosen order.
 * lazyLoad wires the back control and attaches the adapter. getData fetches orders in a coroutine
 * tied to the view lifecycle and hands a filtered list to the adapter. A tap on an item's refund
 * icon reaches onItemChildClick, which opens FragRefund full screen with that order's trade
 * number, amount and pay channel.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.adapter.AdapterOrderHistory
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.quararo.pay.bean.BeanOrderHistoryInfo
import com.quararo.pay.pay.PayHelper
import kotlinx.coroutines.launch

class FragOrderHistory(
    layoutRes: Int = R.layout.frag_order_history
) : FragmentBase(layoutRes), OnItemChildClickListener {
  companion object {
    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    fun newInstance(): FragOrderHistory {
      val args = Bundle()
      val f = FragOrderHistory()
      f.arguments = args
      return f
    }
  }

  /**
   * Both views are looked up again on each access through requireView, so they work only while the
   * fragment's view exists and throw IllegalStateException otherwise.
   */
  private val v_back_holder: View get() = requireView().findViewById(R.id.v_back_holder)
  private val rv_order_history: RecyclerView get() = requireView().findViewById(R.id.rv_order_history)

  /**
   * Built once on first use and registered so that child-view clicks come back to this fragment's
   * onItemChildClick.
   */
  private val adapter: AdapterOrderHistory by lazy {
    AdapterOrderHistory().apply {
      setOnItemChildClickListener(this@FragOrderHistory)
    }
  }

  override fun getData() {
    // Runs in the view lifecycle scope, so the query is cancelled when the view is destroyed.
    // userId!! throws if no user id is stored. Only entries whose amount string equals exactly
    // "0.01" are kept, so "1.00" or "0.010" would be dropped.
    viewLifecycleOwner.lifecycleScope.launch {
      val data = PayHelper.queryOrderHistory(SPFUserData.userId!!)

      adapter.setNewInstance(data.filter { it.amount == "0.01" }.toMutableList())
    }
  }

  override fun showView(type: String, oj: Any) {

  }

  override fun lazyLoad() {
    v_back_holder.setOnClickListener {
      SoundPoolManager.showSound(R.raw.tap_button)
      removeSelf()
    }
    rv_order_history.adapter = this.adapter
    rv_order_history.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
  }

  override fun statusBar() {

  }

  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    // Checking both the adapter type and the view id means only a tap on the refund icon starts a
    // refund.
    if (adapter is AdapterOrderHistory && view.id == R.id.iv_order_refund) {
      val item = adapter.getItem(position)
      startRefund(item)
    }
  }

  /**
   * Returning true reports the back press as handled after the fragment removes itself.
   */
  override fun onKeyCodeBack(): Boolean {
    removeSelf()

    return true
  }

  private fun removeSelf() {
    removeFullScreenFrag(FragOrderHistory::class.java.name)
  }

  private fun startRefund(item: BeanOrderHistoryInfo) {
    SoundPoolManager.showSound(R.raw.tap_button)
    showFullScreenFrag(FragRefund.newInstance(item.outTradeNo, item.amount, item.payChannel))

  }
}
