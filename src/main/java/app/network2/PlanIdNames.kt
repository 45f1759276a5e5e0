package app.network2

import app.remote.entity.PlanEntry

// The names the plan-file loader reads a plan index entry under.

/** Key of the plan's cached file: the plan id. */
val PlanEntry.fileId: String get() = id

/** The plan version: its update time; a newer one is downloaded again. */
val PlanEntry.version: Long get() = updatedAt

val PlanEntry.planName: String get() = name

/** Where the plan's file is downloaded from. */
val PlanEntry.fileUrl: String get() = url
