/*
 * Gives each thread its own java.util.Random, created on first use.
 */
package app.random

import java.util.Random

class RandomSource : RandomSourceBase() {

    val randomHolder: ThreadLocal<Random> = ThreadLocal.withInitial { Random() }

    override fun getRandom() = randomHolder.get() as Random
}
