/*
 * Runs LiveScoreListActivity with every AsyncTask sent through a counting executor, so a test can
 * wait until all background fetches have ended before it checks the screen. One test serves the
 * live feed from a temporary copy and then edits it, one completes a fetch only after the screen
 * has paused, and one works the offline dialog's Reload and Close buttons. Each test tears the
 * activity down through pause, stop and destroy.
 */
package com.braretix.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.braretix.history.fragment.LiveFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class LiveScoreListActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** AsyncTasks started and not yet ended; a new pool thread counts before it begins. */
    private static final AtomicInteger running = new AtomicInteger();

    /**
     * The count goes up before the hand-off to the pool, so settle never sees zero while a task
     * sits queued; the finally lowers it even if the task throws.
     */
    private static final Executor counted = task -> {
        running.incrementAndGet();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    };

    @Before
    public void countTasks() {
        // Runs before each test so that AsyncTasks use the counting executor rather than
        // Robolectric's default.
        ShadowPausedAsyncTask.overrideExecutor(counted);
    }

    /** Waits until no AsyncTask is left running, then lets their results reach the main thread. */
    private static void settle() {
        // Background.until waits at most ten seconds for the count to reach zero.
        Background.until(() -> running.get() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheLiveFeedAndATabSwitchFetchesItAgain() throws Exception {
        Path feed = FeedServer.SAMPLE_DATA.resolve("jsondata/ipl/live.json");
        // The sample feed is copied into the temporary folder so the test can rewrite it without
        // touching the shared sample data.
        Path copy = Files.createDirectories(folder.getRoot().toPath().resolve("jsondata/ipl")).resolve("live.json");
        String sample = new String(Files.readAllBytes(feed), "UTF-8");
        Files.write(copy, sample.getBytes("UTF-8"));
        try (FeedServer server = new FeedServer(folder.getRoot().toPath()).useAsProxy()) {
            ActivityController<LiveScoreListActivity> controller = Robolectric.buildActivity(LiveScoreListActivity.class).setup();
            LiveScoreListActivity activity = controller.get();
            // The list is checked for null first, because the tab's view may not exist yet on the
            // first pass.
            Background.until(() -> activity.findViewById(R.id.lvLive) != null && activity.findViewById(R.id.lvLive).isShown());
            ListView live = activity.findViewById(R.id.lvLive);
            ListView recent = activity.findViewById(R.id.lvRecent);
            ListView upcoming = activity.findViewById(R.id.lvUpcoming);
            TabLayout tabs = activity.findViewById(R.id.tabLayout);
            // Tab index 1 is Recent.
            assertEquals("Recent", tabs.getTabAt(1).getText());
            // Only a piece of each list's first-row text is checked, taken from the sample feed's
            // values.
            assertTrue(Season2017Test.firstRow(live).contains("|128/7|"));
            assertEquals(2, recent.getAdapter().getCount());
            assertTrue(Season2017Test.firstRow(upcoming).contains("|MUM|"));
            // a tab whose view is made again lists the matches again
            FragmentManager fragments = activity.getSupportFragmentManager();
            Fragment liveTab = null;
            for (Fragment tab : fragments.getFragments()) {
                if (tab instanceof LiveFragment) liveTab = tab;
            }
            // Detach and attach with commitNow destroy and rebuild the fragment's view at once, so
            // the next line reads the rebuilt list.
            fragments.beginTransaction().detach(liveTab).commitNow();
            fragments.beginTransaction().attach(liveTab).commitNow();
            assertTrue(Season2017Test.firstRow(liveTab.getView().findViewById(R.id.lvLive)).contains("|128/7|"));

            // Let the fetches of the start finish, then change the feed: the Recent tab shows the change.
            settle();
            // The copy is the only thing changed, so the new text can appear in Recent only if
            // selecting the tab fetched the feed again.
            Files.write(copy, sample.replace("won by 20 runs", "won by 21 runs").getBytes("UTF-8"));
            tabs.getTabAt(1).select();
            Background.until(() -> Season2017Test.firstRow(recent).contains("won by 21 runs"));
            // The activity is torn down inside the block, while the server is still up.
            controller.pause().stop().destroy();
        }
    }

    /** A fetch that ends after the screen has gone to the background starts no polling until it is back. */
    @Test
    public void aFetchEndingAfterPauseLeavesPollingStopped() {
        // Offline, the held fetch can run to its end without any server.
        Background.goOffline();
        List<Runnable> inFlight = new ArrayList<>();
        // The start's tasks are collected here instead of running, so the activity can be paused
        // while its fetch is still pending.
        ShadowPausedAsyncTask.overrideExecutor(inFlight::add);
        ActivityController<LiveScoreListActivity> controller = Robolectric.buildActivity(LiveScoreListActivity.class).setup().pause();
        // Later tasks go back to the counting executor; the held tasks then run on this thread,
        // and idling delivers their results after the pause.
        ShadowPausedAsyncTask.overrideExecutor(counted);
        inFlight.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        LiveScoreListActivity activity = controller.get();
        // A null mTimerTask means no timer was created at all, not merely stopped.
        assertTrue(!activity.isPolling() && activity.mTimerTask == null);
        // Resuming must start polling with an active timer once the fetches it triggers have
        // settled.
        controller.resume();
        settle();
        assertTrue(activity.isPolling() && activity.mTimerTask.isTimerActive());
        controller.pause().stop().destroy();
    }

    @Test
    public void offlineTheDialogOffersCloseAndReload() {
        Background.goOffline();
        ActivityController<LiveScoreListActivity> controller = Robolectric.buildActivity(LiveScoreListActivity.class).setup();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reload", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Reload must dismiss this dialog, and the retried offline load then shows a new one.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing() && !dialog.isShowing());
        assertEquals("Close", again.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Close finishes the activity, and the check waits through Background.until because the
        // finish may come from a posted step.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Background.until(controller.get()::isFinishing);
        controller.pause().stop().destroy();
    }
}
