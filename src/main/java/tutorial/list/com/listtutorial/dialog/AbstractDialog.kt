/*
 * Base dialog that uses the slide-animation theme unless a theme is passed, and colors the status
 * bar with a fixed color resource once the dialog's window is attached.
 */
package tutorial.list.com.listtutorial.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Window
import android.view.WindowManager
import tutorial.list.com.listtutorial.R

abstract class AbstractDialog : Dialog {
    constructor(context:Context) : super(context, R.style.DialogSlideAnimation)
    constructor(context:Context, theme:Int) : super(context, theme)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setStatusBarColor(context.resources.getColor(R.color.statusbar_color))
    }
    fun setStatusBarColor(color:Int) {
        // Status bar coloring is only available from API 21, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window : Window = window!!
            // System bar background drawing must be on and translucent status off, or the color
            // set below does not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(color)
        }
    }
}
