package app.prefs

import android.content.Context
import app.support.CustomerServiceHelper
import com.zq.zqbao.data.local.db.entity.UserEntity

/**
 * The customer-service entry under the name MainActivityAction calls it: [CustomerServiceHelper.open] with
 * the same values (WidgetToastAction kind 0 opens it the same way from the teen-mode page).
 */
object PrefsHelper {
    fun update(context: Context, user: UserEntity?, source: String) = CustomerServiceHelper.open(context, user, source)
}
