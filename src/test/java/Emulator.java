import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts SETC in the headless emulator, as the README's start command does, with a memory card of
 * the test's own (the JSR-75 root "e/"), and presses keys on it.
 */
final class Emulator {

    static File card;

    static void start() throws Exception {
        File home = Files.createTempDirectory("setc").toFile();
        card = new File(home, ".microemulator/filesystem/e");
        card.mkdirs();
        System.setProperty("user.home", home.getPath());
        SETC previous = SETC.instance;
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "SETC"});
        waitFor(() -> SETC.instance != previous && SETC.instance.menu != null && current() == SETC.instance.menu);
    }

    static Displayable current() {
        return SETC.instance.display.getCurrent();
    }

    /** Presses a key as the emulator's keypad does, and gives the screen time to repaint. */
    static void key(int keyCode) throws InterruptedException {
        MIDletBridge.getMIDletAccess(SETC.instance).getDisplayAccess().keyPressed(keyCode);
        Thread.sleep(150);
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
