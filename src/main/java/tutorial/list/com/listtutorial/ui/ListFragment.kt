/*
 * Fragment that builds a two-level list from string array resources and shows it under a styled
 * toolbar. onCreate reads the group titles and four pairs of child title and body arrays, zips
 * each pair into LeftListItem objects, keys those lists by the first four group titles and creates
 * the TitleAdapter. onCreateView inflates the bound layout. onViewCreated then styles the toolbar
 * and attaches the adapter, so it relies on onCreate having run first.
 */
package tutorial.list.com.listtutorial.ui

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import java.lang.reflect.Field
import tutorial.list.com.listtutorial.R
import tutorial.list.com.listtutorial.adapter.LeftListItem
import tutorial.list.com.listtutorial.adapter.TitleAdapter
import tutorial.list.com.listtutorial.databinding.ListviewLayoutBinding

class ListFragment : Fragment() {

    private var groupTitleList: List<String>? = null
    private var child1List: List<String>? = null
    private var child2List: List<String>? = null
    private var child3List: List<String>? = null
    private var child4List: List<String>? = null
    private var child1BodyList: List<String>? = null
    private var child2BodyList: List<String>? = null
    private var child3BodyList: List<String>? = null
    private var child4BodyList: List<String>? = null
    private var left1ListItems: ArrayList<LeftListItem>? = null
    private var left2ListItems: ArrayList<LeftListItem>? = null
    private var left3ListItems: ArrayList<LeftListItem>? = null
    private var left4ListItems: ArrayList<LeftListItem>? = null
    /**
     * Keys are group titles, so if two of the first four titles are equal, the later put replaces
     * the earlier child list.
     */
    private var listDataChild: HashMap<String, List<LeftListItem>>? = null

    /**
     * The adapter is readable from outside but is null until onCreate runs.
     */
    var adapter: TitleAdapter? = null
        private set

    private var listviewLayoutBinding: ListviewLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true) // Говорим, что наш класс обрабатывает клики по toolbar
        this.groupTitleList = getListFromArray(R.array.groupe_title)
        this.child1List = getListFromArray(R.array.child_1)
        this.child2List = getListFromArray(R.array.child_2)
        this.child3List = getListFromArray(R.array.child_3)
        this.child4List = getListFromArray(R.array.child_4)
        this.child1BodyList = getListFromArray(R.array.body_child_1)
        this.child2BodyList = getListFromArray(R.array.body_child_2)
        this.child3BodyList = getListFromArray(R.array.body_child_3)
        this.child4BodyList = getListFromArray(R.array.body_child_4)

        this.left1ListItems = getLeftListItems(child1List!!, child1BodyList!!)

        this.left2ListItems = getLeftListItems(child2List!!, child2BodyList!!)

        this.left3ListItems = getLeftListItems(child3List!!, child3BodyList!!)

        this.left4ListItems = getLeftListItems(child4List!!, child4BodyList!!)

        this.listDataChild = HashMap()
        // There must be at least four group titles, or get throws IndexOutOfBoundsException.
        this.listDataChild!!.put(groupTitleList!!.get(0), left1ListItems!!)
        this.listDataChild!!.put(groupTitleList!!.get(1), left2ListItems!!)
        this.listDataChild!!.put(groupTitleList!!.get(2), left3ListItems!!)
        this.listDataChild!!.put(groupTitleList!!.get(3), left4ListItems!!)
        // The cast fails if the fragment is hosted by another activity type, and the !! throws if
        // the fragment is not attached.
        this.adapter = TitleAdapter((getActivity() as MainActivity?)!!, groupTitleList!!, listDataChild!!)
    }

    /**
     * Copies the resource string array into a read-only list in the same order.
     */
    private fun getListFromArray(arrayId: Int): List<String> {
        val stringArray = resources.getStringArray(arrayId)
        return listOf(*stringArray)
    }

    /**
     * Pairs each child title with the body at the same index. Titles past the end of the body list
     * get an empty body, and extra bodies are dropped; for example, three titles and two bodies
     * give (t0,b0), (t1,b1) and (t2, empty).
     */
    private fun getLeftListItems(childList: List<String>, bodyChildList: List<String>): ArrayList<LeftListItem> {
        val leftListItems = ArrayList<LeftListItem>()
        for ((i, s) in childList.withIndex()) {
            val body = if (i < bodyChildList.size) bodyChildList[i] else ""
            leftListItems.add(LeftListItem(s, body))
        }
        return leftListItems
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself; the
        // binding is kept for onViewCreated.
        this.listviewLayoutBinding =
            DataBindingUtil.inflate(inflater, R.layout.listview_layout, container, false)
        return listviewLayoutBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // translationZ exists only from API 21; here it raises the toolbar 10 px above its
        // siblings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listviewLayoutBinding!!.toolbar.setTranslationZ(10f)
        }

        listviewLayoutBinding!!.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                getActivity()!!,
                R.color.toolbar_background_color
            )
        )
        listviewLayoutBinding!!.toolbar.setTitleTextColor(
            ContextCompat.getColor(
                getActivity()!!,
                R.color.white
            )
        )
        listviewLayoutBinding!!.toolbar.setTitle(R.string.soderzhanie)
        // This is called only to set the title font, and the returned view is ignored.
        getActionBarTextView(listviewLayoutBinding!!.toolbar)
        listviewLayoutBinding!!.listView.setAdapter(adapter)
    }

    /**
     * Reads Toolbar's private mTitleTextView field through reflection and sets the font from the
     * fonts/Roboto-Medium.ttf asset on it. If the field is missing or inaccessible, the exception
     * is swallowed and null is returned.
     */
    private fun getActionBarTextView(toolbar: Toolbar): TextView? {
        var actionBarTextView: TextView? = null
        try {
            val titleTextViewField: Field = toolbar.javaClass.getDeclaredField("mTitleTextView")
            titleTextViewField.isAccessible = true
            actionBarTextView = titleTextViewField.get(toolbar) as TextView
            actionBarTextView.setTypeface(Typeface.createFromAsset(getActivity()!!.assets, "fonts/Roboto-Medium.ttf"))
        } catch (e: NoSuchFieldException) {
        } catch (ex: IllegalAccessException) {
        }
        return actionBarTextView
    }

    companion object {

        private val TAG = ListFragment::class.java.name

        /**
         * Takes no arguments, because all list data comes from resources in onCreate.
         */
        fun newInstance(): ListFragment {
            return ListFragment()
        }
    }
}
