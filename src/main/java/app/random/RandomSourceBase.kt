package app.random

import java.util.Random

/**
 * A kotlin Random backed by the java.util.Random that [getRandom] gives (kotlin's platform random,
 * whose base is internal to the standard library).
 */
abstract class RandomSourceBase : kotlin.random.Random() {
    abstract fun getRandom(): Random

    override fun nextBits(bitCount: Int): Int =
        (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = getRandom().nextInt()
}
