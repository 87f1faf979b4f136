@file:JvmName("ResultBoxing")

package com.zq.zqbao.feature

/**
 * Boxes a finished suspend call's value as a [Result], as compiled continuation frames do with
 * `Result.box-impl`, a name Java can't spell; the Java frames of the feature packages call this.
 */
fun box(value: Any?): Any = Result.success(value)
