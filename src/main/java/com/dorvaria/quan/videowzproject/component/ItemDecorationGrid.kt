package com.dorvaria.quan.videowzproject.component

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 网格重复item间隔设置
 *
 * */
class ItemDecorationGrid(
  private val spanCount: Int,
  private val rowSpacing: Int,
  private val columnSpacing: Int,
  private val headerViewCnt: Int = 0
) : RecyclerView.ItemDecoration() {

  /**
   * Each item gets spacing split across spanCount columns so every cell keeps equal width; the
   * headers before the grid, and a view with no adapter position, get no offsets.
   */
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val adapterPosition = parent.getChildAdapterPosition(view)
    val positionReal = adapterPosition - headerViewCnt
    if (positionReal < 0) {
      // header view
      return
    }
    val column = positionReal % spanCount
    // Left and right shares sum to columnSpacing minus gaps; e.g. spanCount 3, spacing 30: column
    // 0 gets 0/20, column 1 10/10, column 2 20/0.
    outRect.left = column * columnSpacing / spanCount
    outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount
    // Only rows after the first get top spacing, so the grid starts flush with its container.
    if (positionReal >= spanCount) {
      outRect.top = rowSpacing
    }
  }
}
