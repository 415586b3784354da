/*
 * Keeps the addresses of the support, purchase, renewal, privacy and terms pages as compile-time
 * constants.
 */
package com.dorvaria.quan.videowzproject.constant

object ConstantUrl {

  // 客服在线
  const val URL_CUSTOMER_ONLINE = ""

  // 购买新用户协议
  const val URL_PURCHASE = ""

  // 自动续费说明
  const val URL_AUTO_RENEW = ""

  // 隐私协议链接..
  const val URL_PRIVACY = "https://docs.example/doc/privacy"

  // 使用协议链接..
  const val URL_TERM_OF_USE = "https://docs.example/doc/terms"
}
