package com.dorvaria.quan.videowzproject.net

/**
 * Only holds the nested ViewAction and declares no members of its own.
 */
interface IActionListener {

    /**
     * Implemented by the activities and by FragmentBase.
     */
    interface ViewAction {

        fun showView(type: String, oj: Any)

        // Empty by default, since not every implementer handles the status bar.
        fun statusBar() {}
    }
}
