/*
 * Immutable description of a server: its key, name and SchemeHost. The scheme and host are copied
 * out at construction and joined into a base URL. Equality covers the key, the name and the
 * SchemeHost.
 */
package app.core

import app.core3.SchemeHost

class ServerInfo(public val key: String, public val name: String, public val schemeHost: SchemeHost) {
    public val schemeName: String = schemeHost.scheme
    public val hostName: String = schemeHost.host
    /** "scheme://host", to which each request appends its /api/... path. */
    public val baseUrl: String
        get() = "$schemeName://$hostName"
    override fun equals(other: Any?): Boolean {
        return this === other || other is ServerInfo && this.key == other.key && this.name == other.name && this.schemeHost == other.schemeHost
    }

    override fun hashCode(): Int {
        // Folds the same three fields that equals compares, with multiplier 31, so equal instances
        // always hash alike.
        return ((key.hashCode() * 31 + name.hashCode()) * 31 + schemeHost.hashCode()) * 31
    }

    override fun toString(): String {
        return "Server(key=" + this.key + ", name=" + this.name + ", schemeHost=" + this.schemeHost + ", candidates=null)"
    }
}
