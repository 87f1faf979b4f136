package com.zq.zqbao.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.settings.AppPreferences
import com.google.gson.JsonParser
import com.zq.zqbao.R
import com.zq.zqbao.push.channel.HonorPushChannel
import com.zq.zqbao.push.channel.HuaweiPushChannel
import com.zq.zqbao.push.channel.IPushChannel
import com.zq.zqbao.push.channel.MeizuPushChannel
import com.zq.zqbao.push.channel.OppoPushChannel
import com.zq.zqbao.push.channel.VivoPushChannel
import com.zq.zqbao.push.channel.XiaomiPushChannel
import com.zq.zqbao.push.token.PushTokenManager
import com.zq.zqbao.push.token.PushTokenReporter

/**
 * Push entry: registers the device maker's channel, keeps the token it hands back (stored by
 * PushTokenManager, reported once per new token by PushTokenReporter), shows pass-through
 * messages as notifications and opens the app on a notification click with the message's data
 * as extras. Channel keys come from the server's push config ({"xiaomi": {"appId": ...}, ...}).
 */
object PushManager {
    private const val NOTIFICATION_CHANNEL_ID = "push_message"

    private var appContext: Context? = null
    private var reporter: PushTokenReporter? = null

    /** The channel registered on this device, null when its maker has none. */
    private var currentChannel: IPushChannel? = null

    fun init(context: Context, reporter: PushTokenReporter) {
        val app = context.applicationContext
        appContext = app
        this.reporter = reporter
        val channel = channelFor(Build.MANUFACTURER)?.takeIf { it.isSupported(app) } ?: return
        currentChannel = channel
        channel.register(app)
    }

    private fun channelFor(manufacturer: String?): IPushChannel? = when (manufacturer?.lowercase()) {
        "xiaomi", "redmi" -> XiaomiPushChannel()
        "huawei" -> HuaweiPushChannel()
        "honor" -> HonorPushChannel()
        "oppo", "realme", "oneplus" -> OppoPushChannel()
        "vivo" -> VivoPushChannel()
        "meizu" -> MeizuPushChannel()
        else -> null
    }

    fun getConfig(channel: PushChannel, key: String): String? {
        val context = appContext ?: return null
        return runCatching {
            JsonParser.parseString(AppPreferences(context).getPushConfigJson()).asJsonObject
                .getAsJsonObject(channel.channelName)?.get(key)?.asString
        }.getOrNull()
    }

    /** Stores the token; a new token, or one not yet reported, is reported to the server. */
    fun onTokenReceived(channel: PushChannel, token: String) {
        val context = appContext ?: return
        val tokens = PushTokenManager(context)
        val changed = tokens.saveToken(channel, token)
        if (!changed && tokens.isTokenReported()) return
        val reporter = reporter ?: return
        reporter.reportToken(channel, token)
        tokens.markTokenReported()
    }

    /** A pass-through message is shown as a notification that opens the app like a click. */
    fun onMessageReceived(context: Context, message: PushMessage) {
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(NOTIFICATION_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName("消息通知")
                .build()
        )
        val id = (message.messageId ?: message.body).hashCode()
        val contentIntent = PendingIntent.getActivity(
            context, id, openIntent(context, message),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_chat)
            .setContentTitle(message.title)
            .setContentText(message.body)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        if (manager.areNotificationsEnabled()) {
            manager.notify(id, notification)
        }
    }

    /** Marks the message read and brings the app up with the message's data as extras. */
    fun onNotificationClicked(context: Context, message: PushMessage) {
        message.messageId?.takeIf { it.isNotEmpty() }?.let { reporter?.reportMessageRead(it) }
        context.startActivity(openIntent(context, message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun openIntent(context: Context, message: PushMessage): Intent =
        Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("push_channel", message.channel.channelName)
            .apply { message.data?.forEach { (key, value) -> putExtra(key, value) } }
}
