/*
 * Checks the intents that open the Meiqia chat in two ways: CustomerServiceHelper.open with a
 * guest saved in an in-memory Room database, then the teen usage dialog's link rendered by the
 * compose rule. nextChat takes the next intent Robolectric recorded as started on the application
 * and asserts that it targets MQConversationActivity.
 */
package app.support

import android.content.Intent
import androidx.room.Room
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.di.TeenUsagePasswordDialog
import app.user.UserRepository
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Contacting customer service opens the Meiqia chat with the signed-in user's info, or from the teen usage lock with the page alone. */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val backend = Backend(server)
    /**
     * allowMainThreadQueries lets the runBlocking DAO calls run on the test thread. The database
     * is closed together with the server after each test.
     */
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After fun stop() { db.close(); server.close() }

    private fun nextChat(): Intent = shadowOf(backend.context as android.app.Application).nextStartedActivity.also {
        assertEquals(MQConversationActivity::class.java.name, it.component!!.className)
    }

    @Test
    fun theChatOpensWithTheUsersInfo() {
        val repository = UserRepository(backend.api, backend.prefs, db.userDao(), backend.context)
        // saveTrackResponse stores the signed-in guest, so the DAO has a current user to read
        // back.
        runBlocking { repository.saveTrackResponse(backend.signInAsGuest("device-kefu")) }
        val user = runBlocking { db.userDao().getCurrentUser() }!!

        CustomerServiceHelper.open(backend.context, user, "xiaoshuomine")
        val chat = nextChat()
        assertEquals(user.uid, chat.getStringExtra(MQIntentBuilder.CUSTOMIZED_ID))
        @Suppress("UNCHECKED_CAST")
        val info = chat.getSerializableExtra(MQIntentBuilder.CLIENT_INFO) as Map<String, String>
        // The name falls back to the account when the user has none, and avatar and tel are left
        // out of the comparison.
        assertEquals(mapOf("source" to "xiaoshuomine", "name" to (user.name ?: user.account), "account" to user.account),
            info.filterKeys { it != "avatar" && it != "tel" })

        // The teen usage lock's "forgot the password" link (TeenLockContent2) opens the chat with the page alone.
        compose.setContent { TeenUsagePasswordDialog("", null, 61, 60, {}, {}, {}) }
        compose.onNodeWithText("忘记密码？联系客服").performClick()
        val teenChat = nextChat()
        // From the teen lock no user id is set, and the client info carries only the source
        // teen_mode.
        assertNull(teenChat.getStringExtra(MQIntentBuilder.CUSTOMIZED_ID))
        assertEquals(mapOf("source" to "teen_mode"), teenChat.getSerializableExtra(MQIntentBuilder.CLIENT_INFO))
    }
}
