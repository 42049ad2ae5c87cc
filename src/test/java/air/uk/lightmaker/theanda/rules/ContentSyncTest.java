/*
 * Runs the app's content sync end to end against a local HTTP server. Before each test the served
 * files are copied into a temporary folder, python3's http.server serves them on a free loopback
 * port, and RogApi's base URL setting is pointed at it. After each test the setting is cleared and
 * the server process destroyed. Tests start activities under Robolectric with a simulated Wi-Fi
 * connection, and judge progress by which sticky download events EventBus holds, polling with
 * awaitBackground until the expected count appears or the wait runs out.
 */
package air.uk.lightmaker.theanda.rules;

import air.uk.lightmaker.theanda.rules.data.event.appendices.AppendicesDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.DatabaseSyncedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.DefinitionsDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.EtiquetteDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.QuickGuideDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.persistence.RulesDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.event.quiz.QuizQuestionsDownloadedEvent;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.data.retrofit.RogApi;
import air.uk.lightmaker.theanda.rules.ui.Splashscreen;
import air.uk.lightmaker.theanda.rules.ui.home.HomeActivity;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Content sync against a copy of the content server stand-in (README's command) on this machine.
 */
public class ContentSyncTest extends AppTestCase {

    /**
     * Sticky event classes that each mark one finished list download; downloadsPosted counts
     * against these six, so a newly downloaded list needs its event added here.
     */
    private static final List<Class<?>> DOWNLOADS = Arrays.<Class<?>>asList(QuizQuestionsDownloadedEvent.class,
            RulesDownloadedEvent.class, QuickGuideDownloadedEvent.class, AppendicesDownloadedEvent.class,
            DefinitionsDownloadedEvent.class, EtiquetteDownloadedEvent.class);

    /**
     * Recreated empty for each test and filled by startContentServer, so a file one test moves
     * away is back for the next.
     */
    @org.junit.Rule
    public TemporaryFolder mServed = new TemporaryFolder();

    private Process mServer;

    @Before
    public void startContentServer() throws Exception {
        Path from = Paths.get("stubs/content-server");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk yields the root first and each directory before its contents, so
            // directories exist before their files are copied; the root itself resolves to the
            // temporary folder. COPY_ATTRIBUTES keeps modification times, which the conditional
            // requests are compared against.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, mServed.getRoot().toPath().resolve(from.relativize(file).toString()),
                        StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        int port;
        // Port 0 asks the OS for any free port; the socket is closed at once so the server can
        // bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // inheritIO sends the server's request log to the test output.
        mServer = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port), "--bind", "127.0.0.1",
                "--directory", mServed.getRoot().getPath()).inheritIO().start();
        // Polls until the server accepts a connection: 101 sleeps of 50 ms, about five seconds,
        // after which the last connection error is rethrown and the test fails.
        for (int tries = 0; ; tries++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException notYet) {
                if (tries > 100) throw notYet;
                Thread.sleep(50);
            }
        }
        // Set only once the server answers; stopContentServer clears it so later tests don't reach
        // a stopped server.
        System.setProperty(RogApi.BASE_URL_SETTING, "http://127.0.0.1:" + port);
    }

    @After
    public void stopContentServer() {
        System.clearProperty(RogApi.BASE_URL_SETTING);
        mServer.destroy();
    }

    @Test
    public void startOnWiFiDownloadsAndStoresEveryList_thenUnchangedFilesGive304() throws Exception {
        // Empties the stored rules so the second wait below can treat a non-empty rules table as
        // the sign that the downloaded rules were stored.
        DataUtils.storeRules(new ArrayList<Rule>());
        onWiFi();
        start(Splashscreen.class);
        // Up to 100 rounds of 100 ms, stopping early once all six download events are held.
        for (int waited = 0; waited < 100 && downloadsPosted() < DOWNLOADS.size(); waited++) {
            awaitBackground(100);
        }
        assertEquals(DOWNLOADS.size(), downloadsPosted());

        // The wait ends once every download event is gone and rules are stored; the asserts then
        // expect the events consumed and DatabaseSyncedEvent posted.
        start(HomeActivity.class);
        for (int waited = 0; waited < 100 && (downloadsPosted() > 0 || DataUtils.getRules().isEmpty()); waited++) {
            awaitBackground(100);
        }
        assertEquals(0, downloadsPosted());
        assertNotNull(EventBus.getDefault().getStickyEvent(DatabaseSyncedEvent.class));
        // Six top-level rules, three of them children of "rule-3", as the served rules file holds.
        assertEquals(6, DataUtils.getRules().size());
        assertEquals(3, DataUtils.getChildRules("rule-3").size());

        // A second start asks with the time of the first download: nothing has changed since.
        EventBus.getDefault().removeAllStickyEvents();
        start(Splashscreen.class);
        // A single fixed wait, since with nothing expected to be posted there is no condition to
        // poll for.
        awaitBackground(2000);
        assertEquals(0, downloadsPosted());
    }

    @Test
    public void aListThatFailedIsAskedForAgainAtTheNextStart() throws Exception {
        // Moving the quiz file away makes the server answer 404 for it while the other five lists
        // download.
        Path quiz = mServed.getRoot().toPath().resolve("fw-randa-rules-production-3/quiz_questions_en.json");
        Path away = quiz.resolveSibling("away");
        Files.move(quiz, away);
        onWiFi();
        start(Splashscreen.class);
        // Waits for both the logged 404 and the other five events, so the asserts don't run before
        // the failed request has finished.
        for (int waited = 0; waited < 100
                && (!loggedText().contains("HTTP 404") || downloadsPosted() < DOWNLOADS.size() - 1); waited++) {
            awaitBackground(100);
        }
        assertEquals(DOWNLOADS.size() - 1, downloadsPosted());
        assertNull(EventBus.getDefault().getStickyEvent(QuizQuestionsDownloadedEvent.class));

        // The file is back, older than the other lists' download.
        Files.move(away, quiz);
        EventBus.getDefault().removeAllStickyEvents();
        start(Splashscreen.class);
        // The quiz file is older than the first download, so asking for it with that time would
        // get 304; its event appearing shows the failed list is asked for anew.
        for (int waited = 0; waited < 100 && downloadsPosted() < DOWNLOADS.size(); waited++) {
            awaitBackground(100);
        }
        assertNotNull(EventBus.getDefault().getStickyEvent(QuizQuestionsDownloadedEvent.class));
    }

    /**
     * Makes Robolectric's ConnectivityManager report an active, connected Wi-Fi network to the
     * app.
     */
    private static void onWiFi() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Returns 0 to 6: how many of the download events are currently sticky on the default
     * EventBus.
     */
    private static int downloadsPosted() {
        int posted = 0;
        for (Class<?> download : DOWNLOADS) {
            if (EventBus.getDefault().getStickyEvent(download) != null) {
                posted++;
            }
        }
        return posted;
    }
}
