package com.zq.zqbao.feature.fuli

/** The flip card reward dialog's state as the restart lambda l passes it (kind 16); the first commit shows none of its members. */
class FlipCardRewardState
