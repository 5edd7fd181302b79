/*
 * A key-remapping screen that lists actions with their assigned keys, moves a selection by keys or
 * touch, and swaps key codes between the selected row and the row that owns a pressed key. All
 * bindings live in the shared static items array, where each entry holds a label and a short[] of
 * {action code, assigned key code}. initItems builds the defaults, loadCodes overwrites the
 * assigned codes from SettingsStore, and saveItems writes them back and calls reloadKeyMap on
 * WebClient.instance. The static lookups used from outside the screen read the same array. A key
 * pressed after '#' is stored as the negative code -key-1000.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuCanvas extends Canvas implements CommandListener {

    static {
        // Touching WebClient.menuLabels makes WebClient initialize before this class is used.
        WebClient.menuLabels[12].charAt(0);
    }

    private Display display;
    private ScreenManager parentScreen;

    /**
     * Index into items of the highlighted row; moveSelection, pageScroll and taps keep it in
     * 0..items.length-1.
     */
    private int selectedIndex = 0;
    /**
     * Pixel offset of the list's top edge; paint subtracts it from each row's y.
     */
    private int scrollOffset = 0;
    private Font font = null;
    private int rowHeight = 0;

    private boolean hashPending = false;  //'#' was pressed, the next key is read as an extended code
    private long hashPressTime;           //Time the '#' key was pressed
    public static Object[] items = null;//Menu items: label + short[] (action code, assigned key code)
    private boolean dragging = false;   //Is there a drag
    private int pointerStartY = 0;     //Where the pointer was pressed
//Pairs of item action code and external action id
    private static short[][] keyCodeMap = new short[][]{
        {'0', 1},
        {-1001, 2},
        {-1003, 4},
        {-1006, 5},
        {'*', 14},
        {'9', 11},
        {'7', 12},
        {-1005, 13},
        {-1004, 22},
        {-1007, 24},
        {-1009, 30},
        {-1015, 33},
        {-1008, 44},
        {-1017, 45},
        {-1013, -100},
        {'1', 102},
        {'3', 21}
    };

//Constructor
    public MenuCanvas(Display d, ScreenManager parentScreen) {
        this.display = d;
        this.parentScreen = parentScreen;
        // initItems must run before loadCodes, because loadCodes writes into the short[] arrays
        // that initItems creates.
        initItems();//Initialize Items.
        loadCodes();//Load saved key codes.
        this.font = this.parentScreen.font;
        // rowHeight drives painting, scrolling and tap hit-testing, so the font must be set first.
        rowHeight = font.getHeight() + 1;
        setFullScreenMode(false);
        addCommand(new Command(WebClient.buttonLabels[2], Command.OK, 1));
        addCommand(new Command(WebClient.resetMessages[0], Command.HELP, 1));
        addCommand(new Command(WebClient.buttonLabels[7], Command.CANCEL,
                2));
        setCommandListener(this);
    }

    //Reinitializes items and reloads the saved codes
    public static void reset() {
        // Same order as the constructor: defaults first, then the stored codes overwrite them.
        initItems();
        loadCodes();
    }

    //Loads the saved key codes
    private static void loadCodes() {
        byte data[] = SettingsStore.loadKeyCodes();
        if (data == null) {
            return;
        }//(Exit if there are no codes in the repository)

        // The record is read as one two-byte value per item, in initItems order, and only slot [1]
        // changes, so action codes stay fixed; the 32 items need 64 bytes.
        int k = 0;
        for (int i = 0; i < items.length; i++) {
            ((short[]) ((Object[]) items[i])[1])[1] = ByteCodec.readShort(data, k);
            k += 2;
        }
    }

    //Initialize menu items
    private static void initItems() {
        // For the first eleven rows the action code and key code are the same character code. For
        // the rest the key code uses the '#' encoding: -1048 is -(48)-1000, shown as '#','0'.
        // -1111 marks an action with no key.
        items =
                new Object[]{
                    new Object[]{"Домашняя стр", new short[]{KEY_NUM0, KEY_NUM0}},
                    new Object[]{"Всплыв.меню", new short[]{KEY_NUM1, KEY_NUM1}},
                    new Object[]{"Вверх", new short[]{KEY_NUM2, KEY_NUM2}},
                    new Object[]{"Следующ.окно", new short[]{KEY_NUM3, KEY_NUM3}},
                    new Object[]{"Быстро вверх", new short[]{KEY_NUM4, KEY_NUM4}},
                    new Object[]{"Выбрать/OK", new short[]{KEY_NUM5, KEY_NUM5}},
                    new Object[]{"Быстро вниз", new short[]{KEY_NUM6, KEY_NUM6}},
                    new Object[]{"Назад", new short[]{KEY_NUM7, KEY_NUM7}},
                    new Object[]{"Вниз", new short[]{KEY_NUM8, KEY_NUM8}},
                    new Object[]{"Вперед", new short[]{KEY_NUM9, KEY_NUM9}},
                    new Object[]{"Обновить стр", new short[]{KEY_STAR, KEY_STAR}},
                    new Object[]{"Адрес url", new short[]{-1001, -1048}},
                    new Object[]{"Откр.в фоне", new short[]{-1002, -1049}},
                    new Object[]{"Закладки", new short[]{-1003, -1050}},
                    new Object[]{"Предыд. окно", new short[]{-1004, -1051}},
                    new Object[]{"Добав. Закл.", new short[]{-1005, -1052}},
                    new Object[]{"Поиск", new short[]{-1006, -1053}},
                    new Object[]{"Закр. окно", new short[]{-1007, -1054}},
                    new Object[]{"Файлмен", new short[]{-1008, -1055}},
                    new Object[]{"Копировать", new short[]{-1009, -1056}},
                    new Object[]{"В нач/кон.", new short[]{-1010, -1057}},
                    new Object[]{"Без картинок", new short[]{-1011, -1042}},
                    new Object[]{"Во весь экр.", new short[]{-1012, -1035}},
                    new Object[]{"Настройки", new short[]{-1013, -1111}},
                    new Object[]{"Меню", new short[]{-1014, -1111}},
                    new Object[]{"Инфо стран.", new short[]{-1015, -1111}},
                    new Object[]{"Очистить дан", new short[]{-1016, -1111}},
                    new Object[]{"Мен.загрузок", new short[]{-1017, -1111}},
                    new Object[]{"Ночной режим", new short[]{-1018, -1111}},
                    new Object[]{"Поворот экр.", new short[]{-1019, -1111}},
                    new Object[]{"Сохран.карт.", new short[]{-1020, -1111}},
                    new Object[]{"click Links", new short[]{-1021, -1111}}
                };
    }

//Saves keyboard codes
    private static void saveItems() {
        if (items == null || items.length <= 0) {
            return;
        }
        // Two bytes per item, matching the layout that loadCodes reads.
        byte data[] = new byte[items.length << 1];

        int k = 0;
        for (int i = 0; i < items.length; i++) {
            ByteCodec.writeShort(data, k, ((short[]) ((Object[]) items[i])[1])[1]);
            k += 2;
        }
        SettingsStore.saveKeyCodes(data);

        //Reload the key mapping
        WebClient.instance.reloadKeyMap();
    }

    //Returns the code for the index
    private static short getCode(int i) {
        if (items == null || items.length <= 0) {
            // Out-of-range indexes return the same -1111 used for an unassigned key, so callers
            // treat both as "no key".
            return -1111;
        }

        if (i < 0 || i > items.length - 1) {
            return -1111;
        }
        return ((short[]) ((Object[]) items[i])[1])[1];
    }

    //Sets the code value for the index
    private static void setCode(short code, int i) {
        if (items == null || items.length <= 0) {
            return;
        }

        if (i < 0 || i > items.length - 1) {
            return;
        }
        ((short[]) ((Object[]) items[i])[1])[1] = code;
    }

    //Converts a key code to its symbols
    private static char[] toChars(short code) {
        // -1111 must be checked before the negative branch, or it would render as '#' plus
        // character 111.
        if (code == -1111) {
            return null;
        }
        if (code > 0) {
            return new char[]{
                        (char) code
                    };
        } else {
            // Inverse of the '#' encoding: -1053 gives 1053-1000 = 53, so the result is '#','5'.
            return new char[]{
                        '#', (char) (-code - 1000)
                    };
        }
    }

    //Returns the key label
    public static String labelFor(short code) {
        if (items == null || items.length <= 0) {
            return null;
        }
        int i = 0;
        // Linear search over the assigned keys; if two rows share a code, the first row's label
        // wins.
        for (i = 0; i < items.length; i++) {
            if (code == ((short[]) ((Object[]) items[i])[1])[1]) {
                break;
            }
        }
        if (i < items.length) {
            return (String) ((Object[]) items[i])[0];
        }
        return null;
    }

    //Returns the action code bound to a pressed key ('#'-prefixed if pound is set)
    public static short lookupCode(int physicalCode, boolean pound) {
        // Applies the same '#' encoding as the stored codes: '#' then '5' gives -53-1000 = -1053,
        // which by default belongs to the row with action code -1006.
        short sCode = pound ? ((short) (-physicalCode - 1000)) : (short) physicalCode;

        for (int i = 0; items != null && i < items.length; i++) {
            if (getCode(i) == sCode) {
                return getActionCode(i);
            }
        }
        // -9999 means no row has this key.
        return -9999;
    }

    //Returns the action code for the index
    private static short getActionCode(int i) {
        if (items == null || items.length <= 0) {
            return -9999;
        }

        if (i < 0 || i > items.length - 1) {
            return -9999;
        }
        // Slot [0] is the action code, which no swap or load ever changes.
        return ((short[]) ((Object[]) items[i])[1])[0];
    }

    //Returns the symbols of the key assigned to the given action id
    public static char[] charsForKey(short actionId) {
        short actionCode = 0;
        boolean mapped = false;
        // Two-step lookup: the external action id maps through keyCodeMap to an item action code,
        // and that row's current key is then rendered. For example, id 4 gives -1003, whose
        // default key -1050 renders as '#','2'.
        for (int i = 0; i < keyCodeMap.length; i++) {
            if (actionId == keyCodeMap[i][1]) {
                actionCode = keyCodeMap[i][0];
                mapped = true;
                break;
            }
        }
        if (!mapped) {
            // Ids missing from keyCodeMap have no row, so there are no symbols to return.
            return null;
        }

        int i = 0;
        for (i = 0; i < items.length; i++) {
            if (getActionCode(i) == actionCode) {
                return toChars(getCode(i));
            }
        }
        // Reached when the mapped action code has no row in items.
        return null;
    }

    protected final void paint(Graphics g) {
        if (items == null) {
            return;
        }
        g.setColor(0xeef4f8);
        g.fillRect(0, 0, ScreenManager.screenWidth, ScreenManager.screenHeight);

        for (int i = 0; i < items.length; i++) {
            int y = i * rowHeight;
            // Only rows that start below the visible area are skipped; rows above it are still
            // drawn at negative y and get clipped.
            if (y - 1 >= scrollOffset + getHeight()) {
                continue;
            }

            int x = 0;
            y -= scrollOffset;
            int w = ScreenManager.screenWidth;
            int h = rowHeight + 1;
            if (i == selectedIndex) {
                g.setColor(0x2f63d8);
                // The highlight starts one pixel above the row and is two pixels taller, so it
                // covers the row's full height.
                g.fillRect(x, y - 1, w, h + 1);
            }

            //The key code
            short code = ((short[]) ((Object[]) items[i])[1])[1];
            //Its symbols
            char chars[] = toChars(code);

            //Label
            String text = (String) ((Object[]) items[i])[0];

            //Paint
            x += 2;
            y += 1;

            // The key column is three wide glyphs wide. One symbol fills it, and a '#'-prefixed
            // key splits it in two: a 30 px column gives one 27 px cell or two 13 px cells 14 px
            // apart.
            int columnWidth = font.stringWidth("国国国");
            // An unassigned key (null) still gets one cell for the placeholder text; a '#' code
            // gets two cells.
            int colCount = (chars != null ? chars.length : 1);

            for (int k = 0; k < colCount; k++) {
                int cellWidth = 0;
                g.setColor(0x2a303f);

                if (colCount < 2) {
                    cellWidth = columnWidth - 1 - 2;
                } else {
                    cellWidth = ((columnWidth - 2) / 2) - 1;
                }
                // Two rectangles, one inset horizontally and one vertically, overlap to form a key
                // cap with cut corners.
                g.fillRect(x, y + 1, cellWidth, h - 4 - 1);
                g.fillRect(x + 1, y, cellWidth - 2, h - 2 - 1);

                g.setColor(0xffffff);
                g.setFont(font);

                if (chars == null) {
                    g.drawString("пуст", x + (cellWidth / 2), y, Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawString(new String(chars, k, 1), x + (cellWidth / 2), y, Graphics.HCENTER | Graphics.TOP);
                }
                // Moves x past this cell plus a one-pixel gap before the second symbol is drawn.
                x += cellWidth + 1;
            }
            // The label position depends only on the full column width, so labels line up whether
            // a row shows one cell or two.
            int labelX = columnWidth + 2 + 3;
            if (i == selectedIndex) {
                g.setColor(0xffffff);
            } else {
                g.setColor(0x2a303f);
            }
            g.drawString(
                    " " + text,
                    labelX, y,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void commandAction(Command command, Displayable d) {
        // OK saves the edited codes to the store and then shows a confirmation message.
        if (command.getCommandType() == Command.OK) {
            saveItems();
            parentScreen.showMessage(WebClient.resetMessages[3], parentScreen);
        } else if (command.getCommandType() == Command.HELP) {
            // HELP rebuilds the defaults and saves them at once, so the restored defaults replace
            // any stored codes.
            initItems();
            //Restore defaults and save them
            saveItems();
            repaint();
        } else if (command.getCommandType() == Command.CANCEL) {
            // Drops unsaved swaps by restoring the defaults and reloading the stored codes, so the
            // swaps go even when nothing was saved yet.
            reset();//Reload saved codes
            display.setCurrent(parentScreen);
        }
    }

    protected final void keyPressed(int keyCode) {
        //The '#' prefix expires after a while
        boolean pound = hashPending;
        // The prefix times out after 50000 ms; an older '#' is dropped before the key is read.
        long time = System.currentTimeMillis() - hashPressTime;
        if (time > 50000L) {
            pound = false;
            hashPending = false;
        }

        // A second '#' while one is pending is not treated as a new prefix. It is read as the key
        // itself: -35-1000 = -1035, the default key of the full-screen row.
        if (!hashPending && keyCode == '#') {
            hashPending = true;
            hashPressTime = System.currentTimeMillis();
            return;
        }

        // The prefix is cleared before navigation keys are handled, so an arrow pressed after '#'
        // cancels it.
        hashPending = false;
        // Positive codes are character keys and are compared unchanged, so they never reach
        // getGameAction; pressing '2' is not taken as UP. Only negative codes are mapped to game
        // actions.
        int gameAction = keyCode > 0 ? keyCode : getGameAction(keyCode);
        if (gameAction == Canvas.DOWN) {
            moveSelection(1);
        } else if (gameAction == Canvas.UP) {
            moveSelection(-1);
        } else if (gameAction == Canvas.LEFT) {
            pageScroll(-1);
        } else if (gameAction == Canvas.RIGHT) {
            pageScroll(1);
        } else if (keyCode > 0) {
            int key = keyCode;
            boolean found = false;

            if (pound) {
                key = -key - 1000;
            }

            int i;
            // A key that no row currently holds matches nothing, so it cannot be bound here; keys
            // can only be exchanged between rows.
            for (i = 0; i < items.length; i++) {
                if (getCode(i) == key) {
                    found = true;
                    break;
                }
            }

            // Swapping rather than overwriting moves the pressed key to the selected action and
            // gives the old owner the selected row's previous key, so the swap never creates a
            // duplicate.
            if (found && i != selectedIndex) {
                //Swap key codes
                int dstIndex = i, srcIndex = selectedIndex;

                if (dstIndex >= 0 && dstIndex <= items.length - 1 && srcIndex >= 0 && srcIndex <= items.length - 1 && dstIndex != srcIndex) {
                    short tmp = getCode(dstIndex);
                    setCode(getCode(srcIndex), dstIndex);
                    setCode(tmp, srcIndex);
                }
            }
        }

        ensureVisible();
        repaint();
    }

    private void ensureVisible() {
        // Scrolls up when the selected row sits above the view, putting it at the top.
        if (selectedIndex * rowHeight < scrollOffset) {
            scrollOffset = selectedIndex * rowHeight;
        }
        // A row below the bottom edge is also put at the top, not just scrolled into view. With
        // rowHeight 20, height 200 and row 12, 240+20 > 200, so scrollOffset becomes 240.
        if ((selectedIndex * rowHeight) + rowHeight > getHeight() + scrollOffset) {
            scrollOffset = selectedIndex * rowHeight;
        }
    }

    protected final void pointerPressed(int x, int y) {
        pointerStartY = y;
    }

    protected final void pointerDragged(int x, int y) {
        dragging = true;
    }

    protected final void pointerReleased(int x, int y) {
        // A move of more than 15 px after any drag event pages instead of selecting: dragging
        // downward pages forward.
        if (dragging && Math.abs(y - pointerStartY) > 15) {
            pageScroll(y - pointerStartY > 1 ? 1 : -1);
        } else {
            // Maps the tap to a row using whole rows of scroll: with rowHeight 20, scrollOffset
            // 240 and y 45, the row is 2 + 12 = 14.
            int row = (y / rowHeight) + scrollOffset / rowHeight;
            // A tap below the last row keeps the selection.
            if (row > items.length - 1) {
                dragging = false;
                return;
            }
            selectedIndex = row;
            // A negative row wraps to the last item, the same as moving up from the first row.
            if (selectedIndex < 0) {
                selectedIndex = items.length - 1;
            }
            ensureVisible();
            repaint();
        }
        // Reset after every release, so the next gesture starts as a tap unless a new drag event
        // arrives.
        dragging = false;
    }

    private void moveSelection(int direction) {
        // Up from the first row wraps to the last, and down from the last wraps to the first.
        if (direction == -1) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = items.length - 1;
            }
        } else if (direction == 1) {
            selectedIndex++;
            if (selectedIndex > items.length - 1) {
                selectedIndex = 0;
            }
        }
    }

    private void pageScroll(int direction) {
        if (direction != -1 && direction != 1) {
            return;
        }

        // The page start comes from the current scroll, not the selection. With rowHeight 20,
        // height 200 and scrollOffset 240, the top row is 12 and a page holds 10, giving 22 going
        // forward or 2 going back.
        int startIndex = scrollOffset / rowHeight;
        int countPerPage = getHeight() / rowHeight;
        if (direction == -1) {
            selectedIndex = startIndex - countPerPage;
        } else {
            selectedIndex = startIndex + countPerPage;
        }

        if (selectedIndex < 0) {
            // Going back past the start jumps to the first row of the last full page: for 32
            // items, 640/200 = 3, 3*200/20 = 30, so row 30 is selected.
            selectedIndex = (items.length * rowHeight) / getHeight() * getHeight() / rowHeight;
        } else if (selectedIndex > items.length - 1) {
            // Going forward past the end wraps to the first row.
            selectedIndex = 0;
        }
        ensureVisible();
        repaint();
    }
}
