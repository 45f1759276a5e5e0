/*
 * Task command carrying task ids to resume, plus manual and begin flags.
 */
package app.transfer3

data class ResumeTasks(val ids: List<Long>, val isManual: Boolean, val isBegin: Boolean) : TaskCommand
