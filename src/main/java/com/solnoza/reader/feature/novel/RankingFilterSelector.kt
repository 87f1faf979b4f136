/*
 * Applies a ranking filter choice through the owner view model. Kind 0 first logs an event with
 * the gender, ranking kind and category name, then reloads. Any other kind only reloads the
 * ranking page.
 */
package com.solnoza.reader.feature.novel

class RankingFilterSelector(
    private val kind: Int,
    private val owner: NovelViewModel,
) : (EnumValue, RankingKind, NovelCategoryItem?) -> Unit {
    override fun invoke(gender: EnumValue, rankingKind: RankingKind, categoryItem: NovelCategoryItem?) {
        when (kind) {
            0 -> {
                // A null category is logged under a fixed label, so the parameter map never holds
                // null.
                owner.logAdEvent(
                    "切换榜单筛选",
                    "小说榜单",
                    parameters = mapOf(
                        "gender" to gender.value,
                        "rankingKind" to rankingKind.value,
                        "categoryName" to (categoryItem?.name ?: "全部"),
                    ),
                )
                owner.loadRankingPage(gender, rankingKind, categoryItem)
            }
            else -> {
                owner.loadRankingPage(gender, rankingKind, categoryItem)
            }
        }
    }
}
