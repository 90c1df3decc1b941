/*
 * Feeds an ExpandableListView whose groups are title strings, each mapped through listDataChild to
 * its LeftListItem rows, and tracks one selected child across all groups. Selection lives in
 * lastGroupPosition, lastPosition, lastListItemSelected and lastView; row clicks, openListItem
 * steps and the first draw of group 0 all write it and report the item, its 1-based position and
 * its group's size to MainActivity.updateTextFragment. openListItem steps within the group last
 * clicked and returns which direction to disable, using the companion constants.
 * notifyDataSetChanged makes getChildView redraw the check mark on whichever row holds the
 * selected item.
 */
package tutorial.list.com.listtutorial.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import tutorial.list.com.listtutorial.R
import tutorial.list.com.listtutorial.textview.CustomTextView
import tutorial.list.com.listtutorial.ui.MainActivity

class TitleAdapter(private val activity: MainActivity, private val groupTitleList: List<String>, private val listDataChild: HashMap<String, List<LeftListItem>>) : BaseExpandableListAdapter() {
    private val layoutInflater: LayoutInflater
    /**
     * Check icon of the row currently marked, kept so the next selection can hide it without a
     * full redraw.
     */
    private var lastView: AppCompatImageView? = null
    /**
     * Child index of the selection; it starts at 0 in group 0, matching the item auto-selected on
     * first draw.
     */
    private var lastPosition: Int = 0
    private var lastGroupPosition: Int = 0
    private var lastListItemSelected: LeftListItem? = null

    private class GroupViewHolder {
        internal var title: CustomTextView? = null
        internal var checkIcon: AppCompatImageView? = null
        internal var row: LinearLayout? = null
    }

    private class ChildViewHolder {
        internal var title: CustomTextView? = null
        internal var checkIcon: AppCompatImageView? = null
        internal var row: LinearLayout? = null
    }

    init {
        layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    // Returns which navigation stays enabled: 0 up disabled, 1 down disabled, 2 both enabled
    fun openListItem(upOrDown: Int): Int {
        // Step by upOrDown (UP_INT or DOWN_INT), clamp to the group's bounds and pick which
        // direction to disable. Example with 3 children at position 1: a DOWN step gives 2, the
        // last index, so DOWN_DISABLE; another DOWN step gives 3, clamped back to 2, still
        // DOWN_DISABLE.
        var enableUpOrDown = UP_DISABLE
        lastPosition += upOrDown
        if (lastPosition < 0) {
            lastPosition = 0
            enableUpOrDown = UP_DISABLE
        } else if (lastPosition > getChildrenCount(lastGroupPosition) - 1) {
            lastPosition = getChildrenCount(lastGroupPosition) - 1
            enableUpOrDown = DOWN_DISABLE
        } else if (lastPosition == 0) {
            enableUpOrDown = UP_DISABLE
        } else if (lastPosition == getChildrenCount(lastGroupPosition) - 1) {
            enableUpOrDown = DOWN_DISABLE
        } else {
            enableUpOrDown = ALL_ENABLE
        }
        // Only the child index moves; the group stays whichever one was last clicked, or group 0
        // if none was.
        lastListItemSelected = getChild(lastGroupPosition, lastPosition) as LeftListItem
        // Hide the old mark now; notifyDataSetChanged below rebinds visible rows, and getChildView
        // then shows the mark on the new item's row and stores it as lastView.
        if (lastView != null) {
            lastView!!.visibility = View.INVISIBLE
            lastView = null
        }
        notifyDataSetChanged()
        // Position is sent 1-based, so index 2 of 3 appears as 3 of 3.
        activity.updateTextFragment(lastListItemSelected!!, lastPosition + 1, getChildrenCount(lastGroupPosition))
        return enableUpOrDown

    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Resolves group index to its title, then to that title's child list; the !! throws if the
        // title has no entry in listDataChild.
        return listDataChild[groupTitleList[groupPosition]]!!.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ChildViewHolder
        if (convertView == null) {
            convertView = layoutInflater.inflate(ITEM_LAYOUT_CHILD, parent, false)

            viewHolder = ChildViewHolder()
            viewHolder.title = convertView!!.findViewById<View>(R.id.title_text) as CustomTextView
            viewHolder.checkIcon = convertView.findViewById<View>(R.id.check_text) as AppCompatImageView
            viewHolder.row = convertView.findViewById<View>(R.id.row_layout) as LinearLayout

            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ChildViewHolder
        }
        val item = getChild(groupPosition, childPosition) as LeftListItem
        if (item != null) {
            viewHolder.title!!.text = item.title
            viewHolder.title!!.setFont(activity)
            Log.d(TAG, "item.isSelected()" + item.isSelected)
            if (lastListItemSelected != null) {
                // LeftListItem does not override equals, so this compares references: only the
                // exact selected object gets the visible check.
                if (lastListItemSelected == item) {
                    lastView = viewHolder.checkIcon
                    viewHolder.checkIcon!!.visibility = View.VISIBLE
                } else {
                    viewHolder.checkIcon!!.visibility = View.INVISIBLE
                }
            } else if (childPosition == 0 && groupPosition == 0) {
                activity.updateTextFragment(item, childPosition + 1, getChildrenCount(groupPosition))
                lastListItemSelected = item
                lastView = viewHolder.checkIcon
                viewHolder.checkIcon!!.visibility = View.VISIBLE
            }

            // Clicking records group and child indices so later openListItem steps move within
            // this group, moves the check mark here, updates the text pane and closes the drawer.
            viewHolder.row!!.setOnClickListener {
                lastPosition = childPosition
                lastGroupPosition = groupPosition
                lastListItemSelected = item
                if (lastView != null)
                    lastView!!.visibility = View.INVISIBLE
                lastView = viewHolder.checkIcon
                viewHolder.checkIcon!!.visibility = View.VISIBLE
                activity.updateTextFragment(item, childPosition + 1, getChildrenCount(groupPosition))
                activity.closeDrawer()
            }
        }
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return listDataChild[groupTitleList[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupTitleList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groupTitleList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val item = getGroup(groupPosition) as String
        var vi = convertView
        if (vi == null) {
            vi = layoutInflater.inflate(ITEM_LAYOUT_GROUP, parent, false)
        }
        val textView = vi!!.findViewById<View>(R.id.title_group_text) as CustomTextView
        textView.setFont(activity)
        textView.text = item
        // Same default as in getChildView: drawing group 0 before any selection picks child (0,
        // 0); whichever view draws first wins because both set lastListItemSelected.
        if (lastListItemSelected == null && groupPosition == 0) {
            activity.updateTextFragment(getChild(0, 0) as LeftListItem, 1, getChildrenCount(groupPosition))
            lastListItemSelected = getChild(0, 0) as LeftListItem
        }
        return vi
    }

    override fun hasStableIds(): Boolean {
        // Ids are plain positions, so they are declared unstable.
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    companion object {
        private val TAG = TitleAdapter::class.java.name
        private val ITEM_LAYOUT_RES_ID = R.layout.row_list_fragment
        private var ITEM_LAYOUT_CHILD = R.layout.row_list_fragment
        private var ITEM_LAYOUT_GROUP = R.layout.group_row
        /**
         * Step values passed to openListItem: UP_INT moves one row back, DOWN_INT one row forward.
         */
        var UP_INT = -1
        var DOWN_INT = 1
        /**
         * Return codes of openListItem telling the caller which navigation direction to disable.
         */
        var UP_DISABLE = 0
        var DOWN_DISABLE = 1
        var ALL_ENABLE = 2
    }
}
