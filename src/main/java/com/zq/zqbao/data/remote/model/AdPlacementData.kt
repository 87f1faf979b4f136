package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * 广告位数据包装
 */
data class AdPlacementData(
    val scene: AdPlacementScene?,
    /** 广告位列表 */
    val placements: List<AdPlacementConfig>? = null,
    /** 广告组列表 */
    val group: List<AdPlacementGroupItem>? = null,
    /** 是否启用 fk */
    val fk: Int = 0,
    /** 风控总配置 */
    val riskControl: AdRiskControl? = null,
    /** 流量类型 */
    val flowType: Int = 0,
    /** 策略任务 token 递增规则 key */
    val coinTypeKey: String? = null,
    /** 策略广告位类型 */
    val adPosition: String? = null,
    /** 是否显示插屏广告 */
    val showInterstitial: Boolean = false,
    /** 插屏广告展示间隔时间 */
    val interstitialInterval: Int = 50,
    /** 插屏关闭按钮延迟显示时间 */
    val closeButtonDelay: Int = 0,
    /** 自动加载广告开关 */
    val autoLoadAdv: String = "0",
    /** 广告展示场景 */
    val showPosition: Int? = null,
    /** 菜谱广告冷却时间 */
    val advCpTime: Int? = null,
    /**
     * 查食谱广告 tabType -> 倍率。
     * 后端未返回时为空。
     */
    val cpTabs: Map<String, Int> = emptyMap(),
    /** 信息流广告间隔（每 N 个菜谱插入一个广告） */
    val caipuDrawAdInterval: Int = 5,
    /** 是否开启开屏广告，用 FlexibleIntAdapter 解析 */
    @JsonAdapter(FlexibleIntAdapter::class)
    val splashOpen: Int = 1,
    /** yy 广告状态 */
    val yyadvstatus: String = "0",
    /** 个人页底部信息流广告开关 */
    val mineFeedAdOpen: String = "0",
    /** 广告上报日志开关 */
    @SerializedName(value = "adlogstatus", alternate = ["adLogStatus", "ad_log_status"])
    val adlogstatus: String = "1",
    /** 问答 fk 上限 */
    @SerializedName("questionfKMax") val questionfKMax: Int = 20,
    /** 当前 Token 角色等级 */
    val tokenRole: Int = 0,
    val effectiveRole: Int = 0,
    val fkSource: String? = null,
    /** 分享开关 */
    @JsonAdapter(FlexibleNullableIntAdapter::class)
    @SerializedName(value = "wxShareStatus", alternate = ["wx_share_status", "wxsharestatus"])
    val wxShareStatus: Int? = null,
    /** 小程序 ID */
    val wxappId: String? = null,
    /** 备案信息 */
    val beian: String? = null,
    /** 缺省 0.4 */
    val rate: Double = 0.4,
    /** 缺省 10000 */
    val dhrate: Double = 10000.0,
    /** 缺省 0.0 */
    val maxAmount: Double = 0.0,
    /** 缺省 null */
    @SerializedName("fuliname") val fuliName: String? = null,
    @SerializedName("bhds") val bhds: BhdsAdPlacement? = null,
)
