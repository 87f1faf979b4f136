package com.zq.zqbao.feature.caipu

import androidx.compose.runtime.Composable
import app.di.TitledPage

/** A recipe page's title bar (ComposeFunction2's other kind): [TitledPage] with the same values. */
object CaipuPage {
    @JvmStatic
    @Composable
    fun Content(title: String, onBack: () -> Unit, onMore: () -> Unit) = TitledPage.Content(title, onBack, onMore)
}
