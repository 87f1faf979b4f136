package com.solnoza.reader.feature.novel

/** The novel screens' ViewModel: the xfxsjsb NovelViewModel (Hilt key feature.novel.i8) under the name the screens use. */
typealias NovelViewModel = com.solnoza.xfxsjsb.feature.novel.NovelViewModel
