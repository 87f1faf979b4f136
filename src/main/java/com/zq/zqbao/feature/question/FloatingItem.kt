package com.zq.zqbao.feature.question

/** A floating piece's own pose: its rotation (degrees) and scale, which a flap's animation adds to. */
data class FloatingItem(val baseRotation: Float, val baseScale: Float)
