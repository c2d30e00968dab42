/*
 * Declares one method that runs work and returns a PendingResult.
 */
package unnamed;

public interface TaskRunner {

    PendingResult run();
}
