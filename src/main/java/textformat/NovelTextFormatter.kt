package textformat

import com.solnoza.reader.feature.novel.cleanNovelDisplayText

/** Book titles as the novel screens print them. */
object NovelTextFormatter {
    /** The title in book-title marks: "《title》" (marks already there are kept once). */
    fun format(title: String): String = "《" + title.cleanNovelDisplayText().removePrefix("《").removeSuffix("》") + "》"

    /** The same, as the search rows call it. */
    fun formatTitle(title: String): String = format(title)
}

/** The title without the marks, for places that draw their own. */
fun String.toDisplayText(): String = cleanNovelDisplayText().removePrefix("《").removeSuffix("》")

/** Same as [toDisplayText], called as a function. */
fun displayText(title: String): String = title.toDisplayText()
