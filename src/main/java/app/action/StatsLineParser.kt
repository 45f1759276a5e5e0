package app.action

/**
 * One emulator's extra info as the PC reports it beside the emulator list: the emulator page keeps
 * one per VM index (EmulatorListAdapter.infos, filled by ManageEmulatorLambda's last case) and hands
 * it to that emulator's row (ItemViewHolder.subscription). No code reads a field of it, so it
 * carries none; it stands for "this emulator has info" in those maps.
 */
class StatsLineParser
