/*
 * Starts the MIDlet once in the headless emulator and follows it through its life. On the first
 * start it stores the preferences flag and shows the main screen, while the browser thread loads
 * the key map. Pause and resume then choose between the browser and the main screen, and the Exit
 * entry closes the record store and ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

// The MIDlet's life: first start, pause and resume, exit. One emulator for the class, in this order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebClientTest {

    /**
     * Holds the instance Phone.start returns, which all three tests share.
     */
    static WebClient midlet;

    @BeforeClass
    public static void startPhone() throws Exception {
        midlet = Phone.start();
    }

    @Test
    public void job1FirstStartShowsMainScreenStoresFlagAndLoadsKeyMap() throws Exception {
        List main = WebClient.mainScreen;
        assertSame(main, Phone.current());
        assertEquals("Меню", main.getTitle());
        assertEquals("Горячие клавиши", main.getString(0));
        assertEquals("Выход", main.getString(1));
        assertTrue(ByteCodec.load(ScreenManager.FLAG_KEY));
        // The key map is loaded on the browser thread, so this waits up to 100 × 20 ms for items
        // to be set.
        for (int i = 0; i < 100 && MenuCanvas.items == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(48, MenuCanvas.lookupCode('0', false));
    }

    @Test
    public void job2ResumeShowsBrowserUnlessPreferBrowser() throws Exception {
        Phone.midlet().pauseApp();
        Phone.midlet().startApp();
        assertSame(midlet.browser, Phone.current());

        Phone.command("Меню");
        assertSame(WebClient.mainScreen, Phone.current());
        // With preferBrowser set, resume shows the main screen instead. The flag is cleared
        // afterwards so job3 starts from the plain state.
        midlet.preferBrowser = true;
        Phone.midlet().pauseApp();
        Phone.midlet().startApp();
        assertSame(WebClient.mainScreen, Phone.current());
        midlet.preferBrowser = false;
    }

    @Test
    public void job3ExitFromMainScreenReleasesItAndEndsTheMidlet() throws Exception {
        Phone.choose(1);
        try {
            // After Exit the store must be closed, so this call must throw
            // RecordStoreNotOpenException.
            ByteCodec.store.getNumRecords();
            fail("record store still open");
        } catch (RecordStoreNotOpenException closed) {
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
