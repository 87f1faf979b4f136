/*
 * Models an ad placement response whose settings can arrive in two shapes: nested under "data", or
 * flat at the top level of the response. Gson fills the fields, accepting alternate key spellings
 * for adlogstatus and wxShareStatus, and reading splashOpen and wxShareStatus through flexible int
 * adapters. actualData turns either shape into a single AdPlacementData. When both shapes are
 * present, the nested object wins and the top-level values are ignored.
 */
package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable or has a default, so any key can be missing from the response. Only
 * the nullable group fields and a positive flowType count as a flat payload in actualData. Fields
 * with non-null defaults, such as fk, rate or showInterstitial, do not count. For example, a
 * response holding only fk = 5 and no data gives null from actualData, and that fk value is lost.
 */
data class AdPlacementResponse(
    val code: Int? = null,
    val message: String? = null,

    // Payload nested under the "data" key
    val data: AdPlacementData? = null,

    // The same settings given at the top level of the response
    val scene: AdPlacementScene? = null,
    val placements: List<AdPlacementConfig>? = null,
    val group: List<AdPlacementGroupItem>? = null,
    val fk: Int = 0,
    val riskControl: AdRiskControl? = null,
    val flowType: Int = 0,
    val coinTypeKey: String? = null,
    val adPosition: String? = null,
    /** 是否显示插屏广告 */
    val showInterstitial: Boolean = false,
    /** 显示插屏的频率 */
    val interstitialInterval: Int = 50,

    /** 关闭按钮显示延迟，默认 0 */
    val closeButtonDelay: Int =0,

    /** 是否自动加载广告（默认"0"） */
    val autoLoadAdv: String = "0",

    /** 显示位置 */
    val showPosition: Int? = null,

    val advCpTime: Int? = null,

    /** CP 标签页开关，按 key 区分 */
    val cpTabs: Map<String, Int>? = null,

    /** 菜谱插屏展示间隔（默认5） */
    val caipuDrawAdInterval: Int = 5,

    @JsonAdapter(FlexibleIntAdapter::class)
    val splashOpen: Int = 1,
    val yyadvstatus: String = "0",
    val mineFeedAdOpen: String = "0",
    @SerializedName(value = "adlogstatus", alternate = ["adLogStatus", "ad_log_status"])
    val adlogstatus: String = "1",
    @SerializedName("questionfKMax")
    val questionfKMax: Int = 20,
    val tokenRole: Int = 0,
    val effectiveRole: Int = 0,

    /** fk 值的来源 */
    val fkSource: String? = null,

    /** 微信分享状态 */
    @JsonAdapter(FlexibleNullableIntAdapter::class)
    @SerializedName(value = "wxShareStatus", alternate = ["wx_share_status", "wxsharestatus"])
    val wxShareStatus: Int? = null,

    val wxappId: String? = null,

    val beian: String? = null,

    /** 提现手续费比例 */
    val rate: Double = 0.4,
    /** 兑换比例 */
    val dhrate: Double = 10000.0,

    /** 最大金额 */
    val maxAmount: Double = 0.0,

    @SerializedName("fuliname")
    val fuliName: String? = null,

    /** bhds 广告位配置 */
    @SerializedName("bhds")
    val bhds: BhdsAdPlacement? = null
) {
    /**
     * Returns [data] if present. Otherwise builds an [AdPlacementData] from the
     * top-level fields, or returns null when none of them is set.
     */
    fun actualData(): AdPlacementData? =
        data ?: if (scene != null || placements != null || group != null ||
            riskControl != null || flowType > 0 || coinTypeKey != null ||
            adPosition != null || showPosition != null || cpTabs != null ||
            wxShareStatus != null
        ) {
            // This branch runs only when data is null and at least one trigger field is set. It
            // copies every top-level field, including ones the response left out, at whatever
            // values they currently hold. A null cpTabs is replaced with an empty map, so the
            // built object never carries null tabs. For example, a response holding only flowType
            // = 2 gets an AdPlacementData with flowType 2, an empty cpTabs and the remaining
            // fields as they stand.
            AdPlacementData(
                scene = scene,
                placements = placements,
                group = group,
                fk = fk,
                riskControl = riskControl,
                flowType = flowType,
                coinTypeKey = coinTypeKey,
                adPosition = adPosition,
                showInterstitial = showInterstitial,
                interstitialInterval = interstitialInterval,
                closeButtonDelay = closeButtonDelay,
                autoLoadAdv = autoLoadAdv,
                showPosition = showPosition,
                advCpTime = advCpTime,
                cpTabs = cpTabs ?: emptyMap(),
                caipuDrawAdInterval = caipuDrawAdInterval,
                splashOpen = splashOpen,
                yyadvstatus = yyadvstatus,
                mineFeedAdOpen = mineFeedAdOpen,
                adlogstatus = adlogstatus,
                questionfKMax = questionfKMax,
                tokenRole = tokenRole,
                effectiveRole = effectiveRole,
                fkSource = fkSource,
                wxShareStatus = wxShareStatus,
                wxappId = wxappId,
                beian = beian,
                rate = rate,
                dhrate = dhrate,
                maxAmount = maxAmount,
                fuliName = fuliName,
                bhds = bhds
            )
        } else null
}
