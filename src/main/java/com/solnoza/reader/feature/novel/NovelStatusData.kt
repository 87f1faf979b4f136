/*
 * Holds one module's status with company, app and optional repository count.
 */
package com.solnoza.reader.feature.novel

data class NovelStatusData(
    val module: String,
    val status: String,
    val companyId: String,
    val appId: String,
    val repositoryCount: Int?,
)
