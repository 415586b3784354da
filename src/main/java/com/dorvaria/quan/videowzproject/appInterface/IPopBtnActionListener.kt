/*
 * Callback for clicks on entries of a popup list, which passes the clicked entry as a string.
 */
package com.dorvaria.quan.videowzproject.appInterface

interface IPopBtnActionListener {

    //popupwindow出来的列表点击回调
    fun onPopActionClick(position: String)



}
