package app.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.zq.zqbao.data.local.db.entity.UserEntity

/**
 * Opens the customer-service chat (Meiqia, set up by MQConfig.init at start). A known user goes in under their uid
 * with their name, avatar, phone and account as client info; [source] names the page that opened the chat.
 */
object CustomerServiceHelper {
    @JvmStatic
    fun open(context: Context, user: UserEntity?, source: String) {
        val clientInfo = HashMap<String, String>()
        clientInfo["source"] = source
        val builder = MQIntentBuilder(context)
        if (user != null) {
            builder.setCustomizedId(user.uid)
            clientInfo["name"] = user.name ?: user.account
            clientInfo["account"] = user.account
            user.avatar?.let { clientInfo["avatar"] = it }
            user.phone?.let { clientInfo["tel"] = it }
        }
        val intent = builder.setClientInfo(clientInfo).build()
        // Outside an activity (an application context) the chat needs a task of its own.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
