/*
 * Checks what a fresh launch shows: the contents drawer open on the start side listing the group
 * titles, the first article of the first group, the status bar colour and the picture's horizontal
 * offset.
 */
package tutorial.list.com.listtutorial

import android.view.Gravity
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsTheContentsAndTheFirstArticle() {
        val activity = launch()

        assertTrue(activity.findViewById<DrawerLayout>(R.id.main_layout).isDrawerOpen(Gravity.START))
        val list = activity.findViewById<ExpandableListView>(R.id.list_view)
        // Groups start collapsed, so every laid-out child must be a group row. A child without
        // title_group_text would throw here.
        val groups = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_group_text).text.toString() }
        assertEquals(activity.resources.getStringArray(R.array.groupe_title).toList(), groups)

        val text = activity.text
        // Article 1 of the 3 in the first group.
        assertEquals("1 из 3", text.toolbar.title)
        assertEquals(activity.resources.getStringArray(R.array.child_1)[0], text.titleText.text.toString())
        val page = shadowOf(text.webview).lastLoadDataWithBaseURL.data
        assertTrue(page.contains(activity.resources.getStringArray(R.array.body_child_1)[0]))
        assertEquals(ContextCompat.getColor(activity, R.color.statusbar_color), activity.window.statusBarColor)
        val image = activity.findViewById<android.view.View>(R.id.image)
        // The expected offset is the decor width minus dpToPx(20f), cut to an Int so any fraction
        // is dropped. For example, 449.6 gives 449.
        assertEquals((activity.window.decorView.width - activity.dpToPx(20f)).toInt().toFloat(), image.translationX)
    }
}
