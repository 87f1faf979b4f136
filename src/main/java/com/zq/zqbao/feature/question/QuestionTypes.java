/*
 * Fixed catalogue of ten question categories. Each has a machine code and a Chinese display label,
 * and order values rise by 10 from 10 to 100.
 */
package com.zq.zqbao.feature.question;

import com.zq.zqbao.data.remote.model.QuestionTypeInfo;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class QuestionTypes {

    /**
     * listOf keeps the entries in declaration order. Every entry passes 0 as its first and fifth
     * arguments and the same trailing 16 and null.
     */
    public static final List<QuestionTypeInfo> questionTypes = CollectionsKt.listOf(new QuestionTypeInfo[]{new QuestionTypeInfo(0, "ancient_poetry", "古诗", 10, 0, 16, null), new QuestionTypeInfo(0, "idiom", "成语", 20, 0, 16, null), new QuestionTypeInfo(0, "riddle", "字谜", 30, 0, 16, null), new QuestionTypeInfo(0, "history_wiki", "历史百科", 40, 0, 16, null), new QuestionTypeInfo(0, "xiehouyu", "歇后语", 50, 0, 16, null), new QuestionTypeInfo(0, "proverb", "俗语谚语", 60, 0, 16, null), new QuestionTypeInfo(0, "couplet", "对联", 70, 0, 16, null), new QuestionTypeInfo(0, "guoxue", "古风国学", 80, 0, 16, null), new QuestionTypeInfo(0, "geography_wiki", "地理百科", 90, 0, 16, null), new QuestionTypeInfo(0, "biology_wiki", "生物百科", 100, 0, 16, null)});
}
