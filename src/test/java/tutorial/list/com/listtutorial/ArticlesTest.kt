/*
 * Robolectric tests of moving between articles: choosing a row in the expandable contents, the
 * toolbar's up and down arrows, the adapter's openListItem, and the navigation icon that opens the
 * contents drawer. Each test reads the text screen's binding through the text extension. After
 * each action it runs frames so that animations and the drawer settle before it asserts.
 */
package tutorial.list.com.listtutorial

import android.view.Gravity
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tutorial.list.com.listtutorial.adapter.TitleAdapter

@RunWith(RobolectricTestRunner::class)
class ArticlesTest {
    /**
     * JUnit makes a new instance per test, so each test starts from a freshly launched activity
     * showing article 1 of the first group.
     */
    private val activity = launch()
    private val text = activity.text
    private val drawer: DrawerLayout = activity.findViewById(R.id.main_layout)

    private fun idle() = activity.runFrames()

    private fun array(id: Int) = activity.resources.getStringArray(id)

    /**
     * Fires the toolbar menu item as a tap would, then lets the frames run.
     */
    private fun click(itemId: Int) {
        text.toolbar.menu.performIdentifierAction(itemId, 0)
        idle()
    }

    /**
     * Gives the resource id the item's current icon was made from, so the enabled and the _disable
     * arrow drawables can be told apart.
     */
    private fun icon(itemId: Int) = shadowOf(text.toolbar.menu.findItem(itemId).icon).createdFromResId

    /**
     * Checks that the screen shows the article at index in the given arrays. The toolbar counts
     * from 1 over the array's size, so index 1 of a 3-item array gives "2 из 3". The title must
     * match, and the HTML last loaded into the WebView must contain the body text.
     */
    private fun assertShows(titleArray: Int, bodyArray: Int, index: Int) {
        val size = array(titleArray).size
        assertEquals("${index + 1} из $size", text.toolbar.title)
        assertEquals(array(titleArray)[index], text.titleText.text.toString())
        assertTrue(shadowOf(text.webview).lastLoadDataWithBaseURL.data.contains(array(bodyArray)[index]))
    }

    @Test
    fun aRowOfTheContentsOpensItsArticle() {
        val list = activity.findViewById<ExpandableListView>(R.id.list_view)
        list.expandGroup(1)
        idle()
        // Only child rows carry row_layout, so group headers are filtered out. getChildAt sees
        // only rows laid out on screen.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.id == R.id.row_layout }
        // Picks the second article of group 1 by its title.
        val row = rows.first { it.findViewById<TextView>(R.id.title_text).text == array(R.array.child_2)[1] }
        row.performClick()
        idle()

        assertShows(R.array.child_2, R.array.body_child_2, 1)
        // Exactly the opened row shows its check mark. Any other visible row showing one fails the
        // test.
        assertEquals(listOf(row), rows.filter { it.findViewById<View>(R.id.check_text).visibility == View.VISIBLE })
        // Opening an article closes the contents drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.START))
    }

    @Test
    fun theArrowsStepThroughTheGroupAndClampAtItsEnds() {
        // At the first article, up is disabled and down is enabled.
        assertEquals(R.drawable.ic_expand_less_black_24_disable, icon(R.id.up_button))
        assertEquals(R.drawable.ic_expand_more_black_24, icon(R.id.down_button))

        // One step down reaches index 1 and enables both arrows.
        click(R.id.down_button)
        assertShows(R.array.child_1, R.array.body_child_1, 1)
        assertEquals(R.drawable.ic_expand_less_black_24, icon(R.id.up_button))
        assertEquals(R.drawable.ic_expand_more_black_24, icon(R.id.down_button))

        // From index 1, the first press reaches 2, the last index. The second press changes
        // nothing, and down turns disabled.
        click(R.id.down_button)
        click(R.id.down_button)
        assertShows(R.array.child_1, R.array.body_child_1, 2)
        assertEquals(R.drawable.ic_expand_less_black_24, icon(R.id.up_button))
        assertEquals(R.drawable.ic_expand_more_black_24_disable, icon(R.id.down_button))

        // Three presses up from index 2 clamp at 0, where up is disabled again.
        click(R.id.up_button)
        click(R.id.up_button)
        click(R.id.up_button)
        assertShows(R.array.child_1, R.array.body_child_1, 0)
        assertEquals(R.drawable.ic_expand_less_black_24_disable, icon(R.id.up_button))
    }

    @Test
    fun openListItemReportsWhichEndItReached() {
        // openListItem reports the end it reached. Up from the first article stays there and gives
        // UP_DISABLE. Down gives ALL_ENABLE at index 1, then DOWN_DISABLE at index 2, and a
        // further down keeps DOWN_DISABLE without passing 3 of 3.
        val adapter = activity.adapter!!
        assertEquals(TitleAdapter.UP_DISABLE, adapter.openListItem(TitleAdapter.UP_INT))
        assertEquals(TitleAdapter.ALL_ENABLE, adapter.openListItem(TitleAdapter.DOWN_INT))
        assertEquals(TitleAdapter.DOWN_DISABLE, adapter.openListItem(TitleAdapter.DOWN_INT))
        assertEquals(TitleAdapter.DOWN_DISABLE, adapter.openListItem(TitleAdapter.DOWN_INT))
        // No frames are run here, so the title must already be updated synchronously by
        // openListItem.
        assertEquals("3 из 3", text.toolbar.title)
    }

    @Test
    fun theNavigationIconOpensTheContents() {
        // The drawer is closed first, since launch leaves the contents open.
        drawer.closeDrawers()
        idle()
        // The toolbar's navigation icon is found as its first ImageButton child and is clicked
        // next.
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        (0 until text.toolbar.childCount).map { text.toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        idle()
        assertTrue(drawer.isDrawerOpen(Gravity.START))
    }
}
