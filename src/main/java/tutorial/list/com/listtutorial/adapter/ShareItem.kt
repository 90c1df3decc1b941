/*
 * Describes one share target: label, image and background resource ids, package name, and a
 * ResolveInfo filled in later.
 */
package tutorial.list.com.listtutorial.adapter

import android.content.pm.ResolveInfo

class ShareItem(
        title: String,
        var image: Int,
        var background: Int,
        var packageName: String) {
    var resolveInfo: ResolveInfo? = null

    /**
     * Reads as an empty string whenever the stored value is null.
     */
    var title: String? = title
        get() = if (field == null) "" else field
}
