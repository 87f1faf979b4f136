package image

/**
 * A click callback without captures, by [kind] (R8 merged the kinds into one class): kind 12, the earn tab's
 * onDismiss as the first commit's MainScreenContent passes it to FuliScreen, does nothing (the embedded page
 * has nothing to dismiss, as FuliScreen's default); the tree builds no other kind.
 */
class ImageClickLambda(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
