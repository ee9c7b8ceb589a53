package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Test
    public void successAndFailureReachTheirListenersOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<String> seen = new ArrayList<>();
        Task<String> task = source.getTask()
                .addOnSuccessListener(ExecutorUtils.immediate(), r -> seen.add("ok:" + r))
                .addOnFailureListener(ExecutorUtils.immediate(), e -> seen.add("fail"));
        source.setResult("a");
        source.setException(new Exception("late"));
        assertEquals(Arrays.asList("ok:a"), seen);
        assertTrue(task.isSuccessful());
        assertNull(task.getException());

        Exception error = new IllegalStateException("x");
        Task<Object> failed = TaskUtils.fromException(error);
        List<Exception> errors = new ArrayList<>();
        failed.addOnFailureListener(ExecutorUtils.immediate(), errors::add);
        assertFalse(failed.isSuccessful());
        assertEquals(Arrays.asList(error), errors);
    }

    @Test
    public void continuationsRunInOrderAndCarryFailure() {
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        List<String> order = new ArrayList<>();
        Task<Integer> doubled = source.getTask().continueWith(ExecutorUtils.immediate(), t -> {
            order.add("first");
            return t.getResult() * 2;
        });
        source.getTask().addOnCompleteListener(ExecutorUtils.immediate(), t -> order.add("second"));
        Task<String> chained = doubled.continueWithTask(ExecutorUtils.immediate(),
                t -> TaskUtils.fromResult("v" + t.getResult()));
        Task<String> thrown = chained.continueWith(ExecutorUtils.immediate(), t -> {
            throw new IllegalArgumentException("boom");
        });
        assertFalse(chained.isComplete());
        source.setResult(21);
        assertEquals(Arrays.asList("first", "second"), order);
        assertEquals("v42", chained.getResult());
        assertTrue(thrown.getException() instanceof IllegalArgumentException);
    }

    @Test
    public void cancellationReachesWhenAllAndAwait() throws Exception {
        TaskCompletionSource<String> done = new TaskCompletionSource<>();
        TaskCompletionSource<String> dropped = new TaskCompletionSource<>();
        Task<Void> all = Tasks.whenAll(Arrays.asList(done.getTask(), dropped.getTask()));
        List<String> seen = new ArrayList<>();
        all.addOnCanceledListener(ExecutorUtils.immediate(), () -> seen.add("canceled"));
        done.setResult("x");
        assertFalse(all.isComplete());
        dropped.cancel();
        assertTrue(all.isCanceled());
        assertFalse(all.isSuccessful());
        assertEquals(Arrays.asList("canceled"), seen);

        Task<List<Task<?>>> listed = TaskUtils.allOf(Arrays.asList(done.getTask()));
        Task<?>[] result = new Task<?>[1];
        Thread waiter = new Thread(() -> {
            try {
                result[0] = TaskUtils.await(listed).get(0);
            } catch (ExecutionException | InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        waiter.start();
        // The list continuation runs on the main thread.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        waiter.join(5000);
        assertSame(done.getTask(), result[0]);
    }
}
