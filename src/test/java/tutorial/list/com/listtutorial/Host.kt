package tutorial.list.com.listtutorial

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tutorial.list.com.listtutorial.databinding.TextLayoutBinding
import tutorial.list.com.listtutorial.ui.MainActivity
import tutorial.list.com.listtutorial.ui.TextFragment

/** Starts the app as Android would and lets its first frames pass. */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { it.runFrames() }

/**
 * Robolectric draws no frames by itself: this runs the main looper and draws the window a second
 * long, frame by frame, so that drawer slides and view animations run as on a screen.
 */
fun MainActivity.runFrames() {
    val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
    repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        window.decorView.draw(Canvas(bitmap))
    }
}

val MainActivity.text: TextLayoutBinding
    get() = (supportFragmentManager.findFragmentById(R.id.text_fragment) as TextFragment).textLayoutBinding
