package app.di

import android.content.Context
import android.content.Intent
import com.meiqia.meiqiasdk.util.MQIntentBuilder

/** Opens the customer-service chat (Meiqia) from [context]; [kind] names the caller's link, all open the same chat. */
class ContactServiceAction(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        context.startActivity(MQIntentBuilder(context).build().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
