/*
 * Bundles many small, unrelated bodies into one Function1 class, and the constructor integer picks
 * which body invoke runs, so each instance behaves as one fixed lambda. The bodies fall into a few
 * groups: string keys built from tagged items, market configs, tasks or map entries; predicates
 * and plain field reads; vertical slide-and-fade Compose transitions; a Canvas draw block for a
 * ringed cross; branches that build a new FuliEffectDisposable, RewardAdDisposable or
 * WalkerEffectHandle; and SQLite reads and deletes on the user table. Calls share no state and
 * need no order. Only kind and the runtime type of input matter, and an input of the wrong type
 * fails at its cast.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.solnoza.reader.feature.novel.NovelSelectorFunction
import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.model.CommentMarketConfig
import com.zq.zqbao.data.remote.model.FuliMoreConfigItem
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.feature.eat.RewardAdDisposable
import com.zq.zqbao.feature.walker.WalkerEffectHandle
import com.zq.zqbao.feature.walker.WalkerRuleItem

// Shared function object; [kind] selects which body runs.
class FuliActionFunction(val kind: Int) : Function1<Any?, Any?> {

    /**
     * invoke dispatches on kind with a when, and each branch first casts input to the type it
     * expects. Passing the wrong type throws a ClassCastException, or a null-cast error when input
     * is null. The unchecked-cast suppression covers casting function objects to (Int) -> Int,
     * which the runtime cannot verify for generic function types. Some branches never read input
     * at all and build a fresh object on every call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Any kind not listed here, whether above 28 or below 0, reaches the else branch. That
        // branch returns whether a FuliTaskItem's flowType is above zero, so a flowType of 0 or
        // below gives false.
        return when (kind) {
            0 -> {
                // Joins label and suffix with an underscore, and a null label becomes empty text.
                // A null label with a suffix that prints as a therefore gives "_a", not "null_a".
                val item = input as TaggedItem
                "${item.label ?: ""}_${item.suffix}"
            }
            // Returns the item's id unchanged, but typed as Any?, so callers must cast it back to
            // its real type.
            1 -> (input as FuliMoreConfigItem).id
            // Negates an Int, and kind 3 uses this as the slideOutVertically target offset.
            // Content 120 px tall gets a target of -120, so it leaves by moving up its full
            // height. Int.MIN_VALUE negates to itself.
            2 -> -(input as Int)
            // Builds a ContentTransform of the kind AnimatedContent takes: new content slides in
            // vertically with the offset from NovelSelectorFunction(26) while fading in from alpha
            // 0. Old content slides out while fading to alpha 0. All four animations use the same
            // 360 ms tween, so they start and end together, and a new transform is built on every
            // call.
            3 -> slideInVertically(tween(360), NovelSelectorFunction(26) as (Int) -> Int) + fadeIn(tween(360), 0f) togetherWith
                // The exit offset comes from this class with kind 2, so any change to kind 2 also
                // changes this exit.
                slideOutVertically(tween(360), FuliActionFunction(2) as (Int) -> Int) + fadeOut(tween(360), 0f)
            4 -> {
                // Keys a market config as code and name joined by a colon, so a code of a and a
                // name of b give "a:b". Kind 5 has the same body.
                val config = input as CommentMarketConfig
                "${config.marketCode}:${config.marketName}"
            }
            5 -> {
                // Uses the same code:name format as kind 4. If either field is null, it appears in
                // the key as the text null.
                val config = input as CommentMarketConfig
                "${config.marketCode}:${config.marketName}"
            }
            // Formats one byte as two lowercase hex digits. For a negative Byte, %02x uses its
            // unsigned 8-bit value, so -1 gives "ff" and 10 gives "0a".
            6 -> "%02x".format(input as Byte)
            // Ignores input and returns a new FuliEffectDisposable(1), so each call gets its own
            // instance.
            7 -> FuliEffectDisposable(1)
            // Returns input unchanged as a Long. A boxed Int or another number type throws here
            // instead of widening.
            8 -> input as Long
            // Tests for the prefix case-sensitively: "flip:a" matches, while "Flip:a" and "flip"
            // do not. Kind 11 has the same body.
            9 -> (input as String).startsWith("flip:", ignoreCase = false)
            10 -> {
                // Joins five task fields with colons, so two tasks give equal strings only when
                // all five fields print the same. Fields printing as 7, k, 1, 0 and true give
                // "7:k:1:0:true".
                val task = input as FuliTaskItem
                "${task.id}:${task.taskKey}:${task.flowType}:${task.actionStatus}:${task.interstitialEnabled}"
            }
            // Applies the same case-sensitive "flip:" prefix test as kind 9.
            11 -> (input as String).startsWith("flip:", ignoreCase = false)
            // Negates an Int like kind 2, and kind 13 uses it as its slide-out target offset.
            12 -> -(input as Int)
            // Builds the same transition as kind 3, except that the exit offset comes from kind
            // 12.
            13 -> slideInVertically(tween(360), NovelSelectorFunction(26) as (Int) -> Int) + fadeIn(tween(360), 0f) togetherWith
                slideOutVertically(tween(360), FuliActionFunction(12) as (Int) -> Int) + fadeOut(tween(360), 0f)
            // Ignores input and returns a new RewardAdDisposable built with 1. Kind 15 below
            // builds one with 2.
            14 -> RewardAdDisposable(1)
            15 -> RewardAdDisposable(2)
            // Does nothing: it ignores input and returns Unit.
            16 -> Unit
            // Ignores input and returns a new WalkerEffectHandle on every call.
            17 -> WalkerEffectHandle()
            18 -> (input as WalkerRuleItem).text
            19 -> {
                // Input must be the DrawScope receiver of a draw block, and all sizes below scale
                // with its current size.
                with(input as DrawScope) {
                    // The stroke width is 9% of the width and is shared by the ring and both
                    // lines. A 40 px wide area gives a 3.6 px stroke.
                    val strokeWidth = size.width * 0.09f
                    // drawCircle centres the ring by default. Its radius is half the smaller side
                    // minus half the stroke, so the stroke's outer edge just touches the nearer
                    // bounds. For a 40 by 40 area the radius is 20 - 1.8 = 18.2.
                    drawCircle(
                        color = Color.White,
                        radius = size.minDimension / 2f - strokeWidth / 2f,
                        style = Stroke(width = strokeWidth)
                    )
                    // Draws the first diagonal from 32% to 68% of each axis, from (12.8, 12.8) to
                    // (27.2, 27.2) in a 40 px square. Both lines cross at the centre, inside the
                    // ring. Round caps extend each end by half the stroke width.
                    drawLine(Color.White, Offset(size.width * 0.32f, size.height * 0.32f), Offset(size.width * 0.68f, size.height * 0.68f), strokeWidth = strokeWidth, cap = StrokeCap.Round)
                    // Draws the second diagonal as a mirror of the first across the vertical
                    // centre line, which completes the cross.
                    drawLine(Color.White, Offset(size.width * 0.68f, size.height * 0.32f), Offset(size.width * 0.32f, size.height * 0.68f), strokeWidth = strokeWidth, cap = StrokeCap.Round)
                }
                Unit
            }
            20 -> {
                // Destructures the entry and renders it as key=value, so "page" mapped to 2 gives
                // "page=2". A key that is not a String, null included, makes the cast throw. A
                // null value just prints as null.
                val (key, value) = input as Map.Entry<*, *>
                "${key as String}=$value"
            }
            21 -> {
                // Uses the same key=value rendering as kind 20.
                val (key, value) = input as Map.Entry<*, *>
                "${key as String}=$value"
            }
            // Returns the sequence's iterator. A sequence that allows only one iteration throws if
            // a second iterator is requested.
            22 -> (input as Sequence<*>).iterator()
            // Drops the index from an IndexedValue, such as those that withIndex yields, and
            // returns only the element.
            23 -> (input as IndexedValue<*>).value
            // Returns true only for an actual null, so an empty string or zero gives false.
            24 -> input == null
            25 -> {
                // Reads the most recently updated user row: ORDER BY updatedAt DESC with LIMIT 1
                // keeps the row with the largest updatedAt. SQLite decides which row wins a tie.
                val _stmtAndReadDbStatement = (input as SQLiteConnection).prepare("SELECT * FROM user ORDER BY updatedAt DESC LIMIT 1")
                // The finally block closes the statement both on the return below and on any
                // exception thrown while reading.
                try {
                    // Every column index is looked up by name before stepping. If a column is
                    // missing from the result, getColumnIndexOrThrow throws here, before any value
                    // is read.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "id")
                    val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "uid")
                    val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "account")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "name")
                    val _columnIndexOfRealName: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "realName")
                    val _columnIndexOfCardNo: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "cardNo")
                    val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "phone")
                    val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "avatar")
                    val _columnIndexOfCoin: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "coin")
                    val _columnIndexOfCash: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "cash")
                    val _columnIndexOfVitality: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "vitality")
                    val _columnIndexOfFreezeCoin: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "freezeCoin")
                    val _columnIndexOfFreezeCash: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "freezeCash")
                    val _columnIndexOfVipLevel: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "vipLevel")
                    val _columnIndexOfWithdrawAmount: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "withdrawAmount")
                    val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "role")
                    val _columnIndexOfAgentLevel: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "agentLevel")
                    val _columnIndexOfLoginType: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "loginType")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "status")
                    val _columnIndexOfMusic: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "music")
                    val _columnIndexOfChannel: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "channel")
                    val _columnIndexOfAppVersion: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "appVersion")
                    val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "code")
                    val _columnIndexOfParentCode: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "parentCode")
                    val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "parentId")
                    val _columnIndexOfLoginDate: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "loginDate")
                    val _columnIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "accessToken")
                    val _columnIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "refreshToken")
                    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "updatedAt")
                    // step() moves to the first result row and returns false for an empty user
                    // table, in which case the result is null.
                    val _result: UserEntity?
                    if (_stmtAndReadDbStatement.step()) {
                        // Integer columns come back as Long and are narrowed with toInt, which
                        // keeps only the low 32 bits, so a stored 4294967297 reads as 1.
                        val _tmpId: Int
                        _tmpId = _stmtAndReadDbStatement.getLong(_columnIndexOfId).toInt()
                        // uid, account and accessToken are read with getText and no isNull check,
                        // because the entity takes them as non-null Strings.
                        val _tmpUid: String
                        _tmpUid = _stmtAndReadDbStatement.getText(_columnIndexOfUid)
                        val _tmpAccount: String
                        _tmpAccount = _stmtAndReadDbStatement.getText(_columnIndexOfAccount)
                        // Each nullable text column follows the same pattern: check isNull first,
                        // then call getText only for a non-null value.
                        val _tmpName: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmtAndReadDbStatement.getText(_columnIndexOfName)
                        }
                        val _tmpRealName: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfRealName)) {
                            _tmpRealName = null
                        } else {
                            _tmpRealName = _stmtAndReadDbStatement.getText(_columnIndexOfRealName)
                        }
                        val _tmpCardNo: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfCardNo)) {
                            _tmpCardNo = null
                        } else {
                            _tmpCardNo = _stmtAndReadDbStatement.getText(_columnIndexOfCardNo)
                        }
                        val _tmpPhone: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfPhone)) {
                            _tmpPhone = null
                        } else {
                            _tmpPhone = _stmtAndReadDbStatement.getText(_columnIndexOfPhone)
                        }
                        val _tmpAvatar: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfAvatar)) {
                            _tmpAvatar = null
                        } else {
                            _tmpAvatar = _stmtAndReadDbStatement.getText(_columnIndexOfAvatar)
                        }
                        // coin, cash, freezeCoin, freezeCash and withdrawAmount are read with
                        // getDouble into Double fields.
                        val _tmpCoin: Double
                        _tmpCoin = _stmtAndReadDbStatement.getDouble(_columnIndexOfCoin)
                        val _tmpCash: Double
                        _tmpCash = _stmtAndReadDbStatement.getDouble(_columnIndexOfCash)
                        val _tmpVitality: Int
                        _tmpVitality = _stmtAndReadDbStatement.getLong(_columnIndexOfVitality).toInt()
                        val _tmpFreezeCoin: Double
                        _tmpFreezeCoin = _stmtAndReadDbStatement.getDouble(_columnIndexOfFreezeCoin)
                        val _tmpFreezeCash: Double
                        _tmpFreezeCash = _stmtAndReadDbStatement.getDouble(_columnIndexOfFreezeCash)
                        val _tmpVipLevel: Int
                        _tmpVipLevel = _stmtAndReadDbStatement.getLong(_columnIndexOfVipLevel).toInt()
                        val _tmpWithdrawAmount: Double
                        _tmpWithdrawAmount = _stmtAndReadDbStatement.getDouble(_columnIndexOfWithdrawAmount)
                        val _tmpRole: Int
                        _tmpRole = _stmtAndReadDbStatement.getLong(_columnIndexOfRole).toInt()
                        val _tmpAgentLevel: Int
                        _tmpAgentLevel = _stmtAndReadDbStatement.getLong(_columnIndexOfAgentLevel).toInt()
                        val _tmpLoginType: Int
                        _tmpLoginType = _stmtAndReadDbStatement.getLong(_columnIndexOfLoginType).toInt()
                        val _tmpStatus: Int
                        _tmpStatus = _stmtAndReadDbStatement.getLong(_columnIndexOfStatus).toInt()
                        val _tmpMusic: Int
                        _tmpMusic = _stmtAndReadDbStatement.getLong(_columnIndexOfMusic).toInt()
                        val _tmpChannel: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfChannel)) {
                            _tmpChannel = null
                        } else {
                            _tmpChannel = _stmtAndReadDbStatement.getText(_columnIndexOfChannel)
                        }
                        val _tmpAppVersion: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfAppVersion)) {
                            _tmpAppVersion = null
                        } else {
                            _tmpAppVersion = _stmtAndReadDbStatement.getText(_columnIndexOfAppVersion)
                        }
                        val _tmpCode: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfCode)) {
                            _tmpCode = null
                        } else {
                            _tmpCode = _stmtAndReadDbStatement.getText(_columnIndexOfCode)
                        }
                        val _tmpParentCode: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfParentCode)) {
                            _tmpParentCode = null
                        } else {
                            _tmpParentCode = _stmtAndReadDbStatement.getText(_columnIndexOfParentCode)
                        }
                        // parentId is the only nullable integer column. A null stays null, and any
                        // other value is narrowed with toInt like the other integers.
                        val _tmpParentId: Int?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfParentId)) {
                            _tmpParentId = null
                        } else {
                            _tmpParentId = _stmtAndReadDbStatement.getLong(_columnIndexOfParentId).toInt()
                        }
                        val _tmpLoginDate: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfLoginDate)) {
                            _tmpLoginDate = null
                        } else {
                            _tmpLoginDate = _stmtAndReadDbStatement.getText(_columnIndexOfLoginDate)
                        }
                        val _tmpAccessToken: String
                        _tmpAccessToken = _stmtAndReadDbStatement.getText(_columnIndexOfAccessToken)
                        val _tmpRefreshToken: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfRefreshToken)) {
                            _tmpRefreshToken = null
                        } else {
                            _tmpRefreshToken = _stmtAndReadDbStatement.getText(_columnIndexOfRefreshToken)
                        }
                        // updatedAt stays a full Long, the same value the query orders by.
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _stmtAndReadDbStatement.getLong(_columnIndexOfUpdatedAt)
                        // UserEntity receives its arguments by position, so their order must match
                        // its constructor exactly. Swapping two fields of the same type, such as
                        // coin and cash, would still compile.
                        _result = UserEntity(_tmpId,_tmpUid,_tmpAccount,_tmpName,_tmpRealName,_tmpCardNo,_tmpPhone,_tmpAvatar,_tmpCoin,_tmpCash,_tmpVitality,_tmpFreezeCoin,_tmpFreezeCash,_tmpVipLevel,_tmpWithdrawAmount,_tmpRole,_tmpAgentLevel,_tmpLoginType,_tmpStatus,_tmpMusic,_tmpChannel,_tmpAppVersion,_tmpCode,_tmpParentCode,_tmpParentId,_tmpLoginDate,_tmpAccessToken,_tmpRefreshToken,_tmpUpdatedAt)
                    } else {
                        _result = null
                    }
                    // Returning inside try still runs the finally block, and it leaves invoke
                    // directly instead of producing a value for the when.
                    return _result
                } finally {
                    // Closing here releases the prepared statement whether a row was found, none
                    // was found, or a read threw.
                    _stmtAndReadDbStatement.close()
                }
            }
            26 -> {
                // Runs the same query with the same row mapping as kind 25.
                val _stmtAndReadDbStatement = (input as SQLiteConnection).prepare("SELECT * FROM user ORDER BY updatedAt DESC LIMIT 1")
                try {
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "id")
                    val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "uid")
                    val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "account")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "name")
                    val _columnIndexOfRealName: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "realName")
                    val _columnIndexOfCardNo: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "cardNo")
                    val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "phone")
                    val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "avatar")
                    val _columnIndexOfCoin: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "coin")
                    val _columnIndexOfCash: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "cash")
                    val _columnIndexOfVitality: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "vitality")
                    val _columnIndexOfFreezeCoin: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "freezeCoin")
                    val _columnIndexOfFreezeCash: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "freezeCash")
                    val _columnIndexOfVipLevel: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "vipLevel")
                    val _columnIndexOfWithdrawAmount: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "withdrawAmount")
                    val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "role")
                    val _columnIndexOfAgentLevel: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "agentLevel")
                    val _columnIndexOfLoginType: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "loginType")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "status")
                    val _columnIndexOfMusic: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "music")
                    val _columnIndexOfChannel: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "channel")
                    val _columnIndexOfAppVersion: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "appVersion")
                    val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "code")
                    val _columnIndexOfParentCode: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "parentCode")
                    val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "parentId")
                    val _columnIndexOfLoginDate: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "loginDate")
                    val _columnIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "accessToken")
                    val _columnIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "refreshToken")
                    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmtAndReadDbStatement, "updatedAt")
                    val _result: UserEntity?
                    if (_stmtAndReadDbStatement.step()) {
                        val _tmpId: Int
                        _tmpId = _stmtAndReadDbStatement.getLong(_columnIndexOfId).toInt()
                        val _tmpUid: String
                        _tmpUid = _stmtAndReadDbStatement.getText(_columnIndexOfUid)
                        val _tmpAccount: String
                        _tmpAccount = _stmtAndReadDbStatement.getText(_columnIndexOfAccount)
                        val _tmpName: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmtAndReadDbStatement.getText(_columnIndexOfName)
                        }
                        val _tmpRealName: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfRealName)) {
                            _tmpRealName = null
                        } else {
                            _tmpRealName = _stmtAndReadDbStatement.getText(_columnIndexOfRealName)
                        }
                        val _tmpCardNo: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfCardNo)) {
                            _tmpCardNo = null
                        } else {
                            _tmpCardNo = _stmtAndReadDbStatement.getText(_columnIndexOfCardNo)
                        }
                        val _tmpPhone: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfPhone)) {
                            _tmpPhone = null
                        } else {
                            _tmpPhone = _stmtAndReadDbStatement.getText(_columnIndexOfPhone)
                        }
                        val _tmpAvatar: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfAvatar)) {
                            _tmpAvatar = null
                        } else {
                            _tmpAvatar = _stmtAndReadDbStatement.getText(_columnIndexOfAvatar)
                        }
                        val _tmpCoin: Double
                        _tmpCoin = _stmtAndReadDbStatement.getDouble(_columnIndexOfCoin)
                        val _tmpCash: Double
                        _tmpCash = _stmtAndReadDbStatement.getDouble(_columnIndexOfCash)
                        val _tmpVitality: Int
                        _tmpVitality = _stmtAndReadDbStatement.getLong(_columnIndexOfVitality).toInt()
                        val _tmpFreezeCoin: Double
                        _tmpFreezeCoin = _stmtAndReadDbStatement.getDouble(_columnIndexOfFreezeCoin)
                        val _tmpFreezeCash: Double
                        _tmpFreezeCash = _stmtAndReadDbStatement.getDouble(_columnIndexOfFreezeCash)
                        val _tmpVipLevel: Int
                        _tmpVipLevel = _stmtAndReadDbStatement.getLong(_columnIndexOfVipLevel).toInt()
                        val _tmpWithdrawAmount: Double
                        _tmpWithdrawAmount = _stmtAndReadDbStatement.getDouble(_columnIndexOfWithdrawAmount)
                        val _tmpRole: Int
                        _tmpRole = _stmtAndReadDbStatement.getLong(_columnIndexOfRole).toInt()
                        val _tmpAgentLevel: Int
                        _tmpAgentLevel = _stmtAndReadDbStatement.getLong(_columnIndexOfAgentLevel).toInt()
                        val _tmpLoginType: Int
                        _tmpLoginType = _stmtAndReadDbStatement.getLong(_columnIndexOfLoginType).toInt()
                        val _tmpStatus: Int
                        _tmpStatus = _stmtAndReadDbStatement.getLong(_columnIndexOfStatus).toInt()
                        val _tmpMusic: Int
                        _tmpMusic = _stmtAndReadDbStatement.getLong(_columnIndexOfMusic).toInt()
                        val _tmpChannel: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfChannel)) {
                            _tmpChannel = null
                        } else {
                            _tmpChannel = _stmtAndReadDbStatement.getText(_columnIndexOfChannel)
                        }
                        val _tmpAppVersion: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfAppVersion)) {
                            _tmpAppVersion = null
                        } else {
                            _tmpAppVersion = _stmtAndReadDbStatement.getText(_columnIndexOfAppVersion)
                        }
                        val _tmpCode: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfCode)) {
                            _tmpCode = null
                        } else {
                            _tmpCode = _stmtAndReadDbStatement.getText(_columnIndexOfCode)
                        }
                        val _tmpParentCode: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfParentCode)) {
                            _tmpParentCode = null
                        } else {
                            _tmpParentCode = _stmtAndReadDbStatement.getText(_columnIndexOfParentCode)
                        }
                        val _tmpParentId: Int?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfParentId)) {
                            _tmpParentId = null
                        } else {
                            _tmpParentId = _stmtAndReadDbStatement.getLong(_columnIndexOfParentId).toInt()
                        }
                        val _tmpLoginDate: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfLoginDate)) {
                            _tmpLoginDate = null
                        } else {
                            _tmpLoginDate = _stmtAndReadDbStatement.getText(_columnIndexOfLoginDate)
                        }
                        val _tmpAccessToken: String
                        _tmpAccessToken = _stmtAndReadDbStatement.getText(_columnIndexOfAccessToken)
                        val _tmpRefreshToken: String?
                        if (_stmtAndReadDbStatement.isNull(_columnIndexOfRefreshToken)) {
                            _tmpRefreshToken = null
                        } else {
                            _tmpRefreshToken = _stmtAndReadDbStatement.getText(_columnIndexOfRefreshToken)
                        }
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _stmtAndReadDbStatement.getLong(_columnIndexOfUpdatedAt)
                        // Builds UserEntity positionally like kind 25, so the argument order must
                        // follow the constructor here as well.
                        _result = UserEntity(_tmpId,_tmpUid,_tmpAccount,_tmpName,_tmpRealName,_tmpCardNo,_tmpPhone,_tmpAvatar,_tmpCoin,_tmpCash,_tmpVitality,_tmpFreezeCoin,_tmpFreezeCash,_tmpVipLevel,_tmpWithdrawAmount,_tmpRole,_tmpAgentLevel,_tmpLoginType,_tmpStatus,_tmpMusic,_tmpChannel,_tmpAppVersion,_tmpCode,_tmpParentCode,_tmpParentId,_tmpLoginDate,_tmpAccessToken,_tmpRefreshToken,_tmpUpdatedAt)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closes the statement on every path, just as kind 25 does.
                    _stmtAndReadDbStatement.close()
                }
            }
            27 -> {
                // Clears every row of the user table, since there is no WHERE clause.
                val _stmtAndReadDbStatement = (input as SQLiteConnection).prepare("DELETE FROM user")
                try {
                    // A single step() executes the DELETE. It produces no rows, so its result is
                    // not checked.
                    _stmtAndReadDbStatement.step()
                } finally {
                    _stmtAndReadDbStatement.close()
                }
                Unit
            }
            // Uses a safe cast: it returns input when it is a CoroutineDispatcher and null for
            // anything else, null included, instead of throwing like the other branches.
            28 -> input as? kotlinx.coroutines.CoroutineDispatcher
            else -> (input as FuliTaskItem).flowType > 0
        }
    }
}
