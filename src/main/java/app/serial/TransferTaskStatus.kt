/*
 * Holds a transfer task's changing status: state, error details, timestamps, progress, rate,
 * remaining time and two flags. equals and hashCode cover all eleven fields, so two statuses match
 * only when every field does.
 */
package app.serial

import app.remote.entity.TaskState

class TransferTaskStatus {

    /**
     * state, errorMsg and causeErrorState are lateinit, so reading any of them before it is set
     * throws. This also applies to reads made through equals, hashCode or toString.
     */
    lateinit var state: TaskState

    var errorCode: Long = 0

    lateinit var errorMsg: String

    lateinit var causeErrorState: TaskState

    var createTimestamp: Long = 0

    var finishTimestamp: Long = 0

    var progress: Float = 0f

    var rate: Int = 0

    var remainTime: Long = 0

    var isManualPause: Boolean = false

    var isTransferringData: Boolean = false

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TransferTaskStatus) return false
        // Both TaskState fields are compared by reference (!==), not through equals.
        if (state !== o.state) return false
        if (errorCode != o.errorCode) return false
        if (errorMsg != o.errorMsg) return false
        if (causeErrorState !== o.causeErrorState) return false
        if (createTimestamp != o.createTimestamp) return false
        if (finishTimestamp != o.finishTimestamp) return false
        // compareTo treats NaN as equal to itself and tells 0.0f from -0.0f, which keeps equals
        // consistent with progress.hashCode() below.
        if (progress.compareTo(o.progress) != 0) return false
        if (rate != o.rate) return false
        if (remainTime != o.remainTime) return false
        if (isManualPause != o.isManualPause) return false
        if (isTransferringData != o.isTransferringData) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, in the same field order as
        // equals.
        var result = state.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + errorMsg.hashCode()
        result = 31 * result + causeErrorState.hashCode()
        result = 31 * result + createTimestamp.hashCode()
        result = 31 * result + finishTimestamp.hashCode()
        result = 31 * result + progress.hashCode()
        // rate is an Int, so its value is used directly as its hash.
        result = 31 * result + rate
        result = 31 * result + remainTime.hashCode()
        result = 31 * result + isManualPause.hashCode()
        result = 31 * result + isTransferringData.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransferTaskStatus(" +
                "state=$state, " +
                "errorCode=$errorCode, " +
                "errorMsg=$errorMsg, " +
                "causeErrorState=$causeErrorState, " +
                "createTimestamp=$createTimestamp, " +
                "finishTimestamp=$finishTimestamp, " +
                "progress=$progress, " +
                "rate=$rate, " +
                "remainTime=$remainTime, " +
                "isManualPause=$isManualPause, " +
                "isTransferringData=$isTransferringData" +
                ")"
    }

}
