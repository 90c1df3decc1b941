/*
 * Shows one list item as generated HTML in a WebView, with a toolbar and a floating settings menu
 * for reading comfort. Callers pass an item to the public updateWebViewData, which builds the page
 * from string resources, the current text size and the chosen theme header, and keeps the item in
 * a field. The brightness, theme and zoom buttons change that state and re-render the stored item
 * through the private overload. The up and down toolbar arrows ask the activity's adapter to open
 * a neighbouring item and set their icons from its answer. The four menu buttons are shown and
 * hidden by animations built once in initShareButton, before any click can start them.
 */
package tutorial.list.com.listtutorial.ui

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import java.lang.reflect.Field

import tutorial.list.com.listtutorial.R
import tutorial.list.com.listtutorial.adapter.LeftListItem
import tutorial.list.com.listtutorial.adapter.TitleAdapter
import tutorial.list.com.listtutorial.databinding.TextLayoutBinding
import tutorial.list.com.listtutorial.dialog.ImageDialog
import tutorial.list.com.listtutorial.ui.vm.TextViewModel

class TextFragment : Fragment() {
    lateinit var textLayoutBinding: TextLayoutBinding
    lateinit var animation: Animation
    private lateinit var jarkostAnimation: Animation
    private lateinit var switchColorBackgroundAnimation: Animation
    private lateinit var zoomMinusAnimation: Animation
    private lateinit var zoomPlusAnimation: Animation
    private lateinit var hideJarkostAnimation: Animation
    private lateinit var hideSwitchColorBackgroundAnimation: Animation
    private lateinit var hideZoomMinusAnimation: Animation
    private lateinit var hideZoomPlusAnimation: Animation

    private lateinit var cResolver: ContentResolver
    private lateinit var window: Window
    /**
     * Brightness last written by this screen, not read from the system, so it starts at the
     * maximum of 255 each time the fragment is created.
     */
    private var startBrightness = 255

    private var lightHtml: String = ""
    private var darkHtml: String = ""
    /**
     * Holds whichever theme header goes into the page. The theme button compares it by content
     * with lightHtml to decide which way to switch.
     */
    private var htmlType = lightHtml
    /**
     * Written into the HTML as a Double, so the page gets text such as 1.4.
     */
    private var textSize = DEFAULT_TEXT_SIZE
    /**
     * Last item rendered, kept so that the theme and zoom buttons can render it again.
     */
    private var item: LeftListItem? = null
    private var toolbarTitleText: TextView? = null

    private var upButton: MenuItem? = null
    private var downButton: MenuItem? = null
    private var imageDialog: ImageDialog? = null

    /**
     * True only when there is an active network that is both connected and available. Decides
     * whether the header_start_2 resource is added to the page.
     */
    private fun isInternetConnection(): Boolean {
        val cm = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected && activeNetwork.isAvailable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        textLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.text_layout, container, false)
        return textLayoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lightHtml = getString(R.string.header_start_html_light)
        darkHtml = getString(R.string.header_start_html_dark)
        // Field initializers run before resources can be read, so htmlType is set again here once
        // both headers are loaded. The page then starts in the light theme.
        htmlType = lightHtml

        textLayoutBinding.titleText.setFont(activity)
        textLayoutBinding.toolbar.setNavigationIcon(R.drawable.ic_menu_black_24)
        // translationZ exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textLayoutBinding.toolbar.translationZ = 10f
        }

        textLayoutBinding.toolbar.inflateMenu(R.menu.up_down_menu)
        upButton = textLayoutBinding.toolbar.menu.findItem(R.id.up_button)
        // Called between the two menu lookups. It touches neither arrow; it needs the bound views
        // and the activity, which exist at this point.
        initShareButton()
        downButton = textLayoutBinding.toolbar.menu.findItem(R.id.down_button)

        textLayoutBinding.toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                return when (item.itemId) {
                    R.id.up_button -> {
                        val main = activity as MainActivity
                        // The adapter opens the item above and returns a state. Only UP_DISABLE
                        // and ALL_ENABLE change the icons, so any other result leaves both arrows
                        // as they were.
                        when (main.adapter!!.openListItem(TitleAdapter.UP_INT)) {
                            TitleAdapter.UP_DISABLE -> {
                                upButton!!.setIcon(R.drawable.ic_expand_less_black_24_disable)
                                downButton!!.setIcon(R.drawable.ic_expand_more_black_24)
                            }
                            TitleAdapter.ALL_ENABLE -> {
                                upButton!!.setIcon(R.drawable.ic_expand_less_black_24)
                                downButton!!.setIcon(R.drawable.ic_expand_more_black_24)
                            }
                        }
                        true
                    }
                    R.id.down_button -> {
                        val main = activity as MainActivity
                        // Mirrors the up branch: DOWN_DISABLE greys out only the down arrow.
                        when (main.adapter!!.openListItem(TitleAdapter.DOWN_INT)) {
                            TitleAdapter.DOWN_DISABLE -> {
                                upButton!!.setIcon(R.drawable.ic_expand_less_black_24)
                                downButton!!.setIcon(R.drawable.ic_expand_more_black_24_disable)
                            }
                            TitleAdapter.ALL_ENABLE -> {
                                upButton!!.setIcon(R.drawable.ic_expand_less_black_24)
                                downButton!!.setIcon(R.drawable.ic_expand_more_black_24)
                            }
                        }
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        })
        textLayoutBinding.toolbar.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.toolbar_background_color))
        textLayoutBinding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (activity as MainActivity).openDrawer()
            }
        })
        // Matches the 0 to 100 range in which WebView reports page progress.
        textLayoutBinding.webProgressBar.max = 100
        textLayoutBinding.nestedScrollView.init(activity!!, textLayoutBinding.webview)
        textLayoutBinding.webview.webChromeClient = OnViewCreatedChromeClient(this)
    }

    private fun initShareButton() {
        // The animations must exist before the settings button can be clicked, because
        // showActionButton and hideActionButton start them.
        createAnimation()
        cResolver = activity!!.contentResolver
        window = activity!!.window
        textLayoutBinding.jarkostButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (checkSystemWritePermission(activity!!)) {
                    // Cycles through five levels: 255 goes to 205, 155, 105 and 55, and the next
                    // tap wraps back to 255. A tap while permission is missing changes nothing, so
                    // the user must tap again after granting it.
                    startBrightness = if (startBrightness <= brightnessMin) {
                        brightnessMax
                    } else {
                        startBrightness - brightnessStep
                    }
                    Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, startBrightness)
                    val layoutpars = window.attributes
                    // The window takes brightness as a fraction of the maximum, so 205 becomes
                    // about 0.80.
                    layoutpars.screenBrightness = startBrightness / brightnessMax.toFloat()
                    window.attributes = layoutpars
                }
            }
        })
        textLayoutBinding.switchColorBackgroundNbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Switches the page header together with the colours of the surrounding views,
                // then renders the stored item again so the page matches.
                if (htmlType == lightHtml) {
                    htmlType = darkHtml
                    textLayoutBinding.topLayout.setBackgroundColor(Color.BLACK)
                    textLayoutBinding.titleText.setTextColor(Color.WHITE)
                    textLayoutBinding.switchColorBackgroundNbutton.setImageResource(R.drawable.ic_wb_incandescent_white_24)
                } else {
                    htmlType = lightHtml
                    textLayoutBinding.topLayout.setBackgroundColor(Color.WHITE)
                    textLayoutBinding.titleText.setTextColor(Color.BLACK)
                    textLayoutBinding.switchColorBackgroundNbutton.setImageResource(R.drawable.ic_wb_incandescent_black_24)
                }
                updateWebViewData(item)
            }
        })
        textLayoutBinding.zoomMinusButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The bound is checked before the 0.2 step, rounded to tenths so that no error
                // adds up. From the default 1.2, two taps reach 0.8 and four reach 2.0.
                if (textSize > MIN_TEXT_SIZE) {
                    textSize = Math.round((textSize - 0.2) * 10) / 10.0
                    updateWebViewData(item)
                }
            }
        })
        textLayoutBinding.zoomPlusButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (textSize < MAX_TEXT_SIZE) {
                    textSize = Math.round((textSize + 0.2) * 10) / 10.0
                    updateWebViewData(item)
                }
            }
        })

        // A long press hides the settings button itself as well as the menu. hideActionButton does
        // nothing if the menu is already closed.
        textLayoutBinding.floatingActionButton.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                textLayoutBinding.floatingActionButton.hide()
                hideActionButton()
                return true
            }
        })
        // Starts with the settings flag false, matching the closed menu. showActionButton and
        // hideActionButton keep this flag in step.
        textLayoutBinding.textVM = TextViewModel(false, false, false)
        textLayoutBinding.floatingActionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The visibility of jarkostButton stands for the open or closed state of the whole
                // menu.
                if (textLayoutBinding.jarkostButton.visibility == View.VISIBLE) {
                    hideActionButton()
                } else {
                    showActionButton()
                }
            }
        })
        // Hands the same button instances to the activity, so it can reach the menu from outside
        // this fragment.
        val main = activity as MainActivity
        main.setSettingsButton(textLayoutBinding.floatingActionButton)
        main.setJarkostButton(textLayoutBinding.jarkostButton)
        main.setSwitchColorBackgroundButton(textLayoutBinding.switchColorBackgroundNbutton)
        main.setZoomMinusButton(textLayoutBinding.zoomMinusButton)
        main.zoomPlusButton = textLayoutBinding.zoomPlusButton
    }

    fun checkSystemWritePermission(context: Activity): Boolean {
        // From API 23 on, WRITE_SETTINGS is checked with Settings.System.canWrite rather than as a
        // runtime permission.
        val retVal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(context)
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED
        }
        // Asks for permission but still returns false now. The caller skips its action on this
        // call.
        if (!retVal) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val snackbarText = "Чтоб получить разрешение надо перейти в настройки."
                val color = ContextCompat.getColor(activity!!, android.R.color.white)
                val colorSpan = ForegroundColorSpan(color)
                val cs = SpannableStringBuilder(snackbarText)
                // The span covers the whole text and makes it white.
                cs.setSpan(colorSpan, 0, cs.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                val snackbar = Snackbar.make(textLayoutBinding.coordinationLayout, cs, Snackbar.LENGTH_LONG)

                // The action builds SystemWritePermissionListener with the activity that was
                // passed in.
                snackbar.setAction("Перейти", SystemWritePermissionListener(context))
                snackbar.show()
            } else {
                // Below API 23 the request goes through the runtime permission dialog under
                // CODE_WRITE_SETTINGS_PERMISSION.
                ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.WRITE_SETTINGS), CODE_WRITE_SETTINGS_PERMISSION)
            }
        }
        return retVal
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == CODE_WRITE_SETTINGS_PERMISSION) {
                Settings.System.canWrite(activity!!)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CODE_WRITE_SETTINGS_PERMISSION ->
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                }
        }
    }

    private fun showActionButton() {
        // The guard stops the show animations from restarting while the menu is already visible.
        // Each animation carries the listener attached in createAnimation.
        if (textLayoutBinding.jarkostButton.visibility != View.VISIBLE) {
            textLayoutBinding.jarkostButton.startAnimation(jarkostAnimation)
            textLayoutBinding.switchColorBackgroundNbutton.startAnimation(switchColorBackgroundAnimation)
            textLayoutBinding.zoomMinusButton.startAnimation(zoomMinusAnimation)
            textLayoutBinding.zoomPlusButton.startAnimation(zoomPlusAnimation)
            textLayoutBinding.floatingActionButton.setImageResource(R.drawable.close_selector_24)
            textLayoutBinding.textVM.setSelectedSettingsButton(true)
            // Rebinds all views at once, so layout bindings that read the view model flag see the
            // new value.
            textLayoutBinding.invalidateAll()
            //Перерисовка кнопки после смены иконки
            textLayoutBinding.floatingActionButton.hide()
            textLayoutBinding.floatingActionButton.show()
        }
    }

    fun hideActionButton() {
        // Hides the menu only when it is open. It is public, so code outside this fragment can
        // close the menu.
        if (textLayoutBinding.jarkostButton.visibility == View.VISIBLE) {
            textLayoutBinding.jarkostButton.startAnimation(hideJarkostAnimation)
            textLayoutBinding.switchColorBackgroundNbutton.startAnimation(hideSwitchColorBackgroundAnimation)
            textLayoutBinding.zoomMinusButton.startAnimation(hideZoomMinusAnimation)
            textLayoutBinding.zoomPlusButton.startAnimation(hideZoomPlusAnimation)
            textLayoutBinding.floatingActionButton.setImageResource(R.drawable.settings_selector_24)
            textLayoutBinding.textVM.setSelectedSettingsButton(false)
            textLayoutBinding.invalidateAll()
            //Перерисовка кнопки после смены иконки
            textLayoutBinding.floatingActionButton.hide()
            textLayoutBinding.floatingActionButton.show()
        }
    }

    /**
     * Each of the four menu buttons gets its own show animation resource but the same hide
     * resource. Every Animation is loaded separately, so each one's listener is bound to exactly
     * one button.
     */
    private fun createAnimation() {
        zoomMinusAnimation = initShowButtonAnimation(textLayoutBinding.zoomMinusButton, R.anim.up_zoom_minus_float)
        switchColorBackgroundAnimation = initShowButtonAnimation(textLayoutBinding.switchColorBackgroundNbutton, R.anim.up_switch_color_background_float)
        zoomPlusAnimation = initShowButtonAnimation(textLayoutBinding.zoomPlusButton, R.anim.up_zoom_plus_float)
        jarkostAnimation = initShowButtonAnimation(textLayoutBinding.jarkostButton, R.anim.up_jarkost_float)

        hideZoomMinusAnimation = initHideButtonAnimation(textLayoutBinding.zoomMinusButton)
        hideZoomPlusAnimation = initHideButtonAnimation(textLayoutBinding.zoomPlusButton)
        hideJarkostAnimation = initHideButtonAnimation(textLayoutBinding.jarkostButton)
        hideSwitchColorBackgroundAnimation = initHideButtonAnimation(textLayoutBinding.switchColorBackgroundNbutton)
    }

    /**
     * Loads a fresh hide_float_buttons animation and ties a HideButtonAnimationListener to the
     * given button.
     */
    private fun initHideButtonAnimation(view: FloatingActionButton): Animation {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.hide_float_buttons)
        animation.setAnimationListener(HideButtonAnimationListener(view))
        return animation
    }

    /**
     * Same as initHideButtonAnimation, but with the show listener and an animation resource chosen
     * by the caller.
     */
    private fun initShowButtonAnimation(view: FloatingActionButton, animationId: Int): Animation {
        val animation = AnimationUtils.loadAnimation(activity, animationId)
        animation.setAnimationListener(ShowButtonAnimationListener(view))
        return animation
    }

    /**
     * position is 1-based and size is the item count. Position 1 greys out up, position equal to
     * size greys out down, and anything else enables both. When both are 1, the first branch wins,
     * so down stays enabled.
     */
    fun updateWebViewData(item: LeftListItem, position: Int, size: Int) {
        //Обновление картинки верхней и нижней стрелки
        if (position == 1)
        {
            upButton!!.setIcon(R.drawable.ic_expand_less_black_24_disable)
            downButton!!.setIcon(R.drawable.ic_expand_more_black_24)
        }
        else if (position == size)
        {
            upButton!!.setIcon(R.drawable.ic_expand_less_black_24)
            downButton!!.setIcon(R.drawable.ic_expand_more_black_24_disable)
        }
        else
        {
            upButton!!.setIcon(R.drawable.ic_expand_less_black_24)
            downButton!!.setIcon(R.drawable.ic_expand_more_black_24)
        }
        this.item = item
        Log.d(TAG, "htmlType = $htmlType")
        // The page is the concatenation: header_start_1, header_start_2 only when online,
        // header_start_3, the text size, the theme header, the item body and footer_html.
        val header2 = if (isInternetConnection()) getString(R.string.header_start_2) else ""
        val body = getString(R.string.header_start_1) +
                header2 +
                getString(R.string.header_start_3) +
                textSize +
                htmlType +
                item.body +
                getString(R.string.footer_html)
        Log.d(TAG, "body = $body")
        // Clears the current document before the new HTML is loaded from a string.
        textLayoutBinding.webview.loadUrl("about:blank")
        textLayoutBinding.webview.loadDataWithBaseURL(null, body, "text/html", "utf-8", null)
        // Gives a counter such as 3, then the "of" resource, then 10.
        textLayoutBinding.toolbar.title = position.toString() + " " + getString(R.string.of) + " " + size
        textLayoutBinding.titleText.text = item.title
        // A new ImageDialog is built on each tap from the image's current drawable. The reference
        // is kept so onPause can dismiss it.
        textLayoutBinding.contentImage.setOnClickListener {
            imageDialog = ImageDialog(
                activity!!,
                textLayoutBinding.contentImage.drawable,
                item.title
            )
            imageDialog!!.show()
        }
        // The toolbar's title view is looked up and styled only once. This runs after the title is
        // set above, so the toolbar already holds a title view to read.
        if (toolbarTitleText == null) {
            toolbarTitleText = getActionBarTextView(textLayoutBinding.toolbar)
        }
    }

    /**
     * Re-render path for the theme and zoom buttons. It builds the same page as the public
     * overload but leaves the toolbar, the arrows and the title alone.
     */
    private fun updateWebViewData(item: LeftListItem?) {
        this.item = item
        Log.d(TAG, "htmlType = $htmlType")
        val header2 = if (isInternetConnection()) getString(R.string.header_start_2) else ""
        val body = getString(R.string.header_start_1) +
                header2 +
                getString(R.string.header_start_3) +
                textSize +
                htmlType +
                item!!.body +
                getString(R.string.footer_html)
        Log.d(TAG, "body = $body")
        textLayoutBinding.webview.loadUrl("about:blank")
        textLayoutBinding.webview.loadDataWithBaseURL(null, body, "text/html", "utf-8", null)
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any image dialog that is still showing, so it does not stay over the paused
        // screen.
        if (imageDialog != null) {
            if (imageDialog!!.isShowing) {
                imageDialog!!.dismiss()
            }
        }
    }

    /**
     * Reads the toolbar's private mTitleTextView by reflection, then colours it white and sets a
     * Roboto Medium font from assets.
     */
    private fun getActionBarTextView(toolbar: Toolbar): TextView? {
        var titleTextView: TextView? = null
        try {
            // getDeclaredField looks only at the toolbar's own runtime class. If the field is not
            // found or cannot be read, the error is logged and null is returned, and the title
            // keeps its default style.
            val f: Field = textLayoutBinding.toolbar.javaClass.getDeclaredField("mTitleTextView")
            f.isAccessible = true
            titleTextView = f.get(toolbar) as TextView
            titleTextView.setTextColor(Color.WHITE)
            titleTextView.typeface = Typeface.createFromAsset(activity!!.assets, "fonts/Roboto-Medium.ttf")
        } catch (e: NoSuchFieldException) {
            Log.d(TAG, "Error$e")
        } catch (e: IllegalAccessException) {
            Log.d(TAG, "Error$e")
        }
        return titleTextView
    }

    companion object {
        val TAG: String = TextFragment::class.java.name

        fun newInstance(): TextFragment {
            return TextFragment()
        }

        /**
         * Request code that the permission request and both result callbacks compare against.
         */
        private const val CODE_WRITE_SETTINGS_PERMISSION = 12367
        /**
         * Brightness runs from 55 to 255 in steps of 50, which gives the five-level cycle used by
         * the jarkost button.
         */
        private const val brightnessMax = 255
        private const val brightnessMin = 55
        private const val brightnessStep = 50

        /**
         * Text size starts at 1.2 and the zoom buttons keep it between 0.8 and 2.0.
         */
        private const val DEFAULT_TEXT_SIZE: Double = 1.2
        private const val MIN_TEXT_SIZE: Double = 0.8
        private const val MAX_TEXT_SIZE: Double = 2.0
    }
}
