/*
 * Exercises the peer-to-peer book transfer inside one process. A FileReceiveTask acting as group
 * owner waits for a given book, and a FileSendTask connects to it over loopback. Both tasks run on
 * the AsyncTask pool and report to Recorder callbacks, and the test thread polls those callbacks
 * for results. The last test opens the send screen through the library's share action, then feeds
 * it a Wi-Fi Direct enabled broadcast and a peer list, checking the status text and the peer rows.
 */
package com.bramelia.android.booklist;

import com.bramelia.android.Waits;
import com.bramelia.android.WifiDirectRadio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.booklist.Activties.P2PShareSendActivity;
import com.bramelia.android.booklist.Activties.PeersAvailableListener;
import com.bramelia.android.booklist.Activties.WifiDirectReceiver;
import com.bramelia.android.booklist.Services.BookDownloadService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.BookListItem;
import unnamed.BooklistActions;
import unnamed.FileReceiveTask;
import unnamed.FileSendTask;
import unnamed.IdRes;
import unnamed.StringResourceIds;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class P2PShareTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the user id, the username and one key are filled; every other field is null and the
     * final flag is false.
     */
    private final UserSession sender = new UserSession("1001", null, "demoreader", null, null, null, "k1", null, null, null, false);
    private final UserSession receiver = new UserSession("1002", null, "student01", null, null, null, "k2", null, null, null, false);

    /**
     * result stays null until a task ends: "" means success and any other text is the failure
     * message. It is volatile because the tasks report from pool threads while the test thread
     * polls.
     */
    private static class Recorder implements FileReceiveTask.TransferCallback {
        volatile String result;
        /**
         * The last progress values reported, so the sending and receiving sides can be compared.
         */
        int progress, max;

        @Override
        public void onProgress(int progress, int maxProgress) {
            this.progress = progress;
            this.max = maxProgress;
        }

        @Override
        public void onFailure(String error) {
            result = error;
        }

        @Override
        public void onSuccess() {
            result = "";
        }
    }

    private BookListItem book(UserSession session, String id) throws Exception {
        // Shareable and not lent out, with borrowed_to given as the text "null"; the title is
        // "Book " followed by the id.
        return new BookListItem(app, session, new JSONObject().put("book_id", id).put("title", "Book " + id)
                .put("epub_type", "epub").put("borrowed_to", "null").put("share", "yes"));
    }

    /**
     * Both sides use the loopback address as the group owner address, so sender and receiver meet
     * inside the test process.
     */
    private static WifiP2pInfo info(boolean groupOwner) {
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = groupOwner;
        info.groupOwnerAddress = InetAddress.getLoopbackAddress();
        return info;
    }

    /** The receiver waits for wantedId as group owner; the sender connects over loopback. */
    private void transfer(BookListItem sent, BookListItem wanted, final Recorder out, final Recorder in) throws Exception {
        // The receiver starts first, as group owner, holding the book it wants.
        new FileReceiveTask(app, info(true), receiver, wanted, in).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The pause gives the receiver time to start listening. A sender that connects too early
        // could fail instead of being refused.
        Thread.sleep(500);
        new FileSendTask(app, info(false), sent, out).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Both sides must report before any assertion, because success and refusal are each
        // decided on both ends.
        Waits.await(() -> in.result != null && out.result != null);
    }

    @Test
    public void aDownloadedBookReachesThePeerWaitingForIt() throws Exception {
        BookListItem sent = book(sender, "101");
        // A chapter and a mimetype file in the sender's content folder make the book look
        // downloaded.
        File chapter = new File(sent.getContentDir(), "OEBPS/ch1.xhtml");
        chapter.getParentFile().mkdirs();
        Files.write(chapter.toPath(), "<p>The river bends.</p>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(sent.getContentDir(), "mimetype").toPath(), "application/epub+zip".getBytes(StandardCharsets.UTF_8));
        // Same book id on the receiving side, so the receiver accepts the transfer.
        BookListItem wanted = book(receiver, "101");

        Recorder out = new Recorder(), in = new Recorder();
        transfer(sent, wanted, out, in);
        assertEquals("", out.result);
        assertEquals("", in.result);
        // Both sides end with the same maximum progress value.
        assertEquals(out.max, in.max);
        assertEquals("<p>The river bends.</p>", new String(Files.readAllBytes(
                new File(wanted.getContentDir(), "OEBPS/ch1.xhtml").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(wanted.getContentDir(), "mimetype").isFile());
        // After a received book, its stored status for the receiver is 2; the refused case below
        // leaves it at 0.
        assertEquals(2, BookDownloadService.queryBookStatus(app, receiver.userId, "101"));
    }

    @Test
    public void aPeerWaitingForAnotherBookRefusesIt() throws Exception {
        BookListItem sent = book(sender, "101");
        // Only an empty folder is needed, since a book id mismatch ends the exchange.
        sent.getContentDir().mkdirs();
        Recorder out = new Recorder(), in = new Recorder();
        // 101 is offered while 103 is awaited, so each side reports its own mismatch message.
        transfer(sent, book(receiver, "103"), out, in);
        assertEquals(app.getString(StringResourceIds.p2p_samebook_send), out.result);
        assertEquals(app.getString(StringResourceIds.p2p_samebook_receive), in.result);
        // The refused book's status remains 0.
        assertEquals(0, BookDownloadService.queryBookStatus(app, receiver.userId, "103"));
    }

    /** The send screen as the library's item menu opens it, on the shared radio stand-in. */
    @Test
    public void theSendScreenFollowsWifiDirectAndListsPeers() throws Exception {
        // A plain activity stands in as the launching screen so its next started intent can be
        // read.
        Activity library = Robolectric.buildActivity(Activity.class).setup().get();
        new BooklistActions(library, sender, null).startShare(P2PShareSendActivity.class, book(sender, "101"));
        P2PShareSendActivity activity = Robolectric.buildActivity(P2PShareSendActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        TextView status = activity.findViewById(IdRes.booklist_p2p_sender_activity_textview_status);
        // Before any Wi-Fi Direct state broadcast, the status reads as off.
        assertEquals(activity.getString(StringResourceIds.p2p_wifioff), status.getText().toString());

        // The enabled state is broadcast app-wide, and idling delivers it to the screen's
        // registered receiver.
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(StringResourceIds.p2p_discovering), status.getText().toString());
        // The shared radio counts discovery requests, and two are expected by this point.
        assertEquals(2, WifiDirectRadio.discoveries);

        WifiP2pDevice peer = new WifiP2pDevice();
        peer.deviceName = "Reader tablet";
        peer.deviceAddress = "02:00:00:00:01:00";
        WifiP2pDeviceList peers = new WifiP2pDeviceList();
        peers.update(peer);
        // The peer list goes straight to the listener built on the screen's receiver; the cast is
        // needed because the field's declared type is wider.
        new PeersAvailableListener((WifiDirectReceiver) activity.receiver).onPeersAvailable(peers);
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(IdRes.booklist_p2p_send_activity_recyclerview);
        // One peer in the list gives one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
