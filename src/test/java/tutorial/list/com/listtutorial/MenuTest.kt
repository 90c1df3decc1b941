/*
 * Robolectric tests of the end-side menu drawer. Its share list shows one row per app that the
 * package manager reports for sending plain text, and a row sends the store link to its app. The
 * rate button opens the market, or shows a toast when no app can.
 */
package tutorial.list.com.listtutorial

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tutorial.list.com.listtutorial.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * The shadow of the test application's package manager, where fake apps are registered so that
     * intent lookups find them.
     */
    private val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)

    /**
     * Registers an activity named <package>.Main with a label and an intent filter. It returns the
     * component so tests can check an intent's target.
     */
    private fun addApp(packageName: String, label: String, filter: IntentFilter): ComponentName {
        val component = ComponentName(packageName, "$packageName.Main")
        packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = label
        packageManager.addIntentFilterForActivity(component, filter)
        return component
    }

    private fun openMenu(): MainActivity {
        val activity = launch()
        // The menu is the drawer's END side. runFrames lets it slide open so that its list is laid
        // out.
        activity.findViewById<DrawerLayout>(R.id.main_layout).openDrawer(GravityCompat.END)
        activity.runFrames()
        return activity
    }

    @Test
    fun aShareRowSendsTheStoreLinkToItsApp() {
        val text = IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") }
        // Both apps accept ACTION_SEND with text/plain, and the test expects rows in the order
        // registered.
        addApp("com.example.mail", "Почта", text)
        val messenger = addApp("com.example.messenger", "Мессенджер", text)
        val activity = openMenu()
        val list = activity.findViewById<ListView>(R.id.menu_listview)
        assertEquals(listOf("Почта", "Мессенджер"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.title_text).text.toString() })

        // The messenger's row is tapped, and the next started activity must aim at exactly that
        // component.
        list.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(messenger, intent.component)
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("text/plain", intent.type)
        // The shared text is the play_market string followed by the package name.
        assertEquals(activity.getString(R.string.play_market) + activity.packageName, intent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theRateButtonOpensTheMarketOrSaysItCannot() {
        // Makes startActivity throw ActivityNotFoundException when no activity matches, as on a
        // device, so the app's fallback runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val activity = openMenu()
        activity.findViewById<TextView>(R.id.rate_button).performClick()
        // Nothing was started, because the market intent had no handler. The app shows the
        // nelza_zajti_v_market toast instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.nelza_zajti_v_market), ShadowToast.getTextOfLatestToast())

        // A market app with a VIEW filter for the market scheme. CATEGORY_DEFAULT is needed
        // because implicit startActivity intents carry that category.
        addApp("com.example.market", "Маркет", IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("market")
        })
        activity.findViewById<TextView>(R.id.rate_button).performClick()
        // Now the intent resolves, and its data is the market string plus the package name.
        assertEquals(Uri.parse(activity.getString(R.string.market) + activity.packageName), shadowOf(activity).nextStartedActivity.data)
    }
}
