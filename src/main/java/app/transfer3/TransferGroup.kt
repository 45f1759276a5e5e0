package app.transfer3

/** The transfer service's name for the group a batch of new tasks shares (the row's ext JSON). */
typealias TransferGroup = TransferTaskExtJsonObj
