package app.model2

/**
 * Posted on the app's event bus when the remote PC's client should be updated from the session;
 * the session screen asks the user to confirm when the remote supports triggered updates.
 */
class TriggerUpdateRemoteEvent
