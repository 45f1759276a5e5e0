/*
 * IllegalArgumentException subtype whose constructor passes only its message to the superclass.
 */
package app.bridge2

class SerializationArgumentException : IllegalArgumentException {
    constructor(message: String, kind: Int) : super(message)
}
