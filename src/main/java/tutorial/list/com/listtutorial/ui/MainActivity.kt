/*
 * Sets up the main screen and lets its fragments drive it. onCreate binds the layout, looks up the
 * list, text and menu fragments declared in it, opens the drawer at launch and adds a drawer
 * listener. The listener moves an image with the sliding menu and hides or shows the action
 * buttons. Fragments call back in through the setters, updateTextFragment, openDrawer and
 * closeDrawer. Most of these calls dereference the binding and fragment fields with !!, so they
 * rely on onCreate having run first.
 */
package tutorial.list.com.listtutorial.ui

import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import tutorial.list.com.listtutorial.R
import tutorial.list.com.listtutorial.adapter.LeftListItem
import tutorial.list.com.listtutorial.adapter.TitleAdapter
import tutorial.list.com.listtutorial.databinding.ActivityMainBinding

class MainActivity : CustomRoboFragmentActivity() {
    var zoomPlusButton: FloatingActionButton? = null

    private var listFragment: ListFragment? = null
    private var textFragment: TextFragment? = null
    var menuFragment: MenuFragment? = null
        private set
    private var zoomMinusButton: FloatingActionButton? = null
    private var jarkostButton: FloatingActionButton? = null
    private var switchColorBackgroundButton: FloatingActionButton? = null
    private var settingsButton: FloatingActionButton? = null
    private var activityMainBinding: ActivityMainBinding? = null
    /**
     * Read from the list fragment on every access, so it throws if that fragment was not found in
     * the layout.
     */
    val adapter: TitleAdapter?
        get() = listFragment!!.adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        activityMainBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_main)
        setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar_color))

        // The casts are nullable, so a fragment missing from the layout leaves its field null and
        // a later !! on it throws.
        listFragment = supportFragmentManager.findFragmentById(R.id.list_fragment) as ListFragment?
        textFragment = supportFragmentManager.findFragmentById(R.id.text_fragment) as TextFragment?
        menuFragment = supportFragmentManager.findFragmentById(R.id.menu_fragment) as MenuFragment?

        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        // Places the image 20dp in from the right screen edge. For example, a width of 1080 at
        // density 3 gives 1080 - 60 = 1020; toInt() drops any fraction.
        activityMainBinding!!.image.translationX = (width - dpToPx(20f)).toInt().toFloat()
        activityMainBinding!!.image.invalidate()
        // The drawer is opened at launch, so the menu is the first thing the user sees.
        activityMainBinding!!.mainLayout.openDrawer(Gravity.START)
        activityMainBinding!!.mainLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Keep the image aligned with the left edge of the sliding menu
                if (drawerView.id == menuFragment!!.view!!.id) {
                    // Tracks the drawer's left edge as it slides. A left of 300 at density 2 gives
                    // 300 - 40 = 260.
                    activityMainBinding!!.image.translationX = (drawerView.left - dpToPx(20f)).toInt()
                        .toFloat()
                    activityMainBinding!!.image.invalidate()
                }
                // Any slide hides the buttons, and they come back only in onDrawerClosed.
                showActionButtons(false)
            }

            override fun onDrawerOpened(drawerView: View) {
                displayInterstitial()
                showActionButtons(false)
            }

            override fun onDrawerClosed(drawerView: View) {
                showActionButtons(true)
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
        activityMainBinding!!.mainLayout.setScrimColor(
            ContextCompat.getColor(
                this,
                R.color.drawer_layout_scrim
            )
        )

        displayInterstitial()
    }

    /**
     * A button that has not been registered yet is skipped. Hiding is done only if the button is
     * currently shown.
     */
    private fun showActionButton(show: Boolean, floatingActionButton: FloatingActionButton?) {
        if (floatingActionButton != null) {
            if (show) {
                floatingActionButton.show()
            } else {
                if (floatingActionButton.isShown) floatingActionButton.hide()
            }
        }
    }

    /**
     * Hiding also hides the text fragment's own button. Showing touches only the settings button,
     * so the text fragment's button is not restored here.
     */
    private fun showActionButtons(show: Boolean) {
        if (!show) {
            textFragment!!.hideActionButton()
        }
        showActionButton(show, settingsButton)
    }

    /**
     * Multiplies dp by the screen density; for example, 20dp at density 2.625 gives 52.5 px.
     */
    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, resources.displayMetrics
        )
    }

    private fun setTranslationZForTextFragment(translationX: Float) {
        if (textFragment!!.view != null) {
            textFragment!!.view!!.translationX = translationX
        }
    }

    fun updateTextFragment(item: LeftListItem, position: Int, size: Int) {
        // The safe call makes this a no-op when the text fragment is null.
        textFragment?.updateWebViewData(item, position, size)
    }

    fun openDrawer() {
        activityMainBinding!!.mainLayout.openDrawer(Gravity.START)
        displayInterstitial()
    }

    fun closeDrawer() {
        // Closes every drawer in the layout, not only the start one.
        activityMainBinding!!.mainLayout.closeDrawers()
    }

    fun setSettingsButton(settingsButton: FloatingActionButton) {
        // Until this is called, showActionButtons cannot show or hide the settings button.
        this.settingsButton = settingsButton
    }

    fun setZoomMinusButton(zoomMinusButton: FloatingActionButton) {
        this.zoomMinusButton = zoomMinusButton
    }

    fun setSwitchColorBackgroundButton(switchColorBackgroundButton: FloatingActionButton) {
        this.switchColorBackgroundButton = switchColorBackgroundButton
    }

    fun setJarkostButton(jarkostButton: FloatingActionButton) {
        this.jarkostButton = jarkostButton
    }

    fun displayInterstitial() {
    }

    companion object {
        private val TAG = MainActivity::class.java.name
    }
}
