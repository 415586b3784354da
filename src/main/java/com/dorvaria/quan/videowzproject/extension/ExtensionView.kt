/*
 * Short helpers that set a view to GONE or VISIBLE.
 */
package com.dorvaria.quan.videowzproject.extension

import android.view.View

object ExtensionView {
  fun View.hide() {
    this.visibility = View.GONE
  }

  fun View.show() {
    this.visibility = View.VISIBLE
  }
}
