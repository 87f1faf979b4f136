/*
 * Draws a resource bitmap as a vertically stretched background. The top and bottom slices are
 * scaled to the view width and keep their aspect ratio, while a middle slice is stretched over the
 * height left between them. Slice boundaries come from fixed fractions of the bitmap height, and
 * the six Rects are reused on every onDraw.
 */
package app.ad

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.zq.zqbao.R
import com.zq.zqbao.ad.AdRewardOverlayActivity

import kotlin.math.roundToInt

/**
 * 激励广告自定义覆盖视图，使用九宫格拉伸绘制背景。
 *
 * 实现思路：
 * 1. 从资源加载九宫格位图。
 * 2. 通过目标视图尺寸比例反推中间拉伸区域。
 * 3. 分别绘制顶部、拉伸中段与底部。
 */
class NinePatchOverlayView(activity: AdRewardOverlayActivity) : View(activity) {
    /**
     * These are fractions of the bitmap height. For a 200px-tall bitmap they give rows 98, 124,
     * 124 and 143, and the third is later pushed to 125.
     */
    private val topEdgeRatio = 0.49f
    private val innerTopRatio = 0.62f
    private val innerBottomRatio = 0.62f
    private val bottomEdgeRatio = 0.715f
    private val paint: Paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { isAntiAlias = true }

    // ── 九宫格位图 ───────────────────────────────────────────────────────────
    private val bitmap: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.bg_xuanfuqiu)

    private val srcTopRect = Rect()
    private val srcMiddleRect = Rect()
    private val srcBottomRect = Rect()
    private val dstTopRect = Rect()
    private val dstMiddleRect = Rect()
    private val dstBottomRect = Rect()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bmp = bitmap
        if (bmp == null || width <= 0 || height <= 0 || bmp.width <= 0 || bmp.height <= 0) return
        val topEdgeRawPx = (bmp.height * topEdgeRatio).roundToInt()
        // The clamps keep the four boundaries strictly increasing and inside the bitmap, so each
        // source slice is at least one row tall.
        val topEdgePx = topEdgeRawPx.coerceIn(1, bmp.height - 2)
        val innerTopPxRaw = (bmp.height * innerTopRatio).roundToInt()
        val innerTopPx = innerTopPxRaw.coerceIn(topEdgePx + 1, bmp.height - 1)
        val innerBottomPxRaw = (bmp.height * innerBottomRatio).roundToInt()
        val innerBottomPx = innerBottomPxRaw.coerceIn(innerTopPx + 1, bmp.height - 1)
        val bottomEdgePxRaw = (bmp.height * bottomEdgeRatio).roundToInt()
        val bottomEdgePx = bottomEdgePxRaw.coerceIn(innerBottomPx + 1, bmp.height)

        // Slices are scaled by view width over bitmap width. A 200px-wide bitmap in a 400px view
        // gives a 196px top and a (143-125)*2 = 36px bottom, and the bottom is cut so that
        // together they fit the view height.
        val targetTopHeight = (width.toFloat() * topEdgePx / bmp.width).roundToInt().coerceIn(1, height)
        val targetBottomHeightRaw =
            (width.toFloat() * (bottomEdgePx - innerBottomPx) / bmp.width).roundToInt()
        val targetBottomHeight = targetBottomHeightRaw.coerceIn(
            0,
            (height - targetTopHeight).let { if (it < 0) 0 else it }
        )
        val bottomStartY = height - targetBottomHeight
        val contentStart = targetTopHeight
        val contentEnd = if (bottomStartY < contentStart) contentStart else bottomStartY

        if (contentEnd > contentStart) {
            srcMiddleRect.set(0, topEdgePx, bmp.width, innerTopPx)
            // The middle is widened by one pixel at each end, clamped to the view, and drawn
            // first, so the top and bottom slices paint over the overlap and leave no seam.
            dstMiddleRect.set(
                0,
                (contentStart - 1).let { if (it < 0) 0 else it },
                width,
                (contentEnd + 1).let { if (it > height) height else it }
            )
            canvas.drawBitmap(bmp, srcMiddleRect, dstMiddleRect, paint)
        }

        srcTopRect.set(0, 0, bmp.width, topEdgePx)
        dstTopRect.set(0, 0, width, targetTopHeight)
        canvas.drawBitmap(bmp, srcTopRect, dstTopRect, paint)

        if (targetBottomHeight > 0) {
            srcBottomRect.set(0, innerBottomPx, bmp.width, bottomEdgePx)
            dstBottomRect.set(0, height - targetBottomHeight, width, height)
            canvas.drawBitmap(bmp, srcBottomRect, dstBottomRect, paint)
        }
    }
}
