package startup;

import java.util.ArrayList;
import java.util.List;

/**
 * One start-up step run by {@link RxChain}.
 */
public abstract class StartupTask {

    public abstract void create();

    /**
     * True runs create() on the thread that starts the chain; false runs it on the chain's
     * background thread.
     */
    public boolean callCreateOnMainThread() {
        return false;
    }

    /**
     * True makes {@link RxChain#await()} wait for this task.
     */
    public abstract boolean waitOnMainThread();

    /**
     * Tasks that must finish before this one is created.
     */
    public List<Class<? extends StartupTask>> dependencies() {
        return new ArrayList<>();
    }
}
