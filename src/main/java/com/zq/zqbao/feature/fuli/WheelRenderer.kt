/*
 * Draws a prize wheel onto a Compose DrawScope through the native Android canvas, and forwards
 * string source callbacks to a HardReloadRunnable on the UI thread. WheelRenderer paints back to
 * front in this order: outer ring, inner ring, alternating slices, divider lines, center disc,
 * then the labels and icons for each slice, so later layers cover earlier ones. Every radius and
 * size scales from the canvas width, and the center uses half the height, so a non-square canvas
 * still gets a circle sized by its width. GameSourceHandler only passes its state holders through
 * to the runnable.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import com.zq.zqbao.feature.game.GameStateHolder
import com.zq.zqbao.feature.game.HardReloadRunnable
import kotlin.jvm.functions.Function1
import kotlin.math.cos
import kotlin.math.sin

/**
 * This ratio sizes icons for prizes without localIconRes; for example, a 600 px wide wheel gives
 * 45 px icons.
 */
private const val ICON_SIZE_RATIO: Float = 0.075f               // 叠加图标大小 = W * 0.075

/** 绘制圆形等分转盘（扇区文字与图标） */
class WheelRenderer(
    private val prizes: List<LuckyPrize>,
    private val icon1: Bitmap?,
    private val icon2: Bitmap?,
    private val icon3: Bitmap?,
    private val icon4: Bitmap?,
    private val imgIcon: Bitmap?,
    private val imgSlot: Bitmap?,
    private val context: Context
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val w = drawScope.size.width
        val h = drawScope.size.height
        val cx = w / 2f; val cy = h / 2f; val radius = w / 2f
        // With no prizes the wheel still shows 8 blank slices, and labels and icons are skipped
        // further down.
        val sliceCount = if (prizes.isNotEmpty()) prizes.size else 8
        // For example, 6 prizes give 60° slices.
        val sliceAngle = 360f / sliceCount
        val nc = drawScope.drawContext.canvas.nativeCanvas

        // 1. 外环（金色）
        val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            shader = RadialGradient(cx, cy, radius,
                intArrayOf(
                    "#F5D090".toColorInt(),
                    "#E8B960".toColorInt(),
                    "#D4A04A".toColorInt()
                ),
                floatArrayOf(0.88f, 0.94f, 1.0f),
                Shader.TileMode.CLAMP)
        }
        nc.drawCircle(cx, cy, radius, outerPaint)

        // 2. 内环（粉色渐变，R*0.94）
        val innerR = radius * 0.94f
        val innerRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            shader = RadialGradient(cx, cy, innerR,
                intArrayOf(
                    "#FFF0F0".toColorInt(),
                    "#F8B4B4".toColorInt(),
                    "#EE8A8A".toColorInt()
                ),
                floatArrayOf(0.85f, 0.95f, 1.0f),
                Shader.TileMode.CLAMP)
        }
        nc.drawCircle(cx, cy, innerR, innerRingPaint)

        // 3. 绘制扇形（白色/淡粉交替）
        val sliceRadius = radius * 0.86f
        val sliceRect = RectF(cx - sliceRadius, cy - sliceRadius, cx + sliceRadius, cy + sliceRadius)
        val colors = intArrayOf("#FFFFFF".toColorInt(), "#FFF0F0".toColorInt())
        val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        for (i in 0 until sliceCount) {
            // Slice 0 starts at -90°, which is 12 o'clock on the canvas, and the slices run
            // clockwise in prize order.
            val startAngle = -90f + i * sliceAngle
            // Colors alternate by index, so an odd slice count puts two white slices side by side
            // where the last slice meets the first.
            slicePaint.color = colors[i % 2]
            nc.drawArc(sliceRect, startAngle, sliceAngle, true, slicePaint)
        }

        // 4. 分割线（淡粉色）
        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE; color = "#F8D8D8".toColorInt(); strokeWidth = w * 0.002f
        }
        for (i in 0 until sliceCount) {
            val angle = Math.toRadians((-90f + i * sliceAngle).toDouble())
            nc.drawLine(cx, cy, cx + sliceRadius*cos(angle).toFloat(), cy + sliceRadius*sin(angle).toFloat(), linePaint)
        }

        // 5. 中心圆
        val centerR = radius * 0.28f
        val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            shader = RadialGradient(cx, cy, centerR,
                intArrayOf("#FFE0D0".toColorInt(), "#F8A0A0".toColorInt()),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP)
        }
        nc.drawCircle(cx, cy, centerR, centerPaint)

        // The rings, slices and center are already drawn by this point, so an empty prize list
        // still yields a blank wheel.
        if (prizes.isEmpty()) return

        // 6. 文字 + 图标（图标在文字内侧）
        val textR = sliceRadius * 0.78f
        val iconR = sliceRadius * 0.52f
        // If getFont returns null the default typeface is used, and bold is applied to whichever
        // typeface results.
        val font = ResourcesCompat.getFont(context, 2131296257) ?: Typeface.DEFAULT
        val tf = Typeface.create(font, Typeface.BOLD)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = "#C0392B".toColorInt(); textSize = w * 0.044f
            typeface = tf; textAlign = Paint.Align.CENTER
        }
        val iconSizeSlot = (w * ICON_SIZE_RATIO).toInt()
        val iconSizeBouns = (w * 0.15f).toInt()
        for (i in 0 until sliceCount) {
            // This is the angle through the middle of the slice; for example, with 60° slices,
            // slice 1 lies at -90+60+30 = 0°, the 3 o'clock direction.
            val midAngle = -90f + i * sliceAngle + sliceAngle / 2f
            val rad = Math.toRadians(midAngle.toDouble())
            val cosA = cos(rad).toFloat()
            val sinA = sin(rad).toFloat()
            // Adding 90° makes the text run tangent to the rim, reading outward-up at every slice;
            // the top slice, at midAngle -90, gets a rotation of 0.
            val rotation = midAngle + 90f

            // The save/restore pair keeps this translate and rotate from leaking into the icon
            // draw or the next slice.
            nc.save()
            // Labels sit at 78% of the slice radius, and icons sit further in at 52%.
            nc.translate(cx + textR * cosA, cy + textR * sinA)
            nc.rotate(rotation)
            val prize = prizes.getOrNull(i)
            val label = prize?.name ?: ""
            val fm = textPaint.fontMetrics
            // The y offset centers the glyphs on the anchor point instead of the baseline; for
            // example, with an ascent of -30 and a descent of 8, the baseline is at 11, so the
            // text spans -19 to 19.
            nc.drawText(label, 0f, -(fm.ascent + fm.descent) / 2f, textPaint)
            nc.restore()

            // 指定图标资源优先，其次按奖品类型选图
            val bitmap = when {
                prize?.localIconRes == 2131231317 -> icon1
                prize?.localIconRes == 2131231318 -> icon2
                prize?.localIconRes == 2131231319 -> icon3
                prize?.localIconRes == 2131231316 -> icon4
                prize?.rewardType == 1 -> imgIcon
                prize?.rewardType == 2 -> imgSlot
                else -> null
            }
            if (bitmap != null) {
                // Any non-null localIconRes selects the larger 0.15·w size, even when rewardType
                // chose the bitmap; for example, w=600 gives 90 px instead of 45 px.
                val iconSize = if (prize?.localIconRes != null) iconSizeBouns else iconSizeSlot
                // The square is centered on the translated point; for example, a 45 px icon spans
                // -22.5 to 22.5 on both axes.
                val start = -iconSize / 2f
                val end = iconSize + start
                val iconRect = RectF(start, start, end, end)
                nc.save()
                nc.translate(cx + iconR * cosA, cy + iconR * sinA)
                nc.rotate(rotation)
                // A null source rect scales the whole bitmap into iconRect.
                nc.drawBitmap(bitmap, null, iconRect, null)
                nc.restore()
            }
        }
    }
}

/** 在 Activity 的 UI 线程上处理来源回调 */
class GameSourceHandler(
    private val context: Context,
    private val gameState: GameStateHolder,
    private val firstIntState: MutableIntState,
    private val secondIntState: MutableIntState,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>
) : Function1<String, Unit> {
    override fun invoke(source: String) {
        // When the context is not an Activity, the as? cast yields null and the callback does
        // nothing.
        val activity = context as? Activity
        // runOnUiThread runs the runnable at once when already on the UI thread, and otherwise
        // posts it to that thread.
        activity?.runOnUiThread(
            HardReloadRunnable(
                source,
                gameState,
                firstIntState,
                secondIntState,
                firstState,
                secondState,
                thirdState,
                fourthState
            )
        )
    }
}
