/*
 * A runnable start rather than a check. It asserts nothing and passes whenever drawing and writing
 * the file succeed. NATIVE graphics mode makes Robolectric draw real pixels, which the PNG needs.
 */
package tutorial.list.com.listtutorial

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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
        val activity = launch()
        val decorView = activity.window.decorView
        // Sized from the decor view after launch has laid it out. A width or height of 0 would
        // make createBitmap throw.
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        decorView.draw(Canvas(bitmap))
        // The target folder is resolved against the working directory and must already exist. PNG
        // is lossless, so the quality of 100 has no effect.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("toolbar: " + activity.text.toolbar.title)
        println("article: " + activity.text.titleText.text)
        println("picture: " + File("target/start.png").absolutePath)
    }
}
