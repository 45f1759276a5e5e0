/*
 * Holds one group of duplicated task records under its optId. Equality and hash cover the optId
 * and the record list by content. The list is mutable, so the hash changes whenever records are
 * removed from it.
 */
package app.filetransfer

class DuplicatedTaskRecords(val optId: Int, val records: ArrayList<DuplicatedTaskRecord>) {

    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DuplicatedTaskRecords) return false
        if (optId != other.optId) return false
        return records == other.records
    }

    @Override
    override fun hashCode(): Int {
        return optId.hashCode() * 31 + records.hashCode()
    }

    @Override
    override fun toString(): String = "DuplicatedTaskRecords(optId=$optId, records=$records)"
}
