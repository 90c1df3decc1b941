/*
 * Builds the side menu that lists share targets and a rate button. onCreate asks the package
 * manager for every activity that accepts plain-text ACTION_SEND and wraps each one in a
 * ShareItem. It then builds the adapter, which must exist before onViewCreated attaches it to the
 * list. The view comes from data binding, and a footer holding the rate button is added before the
 * adapter is set. shareIntent sends a text straight to one chosen target, identified by the
 * ResolveInfo stored in its item.
 */
package tutorial.list.com.listtutorial.ui

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import tutorial.list.com.listtutorial.R
import tutorial.list.com.listtutorial.adapter.MenuAdapter
import tutorial.list.com.listtutorial.adapter.ShareItem
import tutorial.list.com.listtutorial.databinding.MenuLayoutBinding
import tutorial.list.com.listtutorial.textview.CustomButton

class MenuFragment : Fragment() {
    private var binding: MenuLayoutBinding? = null
    private var rateButton: CustomButton? = null
    private var shareItems: ArrayList<ShareItem>? = null
    private var menuAdapter: MenuAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment to take part in the options menu.
        setHasOptionsMenu(true)
        shareItems = ArrayList()
        // One row for each app that takes a text to send.
        val packageManager = activity!!.packageManager
        // With no matching apps, the loop adds nothing and the menu shows only the footer.
        for (resolveInfo in packageManager.queryIntentActivities(Intent(Intent.ACTION_SEND).setType("text/plain"), 0)) {
            val shareItem = ShareItem(resolveInfo.loadLabel(packageManager).toString(), R.drawable.ic_share_24,
                    R.color.white, resolveInfo.activityInfo.packageName)
            // The ResolveInfo is kept so shareIntent can address this exact activity later.
            shareItem.resolveInfo = resolveInfo
            shareItems!!.add(shareItem)
        }
        // The host must be a MainActivity; any other host fails the cast, and a null activity
        // throws at the !!.
        menuAdapter = MenuAdapter((activity as MainActivity?)!!, shareItems!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the fragment manager.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.menu_layout,
            container, false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflater = activity!!.layoutInflater
        val footerView: LinearLayout
        // The list is passed as parent only for layout parameters; the footer is attached by
        // addFooterView.
        footerView = inflater.inflate(
            R.layout.footer_menu_layout, binding!!.menuListview,
            false
        ) as LinearLayout
        // The footer is added before the adapter is set, which older ListView versions require.
        binding!!.menuListview.addFooterView(footerView)
        rateButton = footerView.findViewById<View>(R.id.rate_button) as CustomButton
        rateButton!!.setFont(context)
        binding!!.menuListview.adapter = menuAdapter
        rateButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Log.d(
                    TAG,
                    "getActivity().getPackageName() = " + activity!!.packageName
                )
                // The URI is the market string resource followed by this app's package name.
                val uri = Uri.parse(activity!!.getString(R.string.market) + activity!!.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                try {
                    activity!!.startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        R.string.nelza_zajti_v_market,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
    }

    // выбираем share button и посылаем туда текст для шаринга
    fun shareIntent(resolveInfo: ResolveInfo) {
        val activityInfo = resolveInfo.activityInfo
        // An explicit component sends the intent to this one activity rather than through a
        // chooser.
        val name = ComponentName(
            activityInfo.applicationInfo.packageName,
            activityInfo.name
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // The shared text is the play_market string followed by the package name.
        intent.putExtra(Intent.EXTRA_TEXT, activity!!.getString(R.string.play_market) + activity!!.packageName)
        intent.type = "text/plain"
        // Starts the target in a new task, resetting that task if needed.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.component = name
        startActivity(intent)
    }

    companion object {
        private val TAG = MenuFragment::class.java.name
        /**
         * Returns a plain instance without arguments; everything is built in the lifecycle
         * methods.
         */
        fun newInstance(): MenuFragment {
            return MenuFragment()
        }
    }
}
