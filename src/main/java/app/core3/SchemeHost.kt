package app.core3

class SchemeHost(val scheme: String, val host: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SchemeHost) return false
        if (scheme != other.scheme) return false
        if (host != other.host) return false
        return true
    }

    override fun hashCode(): Int {
        var result = scheme.hashCode()
        result = 31 * result + host.hashCode()
        return result
    }

    override fun toString(): String {
        return "$scheme://$host"
    }
}
