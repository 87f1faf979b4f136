package support

import android.content.Context
import app.support.CustomerServiceHelper
import com.zq.zqbao.data.local.db.entity.UserEntity

/** Opens the customer-service chat for [user] (null for a guest) from the page named by [source]. */
fun openCustomerService(context: Context, user: UserEntity?, source: String) = CustomerServiceHelper.open(context, user, source)
