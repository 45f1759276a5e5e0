package app.task3

/** A change in the file-transfer task store, emitted on the transfer service's task flow. */
interface TaskEvent
