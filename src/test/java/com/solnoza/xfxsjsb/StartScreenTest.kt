package com.solnoza.xfxsjsb

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.NovelCatalogue
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the program from MainActivity through the splash to the main tabs; it prints the
 * texts on screen and draws the screen to target/start.png (native graphics draw Compose).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenTest : AppTest() {
    private val catalogue = NovelCatalogue(server).install()

    @Test
    fun theStartShowsTheMainScreen() {
        launch().use { scenario ->
            awaitText(catalogue.books.values.first().title)
            compose.waitForIdle()
            val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
            println("On screen: " + texts.joinToString(" | "))
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val png = File("target/start.png")
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: " + png.absolutePath)
                // Something was drawn: not every pixel has the first one's colour.
                val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
                assertTrue(pixels.any { it != pixels[0] })
            }
        }
    }
}
