package json

/** An enum whose JSON form is a fixed Int id instead of its name (see IntEnumSerializer). */
interface IdentifiedEnum {
    val id: Int
}
