/*
 * Robolectric tests of the text screen's reading controls. The floating settings button shows and
 * hides four mini buttons, and the zoom buttons step the page's font size. The lamp swaps light
 * and dark. The brightness button writes the system brightness when allowed, or otherwise offers
 * the system permission screen. The chrome client drives the progress bar. Each test starts from a
 * fresh launch, and every tap is followed by runFrames so that show and hide animations finish
 * before visibility is checked.
 */
package tutorial.list.com.listtutorial

import android.app.AppOpsManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReadingSettingsTest {
    private val activity = launch()
    private val text = activity.text
    /**
     * The order matters only for readability, since assertSettingsButton expects all four to share
     * one visibility.
     */
    private val miniButtons = listOf(text.zoomPlusButton, text.zoomMinusButton, text.switchColorBackgroundNbutton, text.jarkostButton)

    private fun tap(view: View) {
        view.performClick()
        activity.runFrames()
    }

    /**
     * Grants or denies this app the WRITE_SETTINGS app-op in Robolectric's AppOpsManager. The
     * tests show this decides whether the brightness button writes the system setting.
     */
    private fun writeSettings(mode: Int) = shadowOf(activity.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.packageName, mode)

    /**
     * Returns the HTML last passed to loadDataWithBaseURL. Zoom and lamp changes reload the page,
     * so this shows their effect.
     */
    private fun page() = shadowOf(text.webview).lastLoadDataWithBaseURL.data

    /**
     * Checks the settings button's icon resource and background tint, and that all four mini
     * buttons have the given visibility.
     */
    private fun assertSettingsButton(icon: Int, tint: Int, miniButtonsVisibility: Int) {
        assertEquals(icon, shadowOf(text.floatingActionButton.drawable).createdFromResId)
        assertEquals(ContextCompat.getColor(activity, tint), text.floatingActionButton.backgroundTintList!!.defaultColor)
        assertEquals(List(4) { miniButtonsVisibility }, miniButtons.map { it.visibility })
    }

    @Test
    fun theSettingsButtonOpensAndClosesTheReadingButtons() {
        // Closed at start: the settings icon, the toolbar colour tint, and the mini buttons
        // INVISIBLE, hidden but still laid out.
        assertSettingsButton(R.drawable.settings_selector_24, R.color.toolbar_background_color, View.INVISIBLE)
        tap(text.floatingActionButton)
        // Open: the close icon, a white tint, and the mini buttons VISIBLE.
        assertSettingsButton(R.drawable.close_selector_24, R.color.white, View.VISIBLE)
        tap(text.floatingActionButton)
        assertSettingsButton(R.drawable.settings_selector_24, R.color.toolbar_background_color, View.INVISIBLE)

        // A long click hides the settings button itself. The test accepts either INVISIBLE or
        // GONE.
        text.floatingActionButton.performLongClick()
        activity.runFrames()
        assertNotEquals(View.VISIBLE, text.floatingActionButton.visibility)
    }

    @Test
    fun aDrawerMovingHidesTheReadingButtonsAndItsClosingShowsTheSettingsButton() {
        tap(text.floatingActionButton)
        // With the reading buttons open, closing a drawer folds them and leaves the settings
        // button shown in its closed state.
        activity.closeDrawer()
        activity.runFrames()
        assertSettingsButton(R.drawable.settings_selector_24, R.color.toolbar_background_color, View.INVISIBLE)
        assertEquals(View.VISIBLE, text.floatingActionButton.visibility)
    }

    @Test
    fun theZoomButtonsStepTheTextSizeWithinItsBounds() {
        tap(text.floatingActionButton)
        // Reads the em font size from the last page. The !! fails the test if the page has none.
        val size = { Regex("font-size:([0-9.]+)em").find(page())!!.groupValues[1] }
        // The size starts at 1.2em, since the first tap gives 1.4. It steps by 0.2 up to 2.0,
        // where the fifth tap stays.
        assertEquals(listOf("1.4", "1.6", "1.8", "2.0", "2.0"), List(5) { tap(text.zoomPlusButton); size() })
        // From 2.0 it goes down in 0.2 steps to the floor of 0.8, where the seventh tap stays.
        assertEquals(listOf("1.8", "1.6", "1.4", "1.2", "1.0", "0.8", "0.8"), List(7) { tap(text.zoomMinusButton); size() })
    }

    @Test
    fun theLampSwitchesThePageBetweenLightAndDark() {
        tap(text.floatingActionButton)
        // Dark mode: a black top layout, a white title, the white lamp icon and the dark HTML
        // header.
        tap(text.switchColorBackgroundNbutton)
        assertEquals(Color.BLACK, (text.topLayout.background as ColorDrawable).color)
        assertEquals(Color.WHITE, text.titleText.currentTextColor)
        assertEquals(R.drawable.ic_wb_incandescent_white_24, shadowOf(text.switchColorBackgroundNbutton.drawable).createdFromResId)
        assertTrue(page().contains(activity.getString(R.string.header_start_html_dark)))

        // A second tap restores light, and the light header replaces the dark one.
        tap(text.switchColorBackgroundNbutton)
        assertEquals(Color.WHITE, (text.topLayout.background as ColorDrawable).color)
        assertEquals(Color.BLACK, text.titleText.currentTextColor)
        assertTrue(page().contains(activity.getString(R.string.header_start_html_light)))
    }

    @Test
    fun theBrightnessButtonStepsDownAndWrapsToFull() {
        writeSettings(AppOpsManager.MODE_ALLOWED)
        tap(text.floatingActionButton)
        // Starting from 255, each tap lowers SCREEN_BRIGHTNESS by 50, and after 55 the next tap
        // wraps to 255: 255, 205, 155, 105, 55, 255, 205. The window's screenBrightness follows as
        // level/255, for example 205/255, about 0.804.
        val levels = List(6) {
            tap(text.jarkostButton)
            val level = Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            assertEquals(level / 255f, activity.window.attributes.screenBrightness)
            level
        }
        assertEquals(listOf(205, 155, 105, 55, 255, 205), levels)
    }

    @Test
    fun withoutWriteAccessTheBrightnessButtonOffersTheSystemScreen() {
        // Write access is denied, and a known level of 100 is set so the test can show it stays
        // untouched.
        writeSettings(AppOpsManager.MODE_ERRORED)
        Settings.System.putInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 100)
        tap(text.floatingActionButton)
        tap(text.jarkostButton)
        assertEquals(100, Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS))

        // The Material snackbar is found by the library's ids inside the coordinator layout. Its
        // message is matched exactly, so changing that string breaks this test.
        val snackbarText = text.coordinationLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Чтоб получить разрешение надо перейти в настройки.", snackbarText.text.toString())
        // Tapping the snackbar action must start the system write-settings screen for this
        // package.
        tap(text.coordinationLayout.findViewById(com.google.android.material.R.id.snackbar_action))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.action)
        assertEquals(Uri.parse("package:" + activity.packageName), intent.data)
    }

    @Test
    fun theChromeClientShowsThePageProgress() {
        // Called directly, as WebView would call it while loading.
        text.webview.webChromeClient!!.onProgressChanged(text.webview, 60)
        assertEquals(60, text.webProgressBar.progress)
    }
}
