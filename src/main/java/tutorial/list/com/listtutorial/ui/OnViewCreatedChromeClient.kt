/*
 * A WebView callback that forwards page-load progress to the text screen's binding, which it reads
 * from the fragment on every call.
 */
package tutorial.list.com.listtutorial.ui

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Shows the page's loading progress, 0 to 100, in the text screen's progress bar.
 */
class OnViewCreatedChromeClient(private val textFragment: TextFragment) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        textFragment.textLayoutBinding.webProgressBar.progress = newProgress
    }
}
