package com.zq.zqbao.feature.question

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/** A reward's popup as an activity of its own: the coins and cash its intent carries (RewardOverlayLambda draws them); closing finishes it. */
class RewardOverlayActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val coin = intent.getDoubleExtra(EXTRA_COIN, 0.0)
        val cash = intent.getDoubleExtra(EXTRA_CASH, 0.0)
        val doubled = intent.getBooleanExtra(EXTRA_DOUBLED, false)
        setContent(content = composableLambdaInstance<@Composable () -> Unit>(586016425, true, RewardOverlayLambda(coin, cash, doubled, this, 1)))
    }

    companion object {
        const val EXTRA_COIN = "coin"
        const val EXTRA_CASH = "cash"
        const val EXTRA_DOUBLED = "doubled"
    }
}
