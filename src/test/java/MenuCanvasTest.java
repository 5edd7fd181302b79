/*
 * Drives the hot-key setup screen through Phone, which posts key, pointer and command events to
 * the emulator's queue and waits for them. It checks the screen's private state by reflection and
 * checks the key map through MenuCanvas's static lookups. The tests share one store and run in
 * name order, so each job starts from what the one before it left saved. The later tests run after
 * job6 has reset the keys. Each openSetup builds a new setup screen, so selection starts again at
 * row 0.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The hot-key setup screen and the key map, opened from the main screen. One emulator for the
// class; job 4 runs first, on a store where no keys are saved yet.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuCanvasTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /**
     * Selecting the first main-screen entry opens a new setup screen, which is returned once it is
     * current.
     */
    static MenuCanvas openSetup() throws Exception {
        return (MenuCanvas) Phone.choose(0);
    }

    /**
     * Reads a private int field, such as rowHeight or selectedIndex, by reflection.
     */
    static int field(MenuCanvas menu, String name) throws Exception {
        Field field = MenuCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(menu);
    }

    /**
     * Each entry of items is an Object array whose second element is a short array, and the row's
     * key is the second short of that array.
     */
    static short key(int row) {
        return ((short[]) ((Object[]) MenuCanvas.items[row])[1])[1];
    }

    @Test
    public void job4SetupSwapsBindsSavesResetsAndGoesBack() throws Exception {
        openSetup();
        Phone.keys('1');//Row 0 takes '1' from row 1
        assertEquals(48, MenuCanvas.lookupCode('1', false));
        Phone.command("Назад");
        assertSame(WebClient.mainScreen, Phone.current());
        // Going back without saving leaves the key map unchanged, so '1' looks up as it did before
        // the swap.
        assertEquals(49, MenuCanvas.lookupCode('1', false));

        openSetup();
        Phone.keys('1', '#', '0');//Then '#0' from row 11
        assertEquals(48, MenuCanvas.lookupCode('0', true));
        assertEquals(-1001, MenuCanvas.lookupCode('1', false));
        short before[] = new short[32];
        for (int i = 0; i < 32; i++) {
            before[i] = key(i);
        }
        // Every one of the 32 keys must still match the copy taken before the press.
        Phone.keys(113);//No row holds it
        for (int i = 0; i < 32; i++) {
            assertEquals(before[i], key(i));
        }

        Phone.command("Сохранить");
        byte saved[] = SettingsStore.loadKeyCodes();
        // There are two bytes for each of the 32 rows, so row 11 starts at offset 22. Row 0 now
        // holds the value the '#0' pair had.
        assertEquals(64, saved.length);
        assertEquals(-1048, ByteCodec.readShort(saved, 0));
        assertEquals('1', ByteCodec.readShort(saved, 22));
        Alert done = (Alert) Phone.current();
        assertEquals("Успешно сохранено!", done.getString());
        Phone.display().commandAction(Alert.DISMISS_COMMAND, done);
        assertSame(WebClient.mainScreen, Phone.current());

        openSetup();
        Phone.command("Сброс настроек");
        // Reset writes to the store at once, without the save command.
        assertEquals('0', ByteCodec.readShort(SettingsStore.loadKeyCodes(), 0));
    }

    @Test
    public void job5SavedKeysAreReadBackByNewSetupScreenAndKeyMap() throws Exception {
        MenuCanvas menu = openSetup();
        int down = menu.getKeyCode(Canvas.DOWN);
        // Three steps down select row 3 before '4' is pressed.
        Phone.keys(down, down, down, '4');//Rows 3 and 4 swap
        Phone.command("Сохранить");

        openSetup();
        assertEquals('4', key(3));
        // reset reloads the key map from the store, so the lookup reflects the saved swap.
        MenuCanvas.reset();
        assertEquals(51, MenuCanvas.lookupCode('4', false));
    }

    @Test
    public void job6KeyMapCalls() throws Exception {
        openSetup();
        Phone.command("Сброс настроек");
        assertEquals(57, MenuCanvas.lookupCode('9', false));
        assertEquals(-1002, MenuCanvas.lookupCode('1', true));
        assertEquals(-9999, MenuCanvas.lookupCode(113, false));
        assertArrayEquals(new char[] {'#', '0'}, MenuCanvas.charsForKey((short) 2));
        assertArrayEquals(new char[] {'1'}, MenuCanvas.charsForKey((short) 102));
        assertNull(MenuCanvas.charsForKey((short) 33));//Its action has no key
        assertNull(MenuCanvas.charsForKey((short) 3));//Not in keyCodeMap
        assertEquals("Поиск", MenuCanvas.labelFor((short) -1053));
    }

    @Test
    public void movingAndPagingWrapAtBothEnds() throws Exception {
        MenuCanvas menu = openSetup();
        // Integer division counts only the whole rows that fit, e.g. 300 / 24 = 12 rows per page.
        int perPage = menu.getHeight() / field(menu, "rowHeight");
        Phone.keys(menu.getKeyCode(Canvas.UP));
        // The rows run from 0 to 31, so UP on row 0 wraps round to 31.
        assertEquals(31, field(menu, "selectedIndex"));
        Phone.keys(menu.getKeyCode(Canvas.DOWN));
        assertEquals(0, field(menu, "selectedIndex"));

        Phone.keys(menu.getKeyCode(Canvas.LEFT));//Before the first page: the last page
        int last = field(menu, "selectedIndex");
        // The row chosen must lie on the last page, fewer than perPage rows before row 31.
        assertTrue(last <= 31 && last + perPage > 31);
        Phone.keys(menu.getKeyCode(Canvas.RIGHT));//After the last page: the first row
        assertEquals(0, field(menu, "selectedIndex"));
        Phone.keys(menu.getKeyCode(Canvas.RIGHT));
        // One page forward from row 0 lands on row perPage, e.g. row 12 with 12 rows per page.
        assertEquals(perPage, field(menu, "selectedIndex"));
    }

    @Test
    public void tapSelectsRowUnderPointerAndDragPages() throws Exception {
        MenuCanvas menu = openSetup();
        int row = field(menu, "rowHeight");
        int perPage = menu.getHeight() / row;
        // This tap lands one pixel into the third row of the view. Pointer events do not go
        // through Phone.keys, so settle waits for them.
        Phone.display().pointerPressed(5, 2 * row + 1);
        Phone.display().pointerReleased(5, 2 * row + 1);
        Phone.settle();
        assertEquals(2, field(menu, "selectedIndex"));

        Phone.display().pointerPressed(5, 10);
        Phone.display().pointerDragged(5, 40);
        Phone.display().pointerReleased(5, 40);//Dragged down: the next page
        Phone.settle();
        assertEquals(perPage, field(menu, "selectedIndex"));

        // The view now begins at row perPage, so a tap in its second row selects perPage + 1, e.g.
        // 13 with 12 rows per page.
        Phone.display().pointerPressed(5, row + 1);
        Phone.display().pointerReleased(5, row + 1);//Counting the rows scrolled above the view
        Phone.settle();
        assertEquals(perPage + 1, field(menu, "selectedIndex"));
    }

    @Test
    public void twoByteCodesKeepTheirSign() {
        byte data[] = new byte[6];
        // The minimum short is written as bytes 0x80 and 0x00 and is read back sign-extended. 255
        // must read back as 255, not -1, which depends on readShort masking the low byte.
        ByteCodec.writeShort(data, 0, Short.MIN_VALUE);
        ByteCodec.writeShort(data, 2, (short) -1);
        ByteCodec.writeShort(data, 4, (short) 255);
        assertEquals(Short.MIN_VALUE, ByteCodec.readShort(data, 0));
        assertEquals(-1, ByteCodec.readShort(data, 2));
        assertEquals(255, ByteCodec.readShort(data, 4));
    }
}
