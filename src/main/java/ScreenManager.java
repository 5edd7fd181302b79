import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStoreException;

//The main screen: a menu that opens the hot-key setup and ends the program
public final class ScreenManager extends List implements CommandListener {

    public static final String FLAG_KEY = "storedPrefs";//Key of the flag stored on the first start
    public static int screenWidth = 0;//Full canvas size, taken from the browser canvas
    public static int screenHeight = 0;
    public Font font = Font.getDefaultFont();//The font canvases draw with

    private WebClient midlet;

    public ScreenManager(WebClient midlet) {
        super(WebClient.buttonLabels[0], List.IMPLICIT);
        this.midlet = midlet;
        screenWidth = midlet.browser.getWidth();
        screenHeight = midlet.browser.getHeight();
        append(WebClient.menuLabels[43], null);//Hot keys
        append(WebClient.menuLabels[5], null);//Exit
        setCommandListener(this);
    }

    //Makes the main screen current; a flag not found is stored, so the next start waits for the
    //stored preferences
    public void show(boolean storedFlag) {
        if (!storedFlag) {
            ByteCodec.save(FLAG_KEY, true);
        }
        midlet.display.setCurrent(this);
    }

    //Shows the text in an alert, then next
    public void showMessage(String text, Displayable next) {
        midlet.display.setCurrent(new Alert(null, text, null, AlertType.INFO), next);
    }

    //Closes the record store that ByteCodec.init opened
    public void release() {
        try {
            ByteCodec.store.closeRecordStore();
        } catch (RecordStoreException e) {
            //Already closed
        }
    }

    public void commandAction(Command command, Displayable d) {
        if (getSelectedIndex() == 0) {
            midlet.display.setCurrent(new MenuCanvas(midlet.display, this));
        } else {
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
        }
    }
}
