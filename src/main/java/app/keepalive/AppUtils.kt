/*
 * Standalone top-level helpers: leveled logging, a shared scheduled thread pool, an MD5 parameter
 * signature, time-unit conversion, an int-to-ScaleType map, okio file helpers, and the mapping of
 * a FuliTaskItem to a CommentTask. The helpers do not call each other, except that the three log
 * functions share formatLog. They also share the mutable globals logLevel, scheduler and poolSize.
 * Set logLevel before logging and poolSize before the first getScheduler call, or the values will
 * not take effect.
 */
package app.keepalive

import app.settings.AppPreferences
import kotlin.time.DurationUnit as TimeScale
import kotlin.time.toTimeUnit

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.widget.ImageView

import com.meizu.cloud.pushinternal.DebugLogger
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.feature.fuli.CommentTask
import com.zq.zqbao.feature.fuli.ReviewStatus
import com.zq.zqbao.receiver.ServiceRestartReceiver
import com.zq.zqbao.service.WebSocketService

import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import okio.FileSystem
import okio.Path

/**
 * 将按无符号解释的 Long 转换为 Double
 */
fun unsignedToDouble(value: Long): Double {
    // Shifting right by 11 leaves a non-negative value of at most 53 bits, which a Double holds
    // exactly. Multiplying by 2048 restores its magnitude, and the low 11 bits are then added
    // back. For example, -1 (2^64-1) becomes (2^53-1)*2048 + 2047, about 1.8447E19.
    return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
}

// The push tracker's HTTP executor and app-version reader (over its private request, response and
// context types) and Material's end-icon helpers (Material is not a dependency), library bodies R8
// merged in that nothing builds, are dropped; the time conversions are kotlin.time's, over DurationUnit.

fun formatLog(fmt: String, vararg args: Any?): String {
    // String.format throws when fmt does not match the arguments, and every log call below builds
    // its message through here.
    return "${Thread.currentThread().name}|${String.format(fmt, *args)}"
}

fun logDebug(cid: String, fmt: String, vararg args: Any?) {
    // Thresholds: error prints at level 1 or above, debug at 2 or above, info at 3 or above. The
    // default level of 0 prints nothing.
    if (logLevel >= 2) {
        DebugLogger.d("PushTracker->$cid", formatLog(fmt, *args))
    }
}

fun logInfo(cid: String, fmt: String, vararg args: Any?) {
    if (logLevel >= 3) {
        DebugLogger.i("PushTracker->$cid", formatLog(fmt, *args))
    }
}

fun logError(cid: String, fmt: String, vararg args: Any?) {
    if (logLevel >= 1) {
        DebugLogger.e("PushTracker->$cid", formatLog(fmt, *args))
    }
}

var logLevel = 0

/**
 * 日志消息只被构建，不会输出。
 */
private fun log(message: String) {
}

fun getScheduler(): ExecutorService? {
    // The null check runs under a lock on a shared class object, so concurrent first callers
    // create only one pool. poolSize is read only at that creation; later changes have no effect.
    synchronized(ExecutorService::class.java) {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(poolSize)
        }
    }
    return scheduler
}
var scheduler: ScheduledExecutorService? = null
var poolSize = 2

/**
 * 计算MD5签名
 */
fun signParams(params: LinkedHashMap<String, String?>, key: String): String? {
    // TreeMap orders the keys by case-sensitive String order. Pairs are joined with no separator,
    // and a null value is appended as "null". For example, {b=2, a=1} with key "k" signs
    // "a=1b=2k".
    val sorted = TreeMap(params).entries
    val signStr = StringBuilder()
    val entrysI = sorted.iterator()
    while (entrysI.hasNext()) {
        val entry = entrysI.next()
        signStr.append(entry.key).append("=").append(entry.value)
    }
    val signStr2 = "$signStr$key"
    try {
        // Kotlin's toByteArray encodes as UTF-8. The 16-byte digest becomes 32 lowercase hex
        // characters.
        val bytes = MessageDigest.getInstance("MD5").digest(signStr2.toByteArray())
        val md5Hash = StringBuilder()
        for (b in bytes) {
            val intHash = (b.toInt()) and 255
            // A byte below 16 gets a leading zero: 0x0a gives "0a" rather than "a".
            if (intHash < 16) {
                md5Hash.append(0)
            }
            md5Hash.append(Integer.toHexString(intHash))
        }
        return md5Hash.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        // null comes back only when MD5 is unavailable.
        return null
    }
}

fun convertTime(value: Double, sourceUnit: TimeScale, targetUnit: TimeScale): Double {
    val targetTimeUnit = targetUnit.toTimeUnit()
    val sourceTimeUnit = sourceUnit.toTimeUnit()
    // TimeUnit.convert truncates, so the ratio is 0 when the target unit is coarser. In that case
    // the value is divided instead: 1500 ms to seconds gives 1500 / 1000 = 1.5, while seconds to
    // ms multiplies by 1000.
    val ratio = targetTimeUnit.convert(1L, sourceTimeUnit)
    if (ratio > 0L) {
        return value * ratio
    }
    return value / sourceTimeUnit.convert(1L, targetTimeUnit)
}

fun convertTime(value: Long, sourceUnit: TimeScale, targetUnit: TimeScale): Long {
    // This truncates toward zero and saturates at Long.MAX_VALUE or Long.MIN_VALUE on overflow.
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

fun convertTimeValue(value: Long, sourceUnit: TimeScale, targetUnit: TimeScale): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

fun toScaleType(value: Int): ImageView.ScaleType {
    // Value 4 and any unlisted value fall through to CENTER.
    return when (value) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }
}

/**
 * 文件不存在时创建空文件
 */
fun createFileIfMissing(fileSystem: FileSystem, path: Path) {
    if (!fileSystem.exists(path)) {
        // Opening a sink creates the empty file. A RuntimeException from close propagates, and
        // other exceptions are ignored.
        val sink: Closeable = fileSystem.sink(path)
        try {
            sink.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
        }
    }
}

/**
 * 递归删除目录下的所有内容，出错时抛出第一个异常
 */
fun deleteContents(fileSystem: FileSystem, directory: Path) {
    // A missing directory is not an error; the call just returns. The directory itself is never
    // deleted, only its contents.
    val children = try {
        fileSystem.list(directory)
    } catch (e: FileNotFoundException) {
        return
    }
    var exception: IOException? = null
    for (child in children) {
        try {
            if (fileSystem.metadata(child).isDirectory) {
                // Subdirectories are emptied first so that deleting them can succeed.
                deleteContents(fileSystem, child)
            }
            fileSystem.delete(child)
        } catch (e: IOException) {
            // The loop keeps deleting after a failure, and only the first IOException is rethrown.
            if (exception == null) {
                exception = e
            }
        }
    }
    if (exception != null) {
        throw exception
    }
}



fun from(task: FuliTaskItem): CommentTask {
    val raw = task.commentStatus.trim().lowercase()
    val shotUrl = task.commentScreenshotUrl
        ?.takeIf { it.isNotBlank() }
        ?: task.jumpValue
            .takeIf { it.startsWith("http", true) || it.startsWith("content://", true) }
    // The checks run in order: explicit status codes win, then the button text, then whether a
    // screenshot exists. For example, an empty status with button text "重新提交" gives ReviewFailed,
    // and an empty status with a screenshot URL gives ReadyToSubmit.
    val status = when {
        raw in listOf("pending_upload", "need_upload", "wait_upload", "not_uploaded", "init", "0") ->
            ReviewStatus.PendingUpload
        raw in listOf("uploaded", "ready_submit", "ready", "1") ->
            ReviewStatus.ReadyToSubmit
        raw in listOf("under_review", "reviewing", "pending_review", "2") ->
            ReviewStatus.UnderReview
        raw in listOf("review_success", "success", "approved", "pass", "3") ->
            ReviewStatus.ReviewSuccess
        raw in listOf("review_failed", "failed", "rejected", "reject", "4") ->
            ReviewStatus.ReviewFailed
        task.buttonText.contains("审核中") ->
            ReviewStatus.UnderReview
        task.buttonText.contains("审核成功") || task.buttonText.contains("已发放") ->
            ReviewStatus.ReviewSuccess
        task.buttonText.contains("重新提交") ->
            ReviewStatus.ReviewFailed
        shotUrl != null ->
            ReviewStatus.ReadyToSubmit
        else ->
            ReviewStatus.PendingUpload
    }
    // Only the key, status, URL, reason and market fields come from the task. A blank key becomes
    // "comment", a blank market name gets a default, and all other arguments are fixed constants.
    return CommentTask(
        task.taskKey.ifBlank { "comment" },
        status,
        shotUrl,
        task.commentRejectReason,
        task.commentMarketCode,
        task.commentMarketName.ifBlank { "应用商店" },
        task.commentStoreUrl,
        100000,
        20,
        1,
        0,
        "",
        "活动规则",
        emptyList(),
        5,
        listOf("jpg", "jpeg", "png"),
        false
    )
}



fun isCommentTask(task: FuliTaskItem): Boolean {
    // Matches "comment" in the key or icon key ignoring case, or either keyword in the title.
    return task.taskKey.contains("comment", true) ||
            task.iconKey.contains("comment", true) ||
            task.title.contains("评论") ||
            task.title.contains("好评")
}
