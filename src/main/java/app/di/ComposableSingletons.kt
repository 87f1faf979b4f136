package app.di

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** Composable contents built once and shared, under the names the restart lambdas read them by. */
object ComposableSingletons {
    /** The teen usage lock's exit button label. */
    @JvmField
    val lambda42: ComposableLambda = composableLambdaInstance(1856358873, false, TeenLockExitLabel())
}
