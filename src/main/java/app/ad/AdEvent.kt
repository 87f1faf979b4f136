package app.ad

/**
 * Ad lifecycle events. The ordinal is sent to the server as adSource (AdStatusReportCoroutine),
 * so the order of the entries is part of the report contract; new entries go at the end.
 */
enum class AdEvent(val value: String) {
    LOAD_START("load_start"),
    LOAD_SUCCESS("load_success"),
    LOAD_FAIL("load_fail"),
    CACHE_SUCCESS("cache_success"),
    RENDER_SUCCESS("render_success"),
    RENDER_FAIL("render_fail"),
    SHOW_START("show_start"),
    SHOW_SUCCESS("show_success"),
    SHOW_FAIL("show_fail"),
    CLICK("click"),
    CLOSE("close"),
    SKIP("skip"),
    VIDEO_COMPLETE("video_complete"),
    REWARD_VERIFY("reward_verify"),
    LOAD_TIMEOUT("load_timeout"),
    PLACEMENT_REQUEST("placement_request"),
    PLACEMENT_RESPONSE("placement_response"),
    PLACEMENT_READY("placement_ready"),
    PLACEMENT_EMPTY("placement_empty"),
    PLACEMENT_FAIL("placement_fail")
}
