/*
 * Holds one of three unrelated states chosen by its constructor and tagged in kind: an HTTP
 * request built from RequestParts (kind 1), an OpenID connection (kind 2), or mutable copies of
 * image-loader Components registries (kind 0). The untyped fields change meaning with each kind,
 * so each method depends on the kind that filled them. addCallback and addHandler append to lists
 * that only the kind-0 constructor creates. getOpenId reads method and signature as strings and
 * url as an OpenIdServiceProxy, filling the first two in place when they are empty. toString
 * prints request details only for kind 1.
 */
package app.imageloader

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import builders.MultiBuilder
import decode.DecoderFactory
import fetcher.FetcherFactory
import httprequest.RequestParts
import mapper.Mapper
import openidclient.OpenIdConnection
import openidservice.OpenIdServiceProxy
import payload.Payload
import web.WebHeaders
import web.WebUrl
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.reflect.KClass

public class RequestBuilder {
    /**
     * 0, 1 or 2, fixed by the constructor used; toString branches on it.
     */
    @JvmField
    public val kind: Int
    /**
     * Method string for kind 1, mapper list for kind 0, and the package name once getOpenId fills
     * it.
     */
    @JvmField
    public var method: Serializable?
    @JvmField
    public var url: Any?
    @JvmField
    public var signature: Any?
    @JvmField
    public val listeners: Any?
    @JvmField
    public val self: Any?

    public constructor(parts: RequestParts) {
        this.kind = 1
        this.url = parts.url as WebUrl?
        this.method = parts.method as String?
        val headers = parts.headers as WebHeaders
        // For kind 1 the signature field holds a builder seeded from the request headers.
        this.signature = MultiBuilder(headers)
        // self points back at this object so toString can treat "no tag" as tag=null.
        this.listeners = parts.body as Payload?
        this.self = this
    }

    public constructor() {
        this.kind = 2
        this.url = null
        this.method = null
        this.signature = null
        this.listeners = Any()
        // For kind 2 the connection wraps this object and is kept in self.
        this.self = OpenIdConnection(this)
    }

    public constructor(components: Components) {
        this.kind = 0
        // toMutableList makes new lists, so later additions never touch the Components lists.
        this.url = (components.interceptors as Collection<*>).toMutableList()
        this.method = (components.mappers as Collection<*>).toMutableList() as Serializable
        this.signature = (components.keyers as Collection<*>).toMutableList()
        val fetcherPairs = components.lazyFetcherFactories.value as List<*>
        val fetcherFunctions = ArrayList<DispatchFunction>()
        for (pair in fetcherPairs) {
            // Each fetcher pair becomes a DispatchFunction of case 0, which turns the pair into a
            // Payload only when invoked.
            fetcherFunctions.add(DispatchFunction(pair as Pair<*, *>, 0))
        }
        this.listeners = fetcherFunctions
        val decoderFactories = components.lazyDecoderFactories.value as List<*>
        val decoderFunctions = ArrayList<DecoderFactoryFunction>()
        for (factory in decoderFactories) {
            decoderFunctions.add(DecoderFactoryFunction(factory as DecoderFactory, 0))
        }
        this.self = decoderFunctions
    }

    /**
     * Appends to the kind-0 fetcher list; other kinds leave listeners without a list.
     */
    public fun addCallback(factory: FetcherFactory, type: KClass<*>) {
        (this.listeners as ArrayList<Any?>).add(FetcherFactoryEntry(0, factory, type))
    }

    /**
     * Appends a mapper registration to the kind-0 mapper list held in method.
     */
    public fun addHandler(mapper: Mapper, type: KClass<*>) {
        (this.method as ArrayList<Any?>).add(Pair(mapper, type))
    }

    @Throws(RemoteException::class)
    public fun getOpenId(context: Context): String {
        // An empty or null package name defaults to the calling app's own package.
        if (TextUtils.isEmpty(this.method as String?)) {
            this.method = context.packageName
        }
        // Fills the signature with a lowercase hex SHA-1 of the package's first signing
        // certificate; it stays null when the package or digest is missing, and since null counts
        // as empty the next call tries again.
        if (TextUtils.isEmpty(this.signature as String?)) {
            val packageName = this.method as String
            var hex: String? = null
            var signatures: Array<Signature>?
            try {
                signatures = context.packageManager.getPackageInfo(packageName, 64).signatures
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                signatures = null
            }
            if (signatures != null && signatures.size > 0) {
                val bytes = signatures[0].toByteArray()
                try {
                    val digest = MessageDigest.getInstance("SHA1")
                    if (digest != null) {
                        val hash = digest.digest(bytes)
                        val builder = StringBuilder()
                        for (b1 in hash) {
                            // ORing with 0x100 forces three hex digits so substring keeps the
                            // leading zero, e.g. 0x0A gives "10a" and then "0a", and -1 masks to
                            // 0xFF and gives "ff".
                            builder.append(Integer.toHexString(b1.toInt() and 0xFF or 0x100).substring(1, 3))
                        }
                        hex = builder.toString()
                    }
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }
            }
            this.signature = hex
        }
        val service = this.url as OpenIdServiceProxy
        val packageName = this.method as String?
        val signature = this.signature as String?
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        val openId: String? = try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID")
            data.writeString(packageName)
            data.writeString(signature)
            data.writeString("OUID")
            service.remote.transact(1, data, reply, 0)
            // readException rethrows an exception reported by the remote side before the reply
            // string is read.
            reply.readException()
            reply.readString()
        } finally {
            // Both parcels are recycled even when the transaction or reply throws.
            reply.recycle()
            data.recycle()
        }
        // A null or empty reply becomes "", so callers never get null.
        return if (TextUtils.isEmpty(openId)) "" else openId!!
    }

    override fun toString(): String {
        when (this.kind) {
            1 -> {
                val builder = StringBuilder("Request{method=").append(this.method as String?).append(", url=")
                        .append(this.url).append(", tag=")
                val tag = this.self as RequestBuilder?
                return builder.append(if (tag === this) null else tag).append('}').toString()
            }
            else -> return super.toString()
        }
    }
}
