// ComposeUiNode (the node type of Layout) is library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.di

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Constraints
import com.byazt.kly.RecyclerView
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Intrinsics

/**
 * Joins the two parts and hands the result to checkNotNullParameter, using tag as the parameter
 * name. A concatenated String is never null, so the check passes and the call returns Unit.
 */
@JvmName("logPrefixed")
fun logPrefixed(prefixMessage: String, suffixMessage: String, tag: String) =
    Intrinsics.checkNotNullParameter(prefixMessage + suffixMessage, tag)

/**
 * This runs the same check as logPrefixed on part1, part2, separator and part3, joined in that
 * order: "a", "b", "-", "c" gives "ab-c".
 */
@JvmName("logJoined")
fun logJoined(part1: String, part2: String, separator: String, part3: String, tag: String) =
    Intrinsics.checkNotNullParameter("$part1$part2$separator$part3", tag)

/**
 * Stores groupKey in the current remembered slot, then runs block on the current node, with key
 * passed as its argument.
 */
@JvmName("rememberAndApply")
fun <T> rememberAndApply(block: T.(Int) -> Unit, groupKey: Int, composer: Composer, key: Int) {
    composer.updateRememberedValue(groupKey)
    composer.apply(key, block)
}

/**
 * Closes the open replace group before the node that encloses it, which matches the nesting of the
 * start calls. It then reports whether a composition trace is running.
 */
@JvmName("endNodeCheckTrace")
fun endNodeCheckTrace(composer: Composer): Boolean {
    composer.endReplaceGroup()
    composer.endNode()
    return isTraceInProgress()
}

/**
 * Shifts value by offsetInBounds, scales it by positionX and adds positionY: (10 - 4) * 2 + 1 =
 * 13.
 */
@JvmName("scaleOffset")
fun scaleOffset(value: Float, offsetInBounds: Float, positionX: Float, positionY: Float) =
    (value - offsetInBounds) * positionX + positionY

/**
 * Measures list under this_ and appends the Placeable to measured as a side effect. It returns new
 * + maxCrossAxisSize, so 10 and 5 give 15.
 */
@JvmName("measureAndAdd")
fun measureAndAdd(list: Measurable, this_: Constraints, measured: ArrayList<Placeable>, new: Int, maxCrossAxisSize: Int) =
    new + maxCrossAxisSize.also { measured.add(list.measure(this_)) }

/**
 * Counts from the end: 1 picks the last element and size picks the first. A value of 0 or above
 * size is out of bounds and throws.
 */
@JvmName("getFromEnd")
fun getFromEnd(textLayoutResult: Int, textColors: List<*>) =
    textColors[textColors.size - textLayoutResult]

/**
 * Ends the current replace group, opens a sibling group keyed by startReplaceGroup and reads its
 * remembered slot. That slot is Composer.Empty if nothing was stored, and the new group still
 * needs a matching endReplaceGroup.
 */
@JvmName("rememberValueAt")
fun rememberValueAt(composer: Composer, startReplaceGroup: Int): Any? {
    composer.endReplaceGroup()
    composer.startReplaceGroup(startReplaceGroup)
    return composer.rememberedValue()
}

/**
 * Mutates sb, so the char stays appended after the call; text only names the value in the not-null
 * check.
 */
@JvmName("appendCharAndGet")
fun appendCharAndGet(text2: Char, text: String, sb: StringBuilder): String {
    sb.append(text2)
    val result = sb.toString()
    Intrinsics.checkNotNullExpressionValue(result, text)
    return result
}

/**
 * Copies sb into a new builder and leaves the input untouched: "item" and 3 give "item3".
 */
@JvmName("appendIntTo")
fun appendIntTo(index: Int, sb: String) =
    StringBuilder(sb).append(index).toString()

/**
 * Writes into this_ itself and returns its whole content, not just the appended part: a builder
 * holding "x", plus 7 and "y", gives "x7y".
 */
@JvmName("appendIntThenString")
fun appendIntThenString(newIndex: Int, this_: StringBuilder, this_Block: String) =
    this_.append(newIndex).let { this_.append(this_Block).let { this_.toString() } }

@JvmName("appendLongThenString")
fun appendLongThenString(text: Long, sb: String, sb2: StringBuilder) =
    sb2.append(text).let { sb2.append(sb).let { sb2.toString() } }

/**
 * Appends the value of sb.bm() to block and returns block's full text; block keeps the addition.
 */
@JvmName("appendViewId")
fun appendViewId(sb: RecyclerView, block: StringBuilder) =
    block.append(sb.bm()).let { block.toString() }

@JvmName("appendUri")
fun appendUri(start: String, end: Uri) =
    StringBuilder(start).append(end).toString()

@JvmName("concat3")
fun concat3(msg: String, action: String, tag: String) =
    StringBuilder(msg).append(action).append(tag).toString()

/**
 * The Float is appended in its toString form, so 1.5f and 'x' add "1.5x" to the builder.
 */
@JvmName("appendFloatChar")
fun appendFloatChar(builderAction: StringBuilder, start: Float, item: Char) =
    builderAction.append(start).let { builderAction.append(item).let { builderAction.toString() } }

@JvmName("appendIntChar")
fun appendIntChar(action: StringBuilder, newCapacity: Int, sb: Char) =
    action.append(newCapacity).let { action.append(sb).let { action.toString() } }

@JvmName("appendLongChar")
fun appendLongChar(url: StringBuilder, mimeType: Long, fileName: Char) =
    url.append(mimeType).let { url.append(fileName).let { url.toString() } }

@JvmName("appendTwoStrings")
fun appendTwoStrings(mimeType: StringBuilder, item: String, action: String) =
    mimeType.append(item).let { mimeType.append(action).let { mimeType.toString() } }

@JvmName("appendBoolString")
fun appendBoolString(message: StringBuilder, text: Boolean, source: String) =
    message.append(text).let { message.append(source).let { message.toString() } }

/**
 * Returns the builder rather than a String so callers can keep appending. The order is message,
 * url, exception, mimeType, fromAck: "k=", 1, "/", 2, ";" gives "k=1/2;".
 */
@JvmName("newBuilderWithInts")
fun newBuilderWithInts(url: Int, mimeType: Int, message: String, exception: String, fromAck: String) =
    StringBuilder(message).append(url).append(exception).append(mimeType).append(fromAck)

@JvmName("newBuilderWithInt")
fun newBuilderWithInt(url: Int, start: String, mimeType: String) =
    StringBuilder(start).append(url).append(mimeType)

/**
 * Checks end and options for null under the names source and msg, and throws if either is null. It
 * then starts a fresh builder holding only action; end and options are not appended.
 */
@JvmName("newBuilderChecked")
fun newBuilderChecked(end: CharSequence, source: String, options: CharSequence, msg: String, action: CharSequence): StringBuilder {
    Intrinsics.checkNotNullParameter(end, source)
    Intrinsics.checkNotNullParameter(options, msg)
    return StringBuilder().append(action)
}

/**
 * Follows the pattern of newBuilderChecked, but the second checked value is a one-argument
 * function.
 */
@JvmName("newBuilderWithCallback")
fun newBuilderWithCallback(options: CharSequence, exception: String, source: Function1<*, *>, url: String, end: CharSequence): StringBuilder {
    Intrinsics.checkNotNullParameter(options, exception)
    Intrinsics.checkNotNullParameter(source, url)
    return StringBuilder().append(end)
}

/**
 * Follows the same pattern again, with a two-argument function as the second checked value.
 */
@JvmName("newBuilderWithFunction")
fun newBuilderWithFunction(options: CharSequence, action: String, exception: Function2<*, *, *>, message: String, source: CharSequence): StringBuilder {
    Intrinsics.checkNotNullParameter(options, action)
    Intrinsics.checkNotNullParameter(exception, message)
    return StringBuilder().append(source)
}

@JvmName("newBuilderConcat")
fun newBuilderConcat(msg: String, item: String, message: String) =
    StringBuilder(msg).append(item).append(message)

/**
 * Appends newName and item to sb, copies sb's full text into msg, then returns a new builder
 * seeded with url. Both sb and msg keep their additions.
 */
@JvmName("appendAndCopy")
fun appendAndCopy(sb: StringBuilder, newName: String, item: String, msg: StringBuffer, url: String) =
    sb.append(newName).let { sb.append(item) }.let { msg.append(sb.toString()) }.let { StringBuilder(url) }

/**
 * Sets content as the modifier of the node under construction through SetModifier on composer. It
 * then opens a replace group with groupKey on the second Composer argument.
 */
@JvmName("setModifierAndStart")
fun setModifierAndStart(companion: ComposeUiNode.Companion, composer: Composer, content: Modifier, startReplaceGroup: Composer, groupKey: Int) =
    Updater<ComposeUiNode>(composer).set(content, companion.SetModifier).also { startReplaceGroup.startReplaceGroup(groupKey) }

/**
 * Calls initCancellability on the continuation, which is an internal coroutines API and hence the
 * opt-in. It then returns a new flag set to value.
 */
@OptIn(InternalCoroutinesApi::class)
@JvmName("newAtomicBoolean")
fun newAtomicBoolean(throwOnFailure: CancellableContinuation<*>, value: Boolean) =
    throwOnFailure.initCancellability().let { AtomicBoolean(value) }

/** [logPrefixed] under the object name the welfare initializer ([com.zq.zqbao.feature.fuli.FuliLazyInitializer]) calls. */
object ComposeUtils {
    /**
     * Unlike the top-level version, suffixMessage may be null, and concatenation then writes the
     * text "null": "a" + null gives "anull".
     */
    fun logPrefixed(prefixMessage: String, suffixMessage: String?, tag: String) =
        Intrinsics.checkNotNullParameter(prefixMessage + suffixMessage, tag)

    /** [newAtomicBoolean] under this object, as the reader's interstitial preload (PreloadInterstitialEffect) calls it. */
    fun newAtomicBoolean(continuation: CancellableContinuation<*>, value: Boolean) = app.di.newAtomicBoolean(continuation, value)
}
