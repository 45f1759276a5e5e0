/*
 * Declares a transfer session's prepare, commit, pause, resume and stop calls and its byte count.
 */
package app.transfer3;

import kotlin.Unit;

import app.serial.DuplicateAction;

public interface TransferSession {
   Unit commitPreparing(DuplicateAction action);

   long getTransferredBytes();

   PrepareResult prepare();

   Unit pause();

   Object resume();

   Unit stop();
}
