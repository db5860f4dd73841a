/*
 * Runs StartScreen through JUnitCore from a plain main method, so the app starts under Robolectric
 * with StartedApplication without a test task. The test launches MainActivity, idles for five
 * seconds, prints the visible views and their compose text, and saves the window as a PNG. The
 * exit code reports whether the run passed.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the app under Robolectric as Android would, from its manifest's
 * application and launcher activity, against the stand-in backend; then prints what the main screen
 * shows and saves a picture of it to target/start.png.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        // Makes Robolectric instrument the Android jars at run time instead of using
        // preinstrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val result = JUnitCore.runClasses(StartScreen::class.java)
        result.failures.forEach { println(it.trace) }
        // The exit code is 0 only when the run had no failures, whose traces were printed just
        // above.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * NATIVE graphics mode makes draw render real pixels, which the saved picture needs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {

    @Test
    fun show() {
        // setup runs create, start, postCreate, resume and visible, as a launch would.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the app load its user, config and vehicles from the stand-in and draw them.
        val end = System.currentTimeMillis() + 5_000
        // Idling alone runs only work already posted, so sleeping between idles lets background
        // replies arrive and post their results.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        println("View tree of ${activity.javaClass.name} (${activity.lifecycle.currentState}):")
        printView(root, "")
        // Sized from the laid-out decor view, since a zero width or height would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the window: ${file.absolutePath}")
    }

    private fun printView(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Ids without a resource entry name make the lookup throw, and runCatching turns that into
        // no id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""} ${view.width}x${view.height}")
        // Compose text lives in the semantics tree rather than in child views, so the root's
        // unmerged semantics are printed as well.
        if (view is ComposeView && view.childCount > 0) {
            (view.getChildAt(0) as? ViewRootForTest)?.let { printSemantics(it.semanticsOwner.unmergedRootSemanticsNode, "$indent  ") }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printView(view.getChildAt(i), "$indent  ")
    }

    private fun printSemantics(node: SemanticsNode, indent: String) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        if (text != null) println("$indent\"$text\"")
        // Nodes without text add no indent, so text lines nest only under other text.
        node.children.forEach { printSemantics(it, if (text != null) "$indent  " else indent) }
    }
}
