/*
 * Launches SETC in MicroEmulator's headless mode under a new temporary home, so the JSR-75 file
 * system sees a card of its own, then waits until a fresh SETC instance shows its menu. The other
 * helpers read the current screen, press keypad buttons, poll a condition and read private fields
 * by reflection.
 */
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts SETC in the headless emulator, as the README's start command does, with a memory card of
 * the test's own (the JSR-75 root "e/"), and presses its buttons.
 */
final class Emulator {

    static File card;

    static void start() throws Exception {
        File home = Files.createTempDirectory("setc").toFile();
        card = new File(home, ".microemulator/filesystem/e");
        card.mkdirs();
        // MicroEmulator's file system lives under the user's home, so redirecting the home makes
        // card the root "e/".
        System.setProperty("user.home", home.getPath());
        // Remembered so the wait below does not accept the instance a previous test left behind.
        SETC previous = SETC.instance;
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "SETC"});
        waitFor(() -> SETC.instance != previous && SETC.instance.menu != null && current() == SETC.instance.menu);
    }

    static Displayable current() {
        return SETC.instance.display.getCurrent();
    }

    /**
     * Presses the emulator's buttons by name ("UP", "SELECT", "SOFT1", "ASTERISK"...) as a click on
     * the phone's keypad does, giving the screen time to repaint after each.
     */
    static void press(String... buttons) throws InterruptedException {
        J2SEInputMethod inputMethod = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (String name : buttons) {
            for (Object button : DeviceFactory.getDevice().getButtons()) {
                if (((J2SEButton) button).getName().equals(name)) {
                    inputMethod.buttonPressed((J2SEButton) button, '\0');
                    inputMethod.buttonReleased((J2SEButton) button, '\0');
                }
            }
            Thread.sleep(150);
        }
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then returns silently; callers
        // assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only the object's own class, not fields inherited from a
        // superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
