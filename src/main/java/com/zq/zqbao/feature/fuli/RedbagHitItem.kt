package com.zq.zqbao.feature.fuli

/** A red packet caught in the rain: its [id], its coins, and where it was hit (pixels), for [RedbagHitEffectLayer]. */
data class RedbagHitItem(val id: Long, val amount: Float, val tx: Float, val ty: Float)

/** The hit's cloud: each puff's centre offset and radius as multiples of the cloud's radius. */
internal val world1CloudPuffs: List<Triple<Float, Float, Float>> = listOf(
    Triple(0f, 0f, 1f),
    Triple(-0.9f, 0.2f, 0.7f),
    Triple(0.9f, 0.2f, 0.7f),
    Triple(-0.45f, -0.55f, 0.65f),
    Triple(0.45f, -0.55f, 0.65f),
)
