/*
 * Every client check, server check and issuer request goes straight to the platform's default X509
 * trust manager, which each instance builds once.
 */
package ssl

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** The refresh client's trust manager ([kind] as its builder names it): the platform's trusted certificates. */
class RefreshTrustManager(val kind: Int) : X509TrustManager {
    /**
     * A null KeyStore makes the factory load the system's default trusted certificates; first()
     * throws if no X509 manager comes back, so construction fails.
     */
    private val platform: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.filterIsInstance<X509TrustManager>().first()

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) =
        platform.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) =
        platform.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers
}
