/*
 * Binds a list of ShareItem entries to rows inflated from row_share, each showing a title in the
 * activity's font, an image and a background. Rows are recycled through a ViewHolder kept in the
 * row's tag, so findViewById runs only when a row is first inflated. Clicking a row passes that
 * item's ResolveInfo to the activity's menuFragment.shareIntent.
 */
package tutorial.list.com.listtutorial.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.appcompat.widget.AppCompatImageView

import tutorial.list.com.listtutorial.R
import tutorial.list.com.listtutorial.textview.CustomTextView
import tutorial.list.com.listtutorial.ui.MainActivity

class MenuAdapter(private val activity: MainActivity, private val shareItems: ArrayList<ShareItem>) : BaseAdapter() {
    /**
     * Fetched once in init from the activity's system services and reused for every row inflation.
     */
    private val layoutInflater: LayoutInflater

    private class ViewHolder {
        internal var title: CustomTextView? = null
        internal var image: AppCompatImageView? = null
    }

    init {
        layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return shareItems.size
    }

    override fun getItem(position: Int): ShareItem? {
        return shareItems[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val item = getItem(position)

        // A row is inflated with its ViewHolder when the list has none to reuse.
        val holder: ViewHolder
        if (convertView == null) {
            convertView = layoutInflater.inflate(ITEM_LAYOUT_RES_ID, parent, false)
            holder = ViewHolder()
            holder.title = convertView!!.findViewById<View>(R.id.title_text) as CustomTextView
            holder.image = convertView.findViewById<View>(R.id.image) as AppCompatImageView
            // Storing the holder in the tag is what lets the else branch recover it when the list
            // hands back a recycled row.
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        if (item != null) {
            holder.title!!.text = item.title
            holder.title!!.setFont(activity)
            holder.image!!.setImageResource(item.image)
            holder.image!!.setBackgroundResource(item.background)
            // The listener is replaced on each bind, so a recycled row always shares the item it
            // currently shows; resolveInfo must be set by then or the !! throws.
            convertView.setOnClickListener { activity.menuFragment!!.shareIntent(item.resolveInfo!!) }
        }

        return convertView
    }

    companion object {
        private val TAG = MenuAdapter::class.java.name
        private val ITEM_LAYOUT_RES_ID = R.layout.row_share
    }
}
