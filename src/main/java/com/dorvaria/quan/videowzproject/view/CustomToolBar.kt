/*
 * Builds a title bar by inflating a layout into this LinearLayout and filling its icon, title
 * text, text colour and background from XML attributes, with fixed resources used where an
 * attribute is absent. After construction, callers can replace the title text or attach one click
 * listener for the whole bar.
 */
package com.dorvaria.quan.videowzproject.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class CustomToolBar @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var barTitle: TextView
    private var barIcon: ImageView

    init {
        // Inflation must come first: the two lookups below find children that exist only once the
        // layout is attached to this bar.
        View.inflate(context, com.shortvideo.yghj.R.layout.title_custom_bar_layout, this)
        barTitle = findViewById(com.shortvideo.yghj.R.id.custom_bar_title)
        barIcon = findViewById(com.shortvideo.yghj.R.id.custom_bar_title_icon)

        val styleableToolBar = context.obtainStyledAttributes(attributeSet, com.shortvideo.yghj.R.styleable.CustomToolBar)
        val navigationImageRes = styleableToolBar.getResourceId(com.shortvideo.yghj.R.styleable.CustomToolBar_barIcon, com.shortvideo.yghj.R.drawable.nav_back)
        // getString returns null when barTitle is unset, which leaves the title blank.
        val barTitleRes = styleableToolBar.getString(com.shortvideo.yghj.R.styleable.CustomToolBar_barTitle)
        val textColorRes = styleableToolBar.getResourceId(com.shortvideo.yghj.R.styleable.CustomToolBar_barFontColor, com.qq.ads.R.color.white)
        val backgroundRes = styleableToolBar.getResourceId(com.shortvideo.yghj.R.styleable.CustomToolBar_barBackground, com.shortvideo.yghj.R.color.green)
        barIcon.setImageResource(navigationImageRes)
        barTitle.text = barTitleRes
        barTitle.setTextColor(resources.getColor(textColorRes))
        setBackgroundResource(backgroundRes)
        // Recycle only after the last read, because the typed array must not be used afterwards.
        styleableToolBar.recycle()
    }

    fun setCustomBarTitle(content: String) {
        barTitle.text = content
    }


    fun setCustomBarClickListener(listener: View.OnClickListener) {
        // The listener is set on the bar itself, so a tap on the icon or the title also fires it
        // unless that child is clickable.
        setOnClickListener(listener)
    }

}
