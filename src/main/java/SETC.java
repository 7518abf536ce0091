/*
 * MIDlet entry point and shared state. The constructor publishes itself as the static instance
 * through which the forms reach the display, menu, colour picker and file browser. themeXml holds
 * the theme text the forms build up, and the menu's Создать entry resets it and starts the
 * AuthorForm, ImagesForm, ColorsForm chain.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class SETC extends MIDlet implements CommandListener {

    public Display display;
    public List menu;
    public static SETC instance;
    public ColorPicker colorPicker;
    public FileBrowser fileBrowser;
    public static String themeXml;

    public SETC() {
        instance = this;
        display = Display.getDisplay(this);
        colorPicker = new ColorPicker();
        fileBrowser = new FileBrowser("/");
    }

    public void startApp() {
        // A resume after pauseApp finds the menu built and keeps the current screen and the theme
        // text.
        if (menu != null) {
            return;
        }
        String[] menuContent = {"Создать", "Автор: DemoDev", "Выход"};
        menu = new List("SEThemeCreator", List.IMPLICIT, menuContent, null );
        // Index 1 is the author entry, shown in a large bold font.
        menu.setFont(1, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        menu.setCommandListener(this);
        display.setCurrent(menu);
    }

    public void pauseApp() { }
    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void commandAction(Command com, Displayable dis) {
        if (dis.equals(menu) && com.equals(List.SELECT_COMMAND)) {
            switch (menu.getSelectedIndex()) {
                case 0:
                    // Each run of the wizard starts a new theme text.
                    themeXml = "<?xml version=\"1.0\"?>\n<!-- Created with SEThemesCreatorMobile -->\n<Sony_Ericsson_theme version=\"4.0\">\n";
                    display.setCurrent(new AuthorForm());
                    break;
                case 1:
                    Alert alert = new Alert("by DemoDev", "demodev.example", null, AlertType.CONFIRMATION );
                    // The alert closes after 2000 ms, and the two-argument setCurrent shows menu
                    // again once it is dismissed.
                    alert.setTimeout(2000);
                    display.setCurrent(alert, menu);
                    break;
                case 2:
                    // destroyApp(true) calls notifyDestroyed, which ends the MIDlet.
                    destroyApp(true);
                    break;
            }
        }
    }
}
