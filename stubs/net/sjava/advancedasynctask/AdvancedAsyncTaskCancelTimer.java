/*
 * Stand-in for the AdvancedAsyncTask library's cancel timer, which the update check is handed; the
 * stand-in check ends at once, so there is nothing to cancel.
 */
package net.sjava.advancedasynctask;

public class AdvancedAsyncTaskCancelTimer {
}
