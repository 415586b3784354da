/*
 * Shows a refund form for one order and submits it through PayHelper.refund. The order id, amount
 * and pay type arrive in the arguments set by newInstance. lazyLoad reads them and closes the form
 * at once if the id is missing; otherwise it fills the labels and wires the submit and back
 * controls. startRefund checks that name, phone and reason are filled in, then builds a BeanRefund
 * and sends it in a coroutine tied to the view lifecycle.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.aa.base.contextHint
import com.shortvideo.yghj.R
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.quararo.pay.bean.BeanRefund
import com.quararo.pay.pay.PayHelper
import kotlinx.coroutines.launch

class FragRefund(layoutRes: Int = R.layout.frag_refund) : FragmentBase(layoutRes) {
  companion object {
    /**
     * These argument keys must match the ones read in lazyLoad and startRefund.
     */
    fun newInstance(orderId: String, orderPayAmount: String, payType: String): FragRefund {
      val args = Bundle()
      args.putString("orderId", orderId)
      args.putString("orderPayAmount", orderPayAmount)
      args.putString("payType", payType)
      val f = FragRefund()
      f.arguments = args
      return f
    }
  }

  private val tv_order_id: TextView get() = requireView().findViewById(R.id.tv_order_id)
  private val tv_order_amount: TextView get() = requireView().findViewById(R.id.tv_order_amount)
  private val iv_refund_action: View get() = requireView().findViewById(R.id.iv_refund_action)
  private val v_back_holder: View get() = requireView().findViewById(R.id.v_back_holder)
  /**
   * Used only as the target for hiding the soft keyboard in removeSelf.
   */
  private val aet_other_reason: View get() = requireView().findViewById(R.id.aet_other_reason)
  private val aet_name: EditText get() = requireView().findViewById(R.id.aet_name)
  private val aet_phone: EditText get() = requireView().findViewById(R.id.aet_phone)
  private val aet_refund_reason: EditText get() = requireView().findViewById(R.id.aet_refund_reason)

  override fun getData() {

  }

  override fun showView(type: String, oj: Any) {

  }

  override fun lazyLoad() {
      val orderId = arguments?.getString("orderId")
      // A missing amount falls back to "0", so the label then reads "￥0".
      val orderPayAmount: String? = arguments?.getString("orderPayAmount") ?: "0"
      // A null or empty order id removes the fragment before any control is wired, so no refund
      // can start without an order id.
      if (orderId.isNullOrEmpty()) {
        removeSelf()
      } else {
        tv_order_id.text = orderId
        tv_order_amount.text = String.format("￥%s", orderPayAmount)
        iv_refund_action.setOnClickListener {
          startRefund(orderId)
        }

        v_back_holder.setOnClickListener {
          SoundPoolManager.showSound(R.raw.tap_button)
          removeSelf()
        }
      }
  }

  override fun statusBar() {

  }

  override fun onKeyCodeBack(): Boolean {
    removeSelf()
    return true
  }

  private fun removeSelf() {
    // Hiding the keyboard before removal keeps it from staying on screen after the form is gone.
    UtilCommon.hideSoftInput(aet_other_reason)
    removeFullScreenFrag(FragRefund::class.java.name)
  }

  private fun startRefund(orderId: String) {
    SoundPoolManager.showSound(R.raw.tap_button)
    val userName = aet_name.text?.toString()
    val userPhone = aet_phone.text?.toString()
    val userReason = aet_refund_reason.text?.toString()

    // The fields are checked in the order name, phone, reason. Only the first empty one gets a
    // hint, and nothing is sent until all three are non-empty.
    if (userName.isNullOrEmpty()) {
      contextHint("请输入您的称呼" ,context)
    } else if (userPhone.isNullOrEmpty()) {
      contextHint("请输入您的手机号", context)
    } else if (userReason.isNullOrEmpty()) {
      contextHint("请输入退款原因", context)
    } else {
      viewLifecycleOwner.lifecycleScope.launch {
        // The pay type defaults to "ali" when it is absent from the arguments. The package string
        // is passed to the bean as a fixed literal.
        val payType = arguments?.getString("payType")?: "ali"
        val bean = BeanRefund(SPFUserData.userId.toString(), payType, userReason, "com.shortvideo.yghj", userPhone, orderId)
        val result = PayHelper.refund(bean)
        // Both outcomes show a hint and then close the form.
        if (result) {
          contextHint("提交成功", context)
          removeSelf()
        } else {
          contextHint("提交失败,请重试", context)
          removeSelf()
        }
      }
    }
  }
}
