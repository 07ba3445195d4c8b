/*
 * Contract for runnable work that also reports an integer priority.
 */
package task;

public interface PrioritizedTask {
   int getPriority();

   void run();
}
