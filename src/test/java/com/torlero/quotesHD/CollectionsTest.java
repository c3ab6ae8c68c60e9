/*
 * Tests the image collection screens against a local image server, run as a separate java process
 * from stubs/server/ImageServer.java on a free port picked at class start. Before each test
 * CallAPI.BASE_URL is pointed at that port. Activities are built through Robolectric, and the grid
 * contents are compared with URLs made from the files under stubs/server/images, so the expected
 * lists follow those folders. The last test starts its own in-process HttpServer to check how
 * GetImages treats the success field.
 */
package com.torlero.quotesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torlero.quotesHD.activities.CollectionActivity;
import com.torlero.quotesHD.activities.CollectionCategoryListActivity;
import com.torlero.quotesHD.activities.ImageEditingActivity;
import com.torlero.quotesHD.utility.CallAPI;
import com.torlero.quotesHD.utility.GetImages;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs against the image server stand-in, started as its README says. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    static Process server;
    static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 lets the OS choose a free port. The socket is closed at once so the
        // server process can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Starts the server with the same JDK that runs the tests, which can run a single .java
        // source file directly; the port is its only argument. inheritIO sends its output to the
        // test log.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/server/ImageServer.java", String.valueOf(port)).inheritIO().start();
        // Tries up to 300 times at 100 ms each, about 30 seconds, until a connection succeeds. If
        // none does, the loop just ends and later requests fail instead.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void pointAtServer() {
        // Reset before each test, because getImagesDeliversOnlyOnSuccessOne moves the static
        // BASE_URL to its own server.
        CallAPI.BASE_URL = "http://127.0.0.1:" + port + "/";
    }

    static List<String> served(String from, int catId) {
        String[] names = new File("stubs/server/images/" + from + "/" + catId).list();
        Arrays.sort(names);
        List<String> urls = new ArrayList<>();
        for (String name : names) {
            urls.add("http://127.0.0.1:" + port + "/images/" + from + "/" + catId + "/" + name);
        }
        return urls;
    }

    static Intent collectionIntent(int catId, String from) {
        return new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class)
                .putExtra("catId", catId).putExtra("from", from);
    }

    /** Lets the main looper run until the condition holds, as answers arrive from other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The adapter stays null until the collection answer arrives, so a non-null adapter marks the
     * load as done. Items are read as URL strings.
     */
    static List<String> awaitGrid(CollectionActivity activity) throws InterruptedException {
        GridView grid = activity.findViewById(R.id.gridSavedGallary);
        await(() -> grid.getAdapter() != null);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add((String) grid.getAdapter().getItem(i));
        }
        return items;
    }

    void loadsCollection(String from) throws InterruptedException {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, collectionIntent(18, from)).setup().get();
        assertEquals("Engagement", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // shown when the load starts; the list may come back before this line
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        List<String> served = served(from, 18);
        // Checks the folder itself: it must hold exactly two images, so the grid comparison cannot
        // pass on an empty list.
        assertEquals(2, served.size());
        assertEquals(served, awaitGrid(activity));
        assertFalse(progress.isShowing());
    }

    @Test
    public void categoryTapOpensCollection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionCategoryListActivity.class).putExtra("from", "plain");
        CollectionCategoryListActivity category = Robolectric.buildActivity(CollectionCategoryListActivity.class, intent).setup().get();
        GridView grid = category.findViewById(R.id.gv_category);
        // Seven tiles. Position 0 opens catId 17 here, and position 4 opens 21 in the editor test,
        // so the id is 17 plus the position.
        assertEquals(7, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(category).getNextStartedActivityForResult();
        assertEquals(CollectionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(17, started.intent.getIntExtra("catId", -1));
        assertEquals("plain", started.intent.getStringExtra("from"));
        // A non-negative request code shows the collection was started for a result, which the
        // ToEdit chain below relies on.
        assertTrue(started.requestCode >= 0);
    }

    @Test
    public void plainCollectionShowsServedImages() throws InterruptedException {
        loadsCollection("plain");
    }

    @Test
    public void quotedCollectionShowsServedImages() throws InterruptedException {
        loadsCollection("quoted");
    }

    @Test
    public void offlineAsksNothingUntilRefresh() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, CheckInternet reports offline when the activity is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, collectionIntent(20, "plain")).setup().get();
        // Offline, the ads area is hidden, a toast asks for a connection and no progress dialog
        // appears. The sleep and idle give any answer time to arrive, so a null adapter means
        // nothing was fetched.
        assertEquals(View.GONE, activity.findViewById(R.id.llAds).getVisibility());
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((GridView) activity.findViewById(R.id.gridSavedGallary)).getAdapter());

        // Once the saved network is back, refresh must load category 20.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.findViewById(R.id.btnRefresh).performClick();
        assertEquals(served("plain", 20), awaitGrid(activity));
    }

    @Test
    public void itemOpensEditorAndToEditClosesCollections() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionCategoryListActivity.class).putExtra("from", "quoted");
        CollectionCategoryListActivity category = Robolectric.buildActivity(CollectionCategoryListActivity.class, intent).setup().get();
        ((GridView) category.findViewById(R.id.gv_category)).performItemClick(null, 4, 4);
        Intent toCollection = shadowOf(category).getNextStartedActivity();
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class, toCollection).setup().get();
        GridView grid = collection.findViewById(R.id.gridSavedGallary);
        // Tile 4 opened catId 21. The second served URL is the one tapped below.
        String url = awaitGrid(collection).get(1);
        assertEquals(served("quoted", 21).get(1), url);

        grid.performItemClick(null, 1, 1);
        Intent toEditor = shadowOf(collection).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(url, toEditor.getStringExtra("uri"));
        // Building the editor from the collection's own intent shows the uri extra alone is enough
        // to load the image over HTTP.
        ImageView image = Robolectric.buildActivity(ImageEditingActivity.class, toEditor).setup().get().findViewById(R.id.iv_image);
        // Glide swaps its placeholder for the served image
        await(() -> image.getDrawable() instanceof TransitionDrawable);

        // Feeds the collection the ToEdit result the editor sends after Home on the final screen.
        // The collection must finish and pass the result up, and the category screen must then
        // finish with RESULT_OK and ToEdit.
        shadowOf(collection).receiveResult(toEditor, Activity.RESULT_OK, new Intent().putExtra("ToEdit", true));
        assertTrue(collection.isFinishing());
        ShadowActivity shadowCollection = shadowOf(collection);
        shadowOf(category).receiveResult(toCollection, shadowCollection.getResultCode(), shadowCollection.getResultIntent());
        assertTrue(category.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(category).getResultCode());
        assertTrue(shadowOf(category).getResultIntent().getBooleanExtra("ToEdit", false));
    }

    @Test
    public void getImagesDeliversOnlyOnSuccessOne() throws Exception {
        // A one-element array, so the handler lambda can read an answer that changes between the
        // two calls.
        final String[] answer = {"{\"success\":\"1\",\"quoted_images\":[]}"};
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            byte[] body = answer[0].getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        api.start();
        CallAPI.BASE_URL = "http://127.0.0.1:" + api.getAddress().getPort() + "/";
        final ArrayBlockingQueue<ArrayList<String>> results = new ArrayBlockingQueue<>(2);
        GetImages.Result result = new GetImages.Result() {
            @Override
            public void setResult(ArrayList<String> urls) {
                results.add(urls);
            }
        };
        GetImages.getQuotedPicture(21, result);
        // success "1" with an empty quoted_images array must deliver an empty list within 10
        // seconds.
        assertTrue(results.poll(10, TimeUnit.SECONDS).isEmpty());

        answer[0] = "{\"success\":\"0\",\"quoted_images\":[]}";
        GetImages.getQuotedPicture(21, result);
        // success "0" must deliver nothing. A null after 2 seconds shows setResult was never
        // called.
        assertNull(results.poll(2, TimeUnit.SECONDS));
        api.stop(0);
    }
}
