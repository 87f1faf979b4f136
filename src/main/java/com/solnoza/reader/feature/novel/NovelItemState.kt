package com.solnoza.reader.feature.novel

/**
 * The novel app's bottom tabs (Home, Bookshelf, Mine), whose ordinals the tab switch maps to the main
 * tabs 0, 1 and 3 and the visibility effect to its three pages.
 */
enum class NovelItemState(val label: String) {
    Home("首页"), Bookshelf("书架"), Mine("我的");

    /** The tab in event parameters and tap handlers (its label). */
    val key: String get() = label
    val itemName: String get() = label
}
