package app.di

/** A bound reference to a view model's action, run on a tap (the sleep page's buttons take one). */
open class ActionReference(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
