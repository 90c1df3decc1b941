/*
 * Dialog that shows one drawable under a toolbar carrying the caller's title and a close icon that
 * dismisses it. The layout is inflated in onCreate, and its views are looked up only after the
 * window is attached, where the base class also colors the status bar.
 */
package tutorial.list.com.listtutorial.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import tutorial.list.com.listtutorial.R

class ImageDialog(context:Context, drawable:Drawable, title:String) : AbstractDialog(context) {
    private val drawable : Drawable = drawable
    private val title : String = title
    private var imageView : ImageView? = null
    private var toolbar : Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window : Window = window!!
        window.setBackgroundDrawableResource(R.color.dialog_background)
        setContentView(R.layout.image_dialog_layout)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // These casts throw if the layout lacks these ids or the views are of other types.
        imageView  = findViewById<View>(R.id.big_image) as ImageView
        toolbar  = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar!!.setNavigationIcon(R.drawable.ic_close_white_24)
        // A tap on the navigation icon leads to dismiss().
        toolbar!!.setNavigationOnClickListener(View.OnClickListener() {onClickedCancel()})
        imageView!!.setImageDrawable(drawable)
        toolbar!!.setTitle(title)
        toolbar!!.setTitleTextColor(Color.WHITE)
    }

    protected fun onClickedCancel() {
        dismiss()
    }

}
