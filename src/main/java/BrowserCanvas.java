import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

//Stand-in for the phone browser, which is not part of this project: the screen a resume shows, with
//a blank page, the browser thread that loads the key map, and a command back to the main screen
public final class BrowserCanvas extends Canvas implements Runnable, CommandListener {

    public boolean hasStoredPrefs = false;//Stored preferences were found on this start
    public volatile boolean ready = false;//The browser thread has loaded the key map

    private WebClient midlet;

    public BrowserCanvas(WebClient midlet) {
        this.midlet = midlet;
        addCommand(new Command(WebClient.buttonLabels[0], Command.SCREEN, 1));
        setCommandListener(this);
    }

    //Starts the browser's thread at the given priority
    public void start(int priority) {
        Thread thread = new Thread(this);
        thread.setPriority(priority);
        thread.start();
    }

    public void run() {
        MenuCanvas.reset();//Load the key map
        ready = true;
    }

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    public void commandAction(Command command, Displayable d) {
        midlet.display.setCurrent(WebClient.mainScreen);
    }
}
