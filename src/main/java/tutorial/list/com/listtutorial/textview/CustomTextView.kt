/*
 * A text view that can take the app's font. It also publishes the asset path that CustomButton
 * uses.
 */
package tutorial.list.com.listtutorial.textview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * Sets the app's font from the assets of the given context, or of the view's own when null.
     */
    fun setFont(context: Context?) {
        typeface = Typeface.createFromAsset((context ?: getContext()).assets, FONT)
    }

    companion object {
        /**
         * The path is relative to the app's assets folder. Typeface.createFromAsset throws if no
         * file is there.
         */
        const val FONT = "fonts/Roboto-Medium.ttf"
    }
}
