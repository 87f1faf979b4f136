package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * 全屏通用样式配置
 *
 * 所有样式参数集中管理，所有参数均有默认值
 */
data class AppStyleConfig(

    // ==================== 字号 ====================
    val fontSize: FontSizeConfig = FontSizeConfig(
        fs10 = 10.sp,   // 超小字
        fs12 = 12.sp,   // 小字
        fs14 = 14.sp,   // 正文
        fs16 = 16.sp,   // 小标题
        fs18 = 18.sp,   // 中标题
        fs24 = 24.sp    // 大标题
    ),

    // ==================== 文字色 ====================
    val textPrimary: Color = Color(0xFF333333),        // 主文字黑
    val textPrimaryDark: Color = Color(0xFF611919),     // 深红文字
    val textSecondary: Color = Color(0xFF666666),       // 次级文字灰
    val textHint: Color = Color(0xFF999999),            // 提示文字浅灰
    val textLink: Color = Color(0xFF576B95),             // 链接蓝
    val textDarkRed: Color = Color(0xFF7C1E1E),         // 暗红
    val textWhite: Color = Color.White,
    val textOnVip: Color = Color(0xFFFFE9D9),           // VIP上的米色
    val textOnTableHeader: Color = Color(0xFFFFEFBA),   // 表头浅黄
    val textDark: Color = Color(0xFF222222),            // 深灰
    val textContent: Color = Color(0xFF555555),         // 内容文字灰

    // ==================== 背景色 ====================
    val bgWarm: Color = Color(0xFFFFF6E0),              // 暖橙底
    val bgCard: Color = Color(0xFFFFEDB1),              // 卡片背景
    val bgLight: Color = Color(0xFFF5F5F5),             // 浅灰底
    val bgGold: Color = Color(0xFFFFD042),              // 金底
    val bgAvatar: Color = Color(0xFFE8DDD0),            // 头像底
    val bgOverlay: Color = Color(0x66000000),           // 遮罩
    val bgHint: Color = Color(0xFFFFC079),              // 提示底

    // ==================== 边框色 ====================
    val borderDark: Color = Color(0xFF7C1E1E),          // 暗红边框
    val borderLight: Color = Color(0xFFEEDDCC),         // 浅橙边框
    val borderLighter: Color = Color(0xFFEEEEEE),       // 浅灰边框

    // ==================== 强调色（红/橙） ====================
    val accentRed: Color = Color(0xFFF2443C),           // 红强调
    val accentOrange: Color = Color(0xFFE88B00),        // 深橙强调
    val accentDeepOrange: Color = Color(0xFFFF6400),    // 橙强调
    val amountOrange: Color = Color(0xFFFE692F),        // 金额橙
    val dangerRed: Color = Color(0xFFD94530),           // 危险红

    // ==================== 按钮渐变 ====================
    val buttonGradientStart: Color = Color(0xFFFF8C00), // 按钮渐变起
    val buttonGradientEnd: Color = Color(0xFFFF5500),   // 按钮渐变止
    val buttonSelected: Color = Color(0xFFFF4E05),      // 选中按钮色

    // ==================== 进度条 ====================
    val progressRed: Color = Color(0xFFE94D4D),         // 进度条红
    val progressTrack: Color = Color(0xFFEEEEEE),       // 进度条底色
    val progressOrange: Color = Color(0xFFE88B00),      // 进度条橙

    // ==================== 状态色 ====================
    val statusDefault: Color = Color(0xFF9E9E9E),       // 默认状态
    val statusPending: Color = Color(0xFFFF9800),       // 待处理状态
    val statusSuccess: Color = Color(0xFF9DD248),       // 成功状态
    val statusSuccessText: Color = Color(0xFF41640A),    // 成功文字
    val statusError: Color = Color.Red,                 // 错误状态

    // ==================== VIP 表格 ====================
    val vipTableHeaderBg: Color = Color(0xFFB1815F),          // 表头底棕
    val vipTableOddRowBg: Color = Color(0xFFF1E7D2),          // VIP 表奇数行背景
    val vipTableFirstColBg: Color = Color(0xFFF5E6C8),        // 第一列浅黄
    val vipTableOddFirstColBg: Color = Color(0xFFF0C365),      // VIP 表奇数行首列背景
    val vipTableOddRowText: Color = Color(0xFF7C4749),        // 奇数行文字深红
    val vipTableEvenRowText: Color = Color(0xFF4A2800),       // 偶数行文字深色
    val vipTableEvenFirstColText: Color = Color(0xFF6B4C1A),  // 偶数行首列文字

    // ==================== 导航 ====================
    val navSelected: Color = Color(0xFF651D18),         // 导航选中深红

    // ==================== 特定业务色 ====================
    val redEnvelopeAmount: Color = Color(0xFFE8420A),   // 红包金额色
    val redEnvelopeSecondary: Color = Color(0xFFDD7F63), // 红包副色
    val withdrawRecordTitle: Color = Color(0xFFD4891A),   // 提款记录标题色
    val answerText: Color = Color(0xFF5D500A),          // 答案文字色

    // ==================== 组件色 ====================
    val loadingIndicator: Color = Color(0xFF8B4513),    // 加载指示器棕
    val vipCellBeforeBg: Color = Color(0xFFD6D6D6),      // VIP 前级单元格背景
    val vipCellBeforeBorder: Color = Color(0xFF878787), // VIP 前级单元格边框
    val vipCellBeforeText: Color = Color(0xFF777777),   // VIP 前级单元格文字
    val vipCellCurrentBg: Color = Color(0xFFFF4E05),    // VIP 当前级单元格背景
    val vipTagGray: Color = Color(0xFF878787),          // VIP 标签灰

    // ==================== 其他 ====================
    val pureRed: Color = Color(0xFFFF0000),             // 纯红
    val inputHint: Color = Color(0xFFBBBBBB),           // 输入提示灰
    val vipProgressStart: Color = Color(0xFFD94530),    // VIP 进度条渐变起
    val vipProgressMid: Color = Color(0xFFF0884D),      // VIP 进度条渐变中
    val vipProgressEnd: Color = Color(0xFFFFCC00),      // VIP 进度条渐变止
    val vipProgressTrack: Color = Color(0x99FFFFFF),    // VIP 进度条底色

    // ==================== 对话框色 ====================
    val dialogPrimaryBlue: Color = Color(0xFF4D6BF5),   // 对话框主蓝
    val dialogSecondaryBg: Color = Color(0xFFE0E0E0),   // 对话框次级浅灰
    val goldenLink: Color = Color(0xFFFFCC66),           // 金色链接

    // ==================== 标签色 ====================
    val tagHot: Color = Color(0xFFFF5252),              // HOT 标签红
    val tagNew: Color = Color(0xFF4CAF50),              // NEW 标签绿
    val tagFree: Color = Color(0xFF2196F3),             // FREE 标签蓝

    // ==================== 邀请色 ====================
    val inviteAccent: Color = Color(0xFFF09040),        // 邀请强调色
) {
    /** The progress bars' colours under the names ProgressOverlayContent reads (as GameLoadingIndicator's bar). */
    val progressColor: Color get() = progressRed
    val progressTrackColor: Color get() = progressTrack

    // DEFAULT is built once, when the companion is first accessed. LocalAppStyle also returns it
    // when no provider sits above a reader. For other values, derive a new config with copy(...);
    // that returns a new instance and leaves DEFAULT unchanged. As a data class, equals compares
    // every field, so a copy whose values all match is equal to DEFAULT. Several fields share a
    // value but are separate properties, so changing one never changes the other: accentOrange and
    // progressOrange are both 0xFFE88B00, textDarkRed and borderDark are both 0xFF7C1E1E,
    // buttonSelected and vipCellCurrentBg are both 0xFFFF4E05, dangerRed and vipProgressStart are
    // both 0xFFD94530, and statusError (Color.Red) and pureRed are both 0xFFFF0000. Alpha is the
    // top byte: bgOverlay uses 0x66, which is 102/255, about 40% black; vipProgressTrack uses
    // 0x99, which is 153/255, 60% white.
    companion object {
        /** 默认样式配置，所有消费方均可使用默认值 */
        val DEFAULT = AppStyleConfig()
    }
}
