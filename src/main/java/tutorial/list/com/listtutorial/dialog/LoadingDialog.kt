/*
 * Abstract dialog base that, on creation, hides the title, colors the status bar with the toolbar
 * color, sets a window background and shows the loading layout. It extends Dialog directly, so it
 * keeps its own copy of the status bar helper.
 */
package tutorial.list.com.listtutorial.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import tutorial.list.com.listtutorial.R

abstract class LoadingDialog : Dialog{
    constructor(context:Context) : super(context, R.style.DialogSlideAnimation)
    constructor(context:Context, theme:Int) : super(context, theme)

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Unlike AbstractDialog, the bar is colored here in onCreate rather than when the window
        // is attached.
        setStatusBarColor(context.resources.getColor(R.color.toolbar_background_color))
        val window : Window = window!!
        window.setBackgroundDrawableResource(R.color.loading_dialog_backgraund)
        setContentView(R.layout.loading_dialog)
    }


    fun setStatusBarColor(color:Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window : Window = window!!
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setStatusBarColor(color)
        }
    }
}
