/*
 * Shared helpers for the Robolectric tests. launch starts MainActivity, runFrames advances time
 * and the drawer, and text reaches the text screen's binding. Tests call runFrames after each
 * action so that state settles before they assert.
 */
package tutorial.list.com.listtutorial

import android.os.Looper
import androidx.drawerlayout.widget.DrawerLayout
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tutorial.list.com.listtutorial.databinding.TextLayoutBinding
import tutorial.list.com.listtutorial.ui.MainActivity
import tutorial.list.com.listtutorial.ui.TextFragment

/** Starts the app as Android would and lets its first frames pass. */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { it.runFrames() }

/**
 * Robolectric runs view animations but draws no frames, and a drawer slides only as it is drawn:
 * this runs the main looper a second long, frame by frame, and moves the drawer as each frame would.
 */
fun MainActivity.runFrames() {
    val drawer = findViewById<DrawerLayout>(R.id.main_layout)
    repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        drawer.computeScroll()
    }
}

/**
 * The fragment is looked up anew at each read, so this follows a recreated fragment. The cast
 * throws if R.id.text_fragment holds no TextFragment.
 */
val MainActivity.text: TextLayoutBinding
    get() = (supportFragmentManager.findFragmentById(R.id.text_fragment) as TextFragment).textLayoutBinding
