package tutorial.list.com.listtutorial

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tutorial.list.com.listtutorial.ui.MainActivity
import tutorial.list.com.listtutorial.ui.TextFragment

/**
 * The app's start on its host, Robolectric: launches MainActivity as Android would, draws its window
 * to target/start.png (a tablet-wide screen, so that the text screen shows beside the open contents)
 * and prints what the text screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h600dp")
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val decorView = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        decorView.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val text = activity.supportFragmentManager.findFragmentById(R.id.text_fragment) as TextFragment
        println("toolbar: " + text.textLayoutBinding.toolbar.title)
        println("article: " + text.textLayoutBinding.titleText.text)
        println("picture: " + File("target/start.png").absolutePath)
    }
}
