/*
 * A plain WebView subclass that the text layout uses for its page.
 */
package tutorial.list.com.listtutorial.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CustomWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
