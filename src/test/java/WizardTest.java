/*
 * Walks the theme wizard from a fresh emulator, opened with SELECT on the menu, and after each
 * step checks the text appended to the shared SETC.themeXml against the header saved in before.
 * Fields are filled by setting TextField strings directly rather than by keypresses. The last
 * tests save into the card and check the bytes, and pause and resume the MIDlet.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.xml.sax.InputSource;

/** The wizard's steps, driven with the emulator's soft keys: "Далее" is SOFT2, "На главную" SOFT1. */
public class WizardTest {

    private String before;

    @Before
    public void start() throws Exception {
        Emulator.start();
        Emulator.press("SELECT");
        // The text present right after "Создать"; each step's expected output is this plus the new
        // lines.
        before = SETC.themeXml;
    }

    private static Form type(int field, String text) {
        Form form = (Form) Emulator.current();
        ((TextField) form.get(field)).setString(text);
        return form;
    }

    @Test
    public void authorStepAddsFilledFields() throws Exception {
        assertTrue(Emulator.current() instanceof AuthorForm);
        Emulator.press("SOFT1");
        assertSame(SETC.instance.menu, Emulator.current());

        Emulator.press("SELECT");
        type(0, "Org");
        type(3, "a@b.ru");
        Emulator.press("SOFT2");
        // Empty fields add nothing; each filled one adds a line with a leading space and a
        // trailing newline.
        assertEquals(before + " <Author_organization Value=\"Org\"/>\n <Author_email Value=\"a@b.ru\"/>\n", SETC.themeXml);
        assertTrue(Emulator.current() instanceof ImagesForm);
    }

    @Test
    public void imagesStepAddsFilledFields() throws Exception {
        Emulator.press("SOFT2");
        type(1, "desk.png");
        Emulator.press("SOFT2");
        assertEquals(before + " <Desktop_image Source=\"desk.png\"/>\n", SETC.themeXml);
        assertTrue(Emulator.current() instanceof ColorsForm);
        assertEquals("Цвета1", Emulator.current().getTitle());
    }

    @Test
    public void colourPagesEndInTheBrowserInSelectMode() throws Exception {
        Emulator.press("SOFT2", "SOFT2");
        for (int page = 1; page <= 5; page++) {
            assertEquals("Цвета" + page, Emulator.current().getTitle());
            if (page == 2) {
                // Field 1 of "Цвета2" is "Текст софт-клавиш", which becomes Softkey_text_color
                // with a "0x" prefix.
                type(1, "ff0a00");
            }
            Emulator.press("SOFT2");
        }
        // After the fifth page the closing root tag is appended as well.
        assertEquals(before + " <Softkey_text_color Color=\"0xff0a00\"/>\n</Sony_Ericsson_theme>\n", SETC.themeXml);
        assertSame(SETC.instance.fileBrowser, Emulator.current());
        assertTrue((Boolean) Emulator.field(SETC.instance.fileBrowser, "selectMode"));
    }

    @Test
    public void saveReplacesThemeXmlInTheChosenFolder() throws Exception {
        File theme = new File(Emulator.card, "Theme.xml");
        // A 4096-byte file of zeros, longer than the theme, shows the save truncates the old file
        // rather than writing over its start.
        Files.write(theme.toPath(), new byte[4096]);
        type(1, "Ёжик и ёлка Ω");
        // Seven SOFT2 presses pass author, images and five colour pages; then SELECT enters "e/"
        // and SOFT2 saves there.
        Emulator.press("SOFT2", "SOFT2", "SOFT2", "SOFT2", "SOFT2", "SOFT2", "SOFT2");
        Emulator.press("SELECT", "SOFT2");

        assertSame(SETC.instance.menu, Emulator.current());
        byte[] saved = Files.readAllBytes(theme.toPath());
        // String.getBytes writes '?' for 'Ω', which Windows-1251 lacks, while the Cyrillic
        // letters, Ё and ё included, keep their own bytes.
        assertArrayEquals(SETC.themeXml.getBytes("windows-1251"), saved);
        assertTrue(SETC.themeXml.contains("\"Ёжик и ёлка Ω\""));
        String root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(new String(saved, "windows-1251"))))
                .getDocumentElement().getNodeName();
        assertEquals("Sony_Ericsson_theme", root);

        // "Создать" again starts a new theme.
        Emulator.press("SELECT");
        assertEquals(before, SETC.themeXml);
    }

    @Test
    public void pauseAndResumeKeepTheWizardWhereItWas() throws Exception {
        type(0, "Org");
        Emulator.press("SOFT2");
        Displayable images = Emulator.current();
        String text = SETC.themeXml;
        MIDletAccess access = MIDletBridge.getMIDletAccess(SETC.instance);
        // Calls the lifecycle methods directly, as the platform does when the MIDlet is
        // interrupted and resumed.
        access.pauseApp();
        access.startApp();
        Thread.sleep(150);
        assertSame(images, Emulator.current());
        assertEquals(text, SETC.themeXml);
    }
}
