package app.ad

import android.util.Log

/** Debug logging of the ad layer (tag "AdManager"). */
object LogUtil {
    @JvmStatic fun d(msg: String) { Log.d("AdManager", msg) }
    @JvmStatic fun debug(msg: String) { Log.d("AdManager", msg) }
}

/** Ad log with a feature tag; the message is built only when logged. */
object AdLogger {
    enum class Feature { AD, COIN, REWARD }

    fun i(feature: Feature = Feature.AD, msg: () -> String) { Log.i("Ad-$feature", msg()) }
    fun d(feature: Feature = Feature.AD, msg: () -> String) { Log.d("Ad-$feature", msg()) }
    fun w(feature: Feature = Feature.AD, msg: () -> String) { Log.w("Ad-$feature", msg()) }
    fun e(feature: Feature = Feature.AD, msg: () -> String) { Log.e("Ad-$feature", msg()) }
}

/** SDK and placement log lines: t = SDK init trace, x = render, e = errors, v = tagged. */
object DebugLog {
    @JvmStatic fun t(msg: String) { Log.d("GroMoreSdk", msg) }
    @JvmStatic fun x(msg: String) { Log.d("AdRender", msg) }
    @JvmStatic fun e(msg: String) { Log.e("AdManager", msg) }
    @JvmStatic fun v(tag: String, msg: String) { Log.v(tag, msg) }
    /** [builder]'s text with [last] appended; [tag] names the text (R8's outline of a stripped log call). */
    @JvmStatic fun v(builder: StringBuilder, last: String, tag: String) { Log.v("AdManager", builder.append(last).toString()) }
    /** The three parts joined; [tag] names the text (R8's outline of a stripped log call). */
    @JvmStatic fun log(part1: String, part2: String, part3: String, tag: String) { Log.d("AdManager", part1 + part2 + part3) }
}
