package com.zq.zqbao.feature.fuli

/** The red-packet rain's view model under the name its page code uses. */
typealias RedbagRainViewModel = FuliRedbagRainViewModel
