/*
 * Supplies a data binding adapter that tints a floating action button from a layout attribute.
 */
package tutorial.list.com.listtutorial.binding

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton

object Bindings {
    @BindingAdapter("app:backgroundTint")
    @JvmStatic
    fun backgroundTint(floatingActionButton:FloatingActionButton, color:Int) {
        // The bound value is treated as a color resource id and resolved against the button's
        // context, not as a packed color.
        floatingActionButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(floatingActionButton.context, color))
    }
}
