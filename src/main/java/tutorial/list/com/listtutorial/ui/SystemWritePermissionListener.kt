/*
 * A click listener that sends the user to the system's write-settings page for this app.
 */
package tutorial.list.com.listtutorial.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/**
 * Opens the system screen where the user lets this app change system settings.
 */
class SystemWritePermissionListener(private val activity: Activity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The package: URI makes the screen open on this app's own switch.
        activity.startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName)))
    }
}
