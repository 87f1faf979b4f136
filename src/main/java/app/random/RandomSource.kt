package app.random

import app.local.IndexedThreadLocal
import java.util.Random

class RandomSource : RandomSourceBase() {

    val randomHolder = IndexedThreadLocal(3)

    /**
     * Each thread reads its own slot 3 value, which must be a Random.
     */
    override fun getRandom() = randomHolder.get() as Random
}
