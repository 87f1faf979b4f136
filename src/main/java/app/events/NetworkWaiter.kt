/*
 * Reports whether internet access is available as a stream of booleans into a producer channel. A
 * network callback tracks the set of networks that currently offer internet. The set is
 * synchronized because the callbacks arrive on the connectivity service's thread. The callback is
 * registered before the current state is read, so no change falls between the two. The function
 * then suspends until the channel closes and unregisters the callback on the way out.
 */
package app.events

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@SuppressLint("MissingPermission")
internal class NetworkWaiter(
  private val context: Context
) {
  /**
   * trySend never suspends, so a value the channel cannot take right away is dropped instead of
   * blocking the callback thread.
   */
  suspend fun run(scope: ProducerScope<Boolean>) {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
      as ConnectivityManager

    val networks = mutableSetOf<Network>()

    val callback = object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        synchronized(networks) { networks.add(network) }
        scope.trySend(true)
      }

      // Losing one network reports false only when no other tracked network remains. For example,
      // with Wi-Fi and mobile both up, losing Wi-Fi still sends true.
      override fun onLost(network: Network) {
        val anyLeft = synchronized(networks) {
          networks.remove(network)
          networks.isNotEmpty()
        }
        scope.trySend(anyLeft)
      }
    }

    manager.registerNetworkCallback(
      NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build(),
      callback
    )

    // 先发送一次当前网络是否可用
    val manager2 = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = manager2.activeNetwork
    val capabilities = activeNetwork?.let { manager2.getNetworkCapabilities(it) }
    // The first value demands a validated internet network, while the callback reports any network
    // that has the internet capability.
    val available = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    scope.trySend(available)

    scope.awaitClose {
      manager.unregisterNetworkCallback(callback)
    }
  }
}
