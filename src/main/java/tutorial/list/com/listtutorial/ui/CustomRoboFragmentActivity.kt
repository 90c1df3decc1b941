/*
 * An open base activity that adds one helper, for colouring the window's status bar.
 */
package tutorial.list.com.listtutorial.ui

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

open class CustomRoboFragmentActivity : AppCompatActivity() {

    /**
     * color is an ARGB int, not a resource id. Resolve an id first, for example with
     * ContextCompat.getColor.
     */
    fun setStatusBarColor(color: Int) {
        // The window must draw the system bar backgrounds and not be translucent for the colour to
        // show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = color
    }
}
