package com.solnoza.reader.feature.novel

/** The novel screen's tabs (Home, Bookshelf) under the name the glue lambdas use. */
typealias NovelItemState = NovelTab
