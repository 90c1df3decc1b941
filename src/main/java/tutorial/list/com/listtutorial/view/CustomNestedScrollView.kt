/*
 * A NestedScrollView that keeps an activity and a CustomWebView passed through init. Both fields
 * start null, and only init sets them, so they hold the last pair given.
 */
package tutorial.list.com.listtutorial.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class CustomNestedScrollView(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {
    private var activity: Activity? = null
    private var webView: CustomWebView? = null

    /**
     * Keeps the activity and the WebView that this view scrolls.
     */
    fun init(activity: Activity, webView: CustomWebView) {
        this.activity = activity
        this.webView = webView
    }
}
