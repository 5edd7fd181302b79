import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts WebClient in MicroEmulator's headless launcher, in the test's own JVM and with a record
// store kept in memory, and drives its screens as the phone does: key, pointer and command events
// go through the display's event queue.
final class Phone {

    static WebClient start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "WebClient"});
        for (int i = 0; i < 100 && (WebClient.mainScreen == null || current() != WebClient.mainScreen); i++) {
            Thread.sleep(50);
        }
        return WebClient.instance;
    }

    static MIDletAccess midlet() {
        return MIDletBridge.getMIDletAccess(WebClient.instance);
    }

    static DisplayAccess display() {
        return midlet().getDisplayAccess();
    }

    // Waits until the events put so far have been handled.
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        WebClient.instance.display.callSerially(done::countDown);
        done.await(1, TimeUnit.SECONDS);
    }

    static Displayable current() throws InterruptedException {
        settle();
        return WebClient.instance.display.getCurrent();
    }

    static void keys(int... codes) throws InterruptedException {
        for (int code : codes) {
            display().keyPressed(code);
            display().keyReleased(code);
        }
        settle();
    }

    // Presses the command of the current screen that carries this label.
    static void command(String label) throws Exception {
        Displayable screen = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (Vector<?>) commands.invoke(screen)) {
            if (((Command) command).getLabel().equals(label)) {
                display().commandAction((Command) command, screen);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    // Selects an entry of the main screen.
    static Displayable choose(int entry) throws InterruptedException {
        WebClient.mainScreen.setSelectedIndex(entry, true);
        display().commandAction(List.SELECT_COMMAND, WebClient.mainScreen);
        return current();
    }
}
