package com.zq.zqbao.feature.sleep

/** An entry of the sleep page's list ([SleepItemRow] draws it under its title). */
class SleepItem
