/*
 * Pairs a payment result code, limited by PayResultAnnotation, with a reason text.
 */
package com.quararo.pay.pay.bean

import com.quararo.pay.pay.PayResultAnnotation

data class BeanPayResult(
   @PayResultAnnotation  val payResult:Int,
   val reason:String
)
