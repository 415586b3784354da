/*
 * Provides a log extension on any receiver whose body does nothing.
 */
package com.dorvaria.quan.videowzproject.extension

object ExtensionLog {
  // 日志输出已关闭
  fun Any.log(extraMsg: String = "") {
  }
}
