package com.mp3.converter.audioeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.dorsalia.ffmpeg.PreferenceStore;
import com.dorsalia.ffmpeg.SucessFlagGetService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the services that the app starts, as the OS would under Robolectric (which only records
 * startService): one run's record of the services it created.
 */
public class StartedServices {
    /** How long a run may take before the test fails: generous, for a slow 2-core machine. */
    private static final long DEADLINE_MS = 120000;

    /**
     * This holds the intents in the order their services ran, and flags() reads it.
     */
    private final List<Intent> ran = new ArrayList<>();
    /**
     * There is one entry per class. A second run of the same class replaces the first.
     */
    private final Map<Class<?>, Service> services = new HashMap<>();

    /**
     * Idles the main looper while worker threads run, until done holds; fails when it does not
     * hold within the deadline.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + DEADLINE_MS;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each idle, so a condition that never holds fails the
            // test instead of hanging it.
            assertTrue("not done in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives worker threads time to post to the main looper or to start further
            // services.
            Thread.sleep(20);
        }
    }

    /**
     * Creates and starts the services that the app has started, one at a time in the order they
     * were started, idling the main looper while worker threads run, until done holds (done is
     * checked before and after each service); then idles the main looper once more. Fails when
     * done does not hold within the deadline.
     */
    public StartedServices runUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(() -> {
            Intent next;
            while (!done.getAsBoolean()) {
                // The queue is empty for now. Returning false lets idleUntil idle and sleep, so a
                // worker can start the next service in the meantime.
                if ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) == null) {
                    return false;
                }
                start(next);
            }
            return true;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    private void start(Intent intent) {
        Class<? extends Service> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The start ids count up from 1 in run order, matching the position of the intent in ran.
        services.put(type, Robolectric.buildService(type, intent).create().startCommand(0, ran.size() + 1).get());
        ran.add(intent);
    }

    /**
     * Runs the job that the app has started to its end: its services until the worker has
     * reported through SucessFlagGetService, then until the job's watchdog has ended the job (the
     * success flag is 1 again). Returns the reported flag (2 done, 3 failed).
     */
    public static int runJob() throws InterruptedException {
        StartedServices job = new StartedServices();
        // A reported flag alone is not enough. The run also waits until the flag is back at 1, so
        // a following job in the same test starts from that state.
        job.runUntil(() -> !job.flags().isEmpty()
                && PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getSuccessFlag() == 1);
        // The first flag reported in this run is returned.
        return job.flags().get(0);
    }

    /** Drops the services started so far unrun, e.g. MainActivity's reminder at its start. */
    public static void dropStarted() {
        // Each call removes one intent from the queue, so the loop empties it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            continue;
        }
    }

    /** The success flags (2 done, 3 failed) that jobs reported through SucessFlagGetService in this run. */
    public List<Integer> flags() {
        List<Integer> flags = new ArrayList<>();
        for (Intent intent : ran) {
            if (SucessFlagGetService.class.getName().equals(intent.getComponent().getClassName())) {
                flags.add(intent.getIntExtra("flag", 0));
            }
        }
        return flags;
    }

    /** Whether a service of that class was run in this run. */
    public boolean hasRun(Class<? extends Service> type) {
        return services.containsKey(type);
    }

    /** The service of that class that this run created last, or null. */
    public <T extends Service> T service(Class<T> type) {
        return type.cast(services.get(type));
    }
}
