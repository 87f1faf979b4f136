/*
 * Supplies the app-wide singleton graph with a push token reporter built from the API service and
 * the app preferences.
 */
package com.zq.zqbao.push.di

import app.settings.AppPreferences
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.push.token.PushTokenReporter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PushModule {
    /**
     * Singleton scope means every injection site shares one reporter instance.
     */
    @Provides
    @Singleton
    fun providePushTokenReporter(apiService: ApiService, appPreferences: AppPreferences): PushTokenReporter =
        PushTokenReporter(apiService, appPreferences)
}
