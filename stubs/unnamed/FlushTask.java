// Stand-in for a part of the bundled media framework: the runnable that flushes pending tasks of one generation.
package unnamed;

import java.util.ArrayList;

public final class FlushTask implements Runnable {
    public final ArrayList<PendingFlushTask> tasks;
    public final int generation;
    public final Object owner;

    public FlushTask(ArrayList<PendingFlushTask> tasks, int generation, Object owner) {
        this.tasks = tasks;
        this.generation = generation;
        this.owner = owner;
    }

    @Override
    public void run() {
        for (PendingFlushTask task : tasks) {
            task.run();
        }
    }
}
