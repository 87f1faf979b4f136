package com.zq.zqbao.feature.fuli

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * This is a Hilt entry point on the singleton component, and it declares no accessors.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface FuliEntryPoint
