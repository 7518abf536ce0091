/*
 * Checks the start menu of a fresh emulator: its title and three entries, that the author entry
 * shows an alert which returns to the menu by itself, and that the exit entry hands control back
 * to the emulator's launcher.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class MenuTest {

    @Before
    public void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void startShowsTheMenu() {
        List menu = SETC.instance.menu;
        assertSame(menu, Emulator.current());
        assertEquals("SEThemeCreator", menu.getTitle());
        assertEquals(3, menu.size());
        assertEquals("Создать", menu.getString(0));
        assertEquals("Автор: DemoDev", menu.getString(1));
        assertEquals("Выход", menu.getString(2));
    }

    @Test
    public void authorAlertReturnsToTheMenu() throws Exception {
        // One DOWN reaches "Автор: DemoDev"; the alert then times out on its own, which waitFor
        // allows for.
        Emulator.press("DOWN", "SELECT");
        assertTrue(Emulator.current() instanceof Alert);
        assertEquals("by DemoDev", Emulator.current().getTitle());
        Emulator.waitFor(() -> Emulator.current() == SETC.instance.menu);
        assertSame(SETC.instance.menu, Emulator.current());
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        // Two DOWNs reach "Выход"; once the MIDlet is destroyed the launcher becomes current.
        Emulator.press("DOWN", "DOWN", "SELECT");
        Emulator.waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
