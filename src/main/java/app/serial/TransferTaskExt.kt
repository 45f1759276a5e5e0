/*
 * Holds a transfer task's group id; equality, hash and text form all depend on that one id.
 */
package app.serial

class TransferTaskExt(val groupId: String) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TransferTaskExt) return false
        if (groupId != o.groupId) return false
        return true
    }

    override fun hashCode(): Int {
        return groupId.hashCode()
    }

    override fun toString(): String {
        return "TransferTaskExt(groupId=$groupId)"
    }

}
