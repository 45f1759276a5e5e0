package json

/**
 * An enum entry that goes into JSON as a string id rather than its Kotlin name
 * (app.remote.entity.StringEnumSerializer reads and writes it).
 */
interface ToStringHelper {
    val id: String
}
