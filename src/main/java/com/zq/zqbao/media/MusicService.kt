/*
 * Foreground service that owns one BgMusicManager and forwards start, pause, resume and stop
 * intents to it. onCreate builds the manager and shows a low-priority, silent, ongoing
 * notification before any command is handled.
 */
package com.zq.zqbao.media

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.music.BgMusicManager
import com.zq.zqbao.R

/**
 * Foreground service that keeps the background music playing; intents carry ACTION_START,
 * ACTION_STOP, ACTION_PAUSE or ACTION_RESUME.
 */
class MusicService : Service() {
    private lateinit var music: BgMusicManager

    override fun onCreate() {
        super.onCreate()
        // Built here because the service's Context is ready only now. onStartCommand and onDestroy
        // rely on this lateinit field being set.
        music = BgMusicManager(this)
        // Notification channels exist only from Android O, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL, "背景音乐", NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setContentTitle("背景音乐播放中")
            .setSmallIcon(R.drawable.ic_chat)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setSilent(true)
            .build()
        // Makes the service foreground before any command runs.
        startForeground(NOTIFICATION_ID, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one with no action or an unknown action, is ignored.
        when (intent?.action) {
            ACTION_START -> music.start()
            ACTION_PAUSE -> music.pause()
            ACTION_RESUME -> music.resume()
            // release runs here and again in onDestroy once stopSelf ends the service.
            ACTION_STOP -> { music.release(); stopSelf() }
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated until a new
        // intent arrives.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        music.release()
        super.onDestroy()
    }

    /**
     * The service can't be bound, so intents are its only control.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val ACTION_START = "com.zq.zqbao.media.ACTION_START"
        const val ACTION_STOP = "com.zq.zqbao.media.ACTION_STOP"
        const val ACTION_PAUSE = "com.zq.zqbao.media.ACTION_PAUSE"
        const val ACTION_RESUME = "com.zq.zqbao.media.ACTION_RESUME"
        private const val CHANNEL = "music_channel"
        private const val NOTIFICATION_ID = 10087
    }
}
