package actions

/**
 * A click callback over another callback, by [kind] (R8 merged the kinds into one class): kind 18, the
 * mine tab's reserve entry as MainScreenOverlay builds it, runs [action]; the tree builds no other kind.
 */
class ActionCallbackLambda(val kind: Int, private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
