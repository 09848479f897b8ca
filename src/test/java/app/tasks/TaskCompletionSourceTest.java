/*
 * Checks the completion contract under Robolectric. Listeners are dispatched by posting to the
 * main looper, so each test completes a source, runs idleMain to flush the posted work, and then
 * inspects what Recorder saw. The first test varies threads and registration times, the second
 * tries every first completion followed by every late one, and the third drives ListenerQueue
 * directly to pin down its re-entrant drain order.
 */
package app.tasks;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A TaskCompletionSource completes its Task once, and each listener hears of it once. */
@RunWith(RobolectricTestRunner.class)
public class TaskCompletionSourceTest {

    /** Keeps the tasks it is called with, and whether every call came on the main thread. */
    private static final class Recorder implements OnCompleteListener<String> {
        final List<Task<String>> heard = new ArrayList<>();
        boolean onMain = true;

        @Override
        public void onComplete(Task<String> task) {
            // Using &= keeps a single off-main call visible even if later calls come on the main
            // thread.
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            heard.add(task);
        }
    }

    private static void idleMain() {
        // Runs every task queued on the main looper, which is where completion listeners are
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersAddedBeforeAndAfterCompletionHearOfItOnceOnTheMainThread() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Task<String> task = source.getTask();
        Recorder before = new Recorder();
        task.addOnCompleteListener(before);

        // Completing on a worker thread shows that the listener still runs on the main thread,
        // because the dispatch is posted rather than run in place.
        Thread worker = new Thread(() -> source.setResult("done"));
        worker.start();
        worker.join();
        // join makes sure the result is set, yet nothing is heard until the main looper runs.
        assertTrue(before.heard.isEmpty());
        idleMain();
        assertEquals(singletonList(task), before.heard);

        Recorder after = new Recorder();
        task.addOnCompleteListener(after);
        idleMain();
        assertEquals(singletonList(task), after.heard);
        // The late registration drains the queue again, and the earlier listener is not called a
        // second time.
        assertEquals(1, before.heard.size());
        assertTrue(before.onMain && after.onMain);
    }

    @Test
    public void eachWayOfCompletingCountsOnlyFirst() {
        // setResult and setException return nothing, so their lambdas report true themselves; the
        // try forms report whatever the source returns.
        List<Function<TaskCompletionSource<String>, Boolean>> ways = asList(
                s -> { s.setResult("r"); return true; },
                s -> { s.setException(new Exception()); return true; },
                s -> s.trySetResult("r"),
                s -> s.trySetException(new Exception()));
        for (Function<TaskCompletionSource<String>, Boolean> first : ways) {
            TaskCompletionSource<String> source = new TaskCompletionSource<>();
            Recorder listener = new Recorder();
            source.getTask().addOnCompleteListener(listener);
            // Idling before completing shows that registration alone posts nothing.
            idleMain();
            assertTrue(listener.heard.isEmpty());

            assertTrue(first.apply(source));
            assertFalse(source.trySetResult("late"));
            assertFalse(source.trySetException(new Exception()));
            source.setResult("late");
            source.setException(new Exception());
            idleMain();
            assertEquals(singletonList(source.getTask()), listener.heard);
        }
    }

    /**
     * Through a Task the listeners that ListenerQueue calls only post, so a listener added while
     * the queue is being drained is reached by draining it directly, re-entered as a second
     * completion would.
     */
    @Test
    public void queueCallsListenersAddedDuringOrAfterADrainOnce() {
        ListenerQueue<String> queue = new ListenerQueue<>();
        Task<String> task = new TaskCompletionSource<String>().getTask();
        List<String> calls = new ArrayList<>();
        queue.enqueue(t -> {
            calls.add("first");
            queue.enqueue(u -> calls.add("added during"));
            queue.drain(t);
            calls.add("first done");
        });
        queue.drain(task);
        // The nested drain returns without running the listener added during the outer one. The
        // outer drain reaches it after first finishes, so first done comes before added during.
        assertEquals(asList("first", "first done", "added during"), calls);

        queue.enqueue(t -> calls.add("added after"));
        queue.drain(task);
        // Each listener runs once: the first drain calls added after, and the second finds nothing
        // left to call.
        queue.drain(task);
        assertEquals(asList("first", "first done", "added during", "added after"), calls);
    }
}
