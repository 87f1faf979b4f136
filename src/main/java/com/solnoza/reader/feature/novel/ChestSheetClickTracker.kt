/*
 * Turns a chest-sheet button click into one tracking event and passes it to onTrack with a fixed
 * category and event name. Both branches swap ASCII commas in the button text for full-width ones
 * and cap it at 80 characters, so the comma-separated content fields stay separate.
 */
package com.solnoza.reader.feature.novel

/**
 * 宝箱弹层按钮点击埋点。[variant] 为 0 时来源加 "home_" 前缀，其余加 "bookshelf_" 前缀。
 */
class ChestSheetClickTracker(
    private val onTrack: (String, String, String, String) -> Unit,
    private val variant: Int,
) : (String, String, String) -> Unit {
    override fun invoke(state: String, buttonText: String, source: String) {
        when (variant) {
            0 -> {
                val text = buttonText.replace(",", "，").take(80)
                val s = "home_" + source.normalizeChestTaskName()
                val content = "state=" + state.toStatusLabel() + ",buttonText=" + text
                onTrack("chest", "chest_sheet_button_click", s, content)
            }
            else -> {
                val text = buttonText.replace(",", "，").take(80)
                val s = "bookshelf_" + source.normalizeChestTaskName()
                // Only this branch trims the content; because the string starts with "state=", the
                // trim can only remove trailing whitespace from the button text.
                val content = ("state=" + state.toStatusLabel() + ",buttonText=" + text).trim()
                onTrack("chest", "chest_sheet_button_click", s, content)
            }
        }
    }
}
