/*
 * Drives the file browser, image viewer and colour picker in a fresh emulator per test, on a card
 * holding an empty folder, a pics folder with one PNG, and a text file. itemCommand fires a
 * field's command on the shown form and keeps that form, browser reads the browser's private
 * fields by reflection, and open turns a target name into a count of DOWN presses.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * The file browser, the image viewer and the colour picker. MicroEmulator shows no item commands,
 * so a field's "Открыть" or "Цвет" is handed to the form as a phone's item menu does.
 */
public class BrowserTest {

    /**
     * Set by itemCommand; the tests compare against it once the browser or picker hands control
     * back.
     */
    private Form form;

    @Before
    public void start() throws Exception {
        Emulator.start();
        new File(Emulator.card, "empty").mkdir();
        new File(Emulator.card, "pics").mkdir();
        new File(Emulator.card, "notes.txt").createNewFile();
        // Written with an upper-case ".PNG" extension; openingAPicturePutsItsNameIntoTheField
        // expects the browser to accept it as a picture.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", new File(Emulator.card, "pics/Photo.PNG"));
        // SELECT opens the wizard from the menu and SOFT2 passes the author step, so each test
        // starts on the images form.
        Emulator.press("SELECT", "SOFT2");
    }

    private void itemCommand(String command, int field) throws Exception {
        form = (Form) Emulator.current();
        ((ItemCommandListener) form).commandAction((Command) Emulator.field(form, command), form.get(field));
        Thread.sleep(200);
    }

    private static Object browser(String name) throws Exception {
        return Emulator.field(SETC.instance.fileBrowser, name);
    }

    /** Moves down to the named entry of the current folder and opens it with FIRE. */
    private static void open(String name) throws Exception {
        String[] entries = (String[]) browser("entries");
        int from = (Integer) browser("selectedIndex");
        // Counts DOWN presses with wrap-around: with three entries and the cursor at 2, reaching
        // index 0 takes (0 - 2 + 3) % 3 = 1 press.
        for (int i = (Arrays.asList(entries).indexOf(name) - from + entries.length) % entries.length; i > 0; i--) {
            Emulator.press("DOWN");
        }
        Emulator.press("SELECT");
    }

    @Test
    public void browseListsRootsThenFoldersBeforeFiles() throws Exception {
        itemCommand("openCommand", 0);
        assertSame(SETC.instance.fileBrowser, Emulator.current());
        // At the top level only the card's root "e/" is listed.
        assertArrayEquals(new String[] {"e/"}, (String[]) browser("entries"));
        Emulator.press("SELECT");
        assertEquals("/e/", browser("currentPath"));
        String[] entries = (String[]) browser("entries");
        assertEquals(3, entries.length);
        // Folders come before files, so both folder names precede "notes.txt".
        assertTrue(entries[0].endsWith("/") && entries[1].endsWith("/") && entries[2].equals("notes.txt"));

        open("empty/");
        assertEquals("/e/empty/", browser("currentPath"));
        // In the empty folder these three keys leave the browser one level up at /e/; POUND then
        // jumps to "/".
        Emulator.press("SELECT", "ASTERISK", "LEFT");
        assertEquals("/e/", browser("currentPath"));
        Emulator.press("POUND");
        assertEquals("/", browser("currentPath"));
    }

    @Test
    public void openingAPicturePutsItsNameIntoTheField() throws Exception {
        itemCommand("openCommand", 2);
        Emulator.press("SELECT");
        // Opening a file that is not a picture leaves the browser on screen.
        open("notes.txt");
        assertSame(SETC.instance.fileBrowser, Emulator.current());
        open("pics/");
        // The pics folder holds only Photo.PNG, so SELECT picks it without moving.
        Emulator.press("SELECT");
        assertSame(form, Emulator.current());
        assertEquals("Photo.PNG", ((TextField) form.get(2)).getString());
    }

    @Test
    public void previewShowsThePictureCentredAndReturns() throws Exception {
        itemCommand("openCommand", 0);
        Emulator.press("SELECT");
        open("pics/");
        Emulator.press("SOFT2");
        ImageViewer viewer = (ImageViewer) Emulator.current();
        assertEquals(viewer.getWidth() / 2, Emulator.field(viewer, "imageX"));
        assertEquals(viewer.getHeight() / 2, Emulator.field(viewer, "imageY"));
        // Each key shifts the picture 10 pixels the opposite way from its direction.
        Emulator.press("UP", "LEFT");
        assertEquals(viewer.getWidth() / 2 + 10, Emulator.field(viewer, "imageX"));
        assertEquals(viewer.getHeight() / 2 + 10, Emulator.field(viewer, "imageY"));
        Emulator.press("SELECT");
        assertSame(SETC.instance.fileBrowser, Emulator.current());
    }

    @Test
    public void colourPickWritesTheHexUnderTheCursor() throws Exception {
        Emulator.press("SOFT2");
        itemCommand("pickCommand", 0);
        assertSame(SETC.instance.colorPicker, Emulator.current());
        // Eight RIGHT presses move the cursor off its start before SELECT takes the colour.
        Emulator.press("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "SELECT");
        assertSame(form, Emulator.current());

        itemCommand("pickCommand", 1);
        MIDletBridge.getMIDletAccess(SETC.instance).getDisplayAccess().pointerPressed(30, 60);
        Thread.sleep(150);
        Emulator.press("SOFT1");
        itemCommand("pickCommand", 2);
        // Field 2 is expected to end with field 1's colour, since the cursor and channels live in
        // static PickerState across pickers.
        Emulator.press("SOFT2");

        String first = ((TextField) form.get(0)).getString();
        String second = ((TextField) form.get(1)).getString();
        assertTrue(first + " " + second, first.matches("[0-9a-f]{6}") && second.matches("[0-9a-f]{6}"));
        assertNotEquals(first, second);
        assertEquals(second, ((TextField) form.get(2)).getString());
    }

    @Test
    public void swatchHasTheAskedSizeAndATapBesideItPicksItsEdge() throws Exception {
        // The swatch takes exactly the requested 100×50 size, so the 48×27 source's aspect ratio
        // is not kept.
        Image swatch = ImageUtil.scaleImage(Image.createImage(48, 27), 100, 50);
        assertEquals(100, swatch.getWidth());
        assertEquals(50, swatch.getHeight());

        Emulator.press("SOFT2");
        itemCommand("pickCommand", 0);
        DisplayAccess display = MIDletBridge.getMIDletAccess(SETC.instance).getDisplayAccess();
        display.pointerPressed(form.getWidth() / 2, form.getHeight() / 2);
        Thread.sleep(150);
        // A tap at the screen corner, beside the swatch, is expected to pick white, "ffffff".
        display.pointerPressed(0, 0);
        Thread.sleep(150);
        Emulator.press("SOFT1");
        assertEquals("ffffff", ((TextField) form.get(0)).getString());
    }
}
