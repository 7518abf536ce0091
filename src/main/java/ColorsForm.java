/*
 * Runs five pages of colour fields, Colors1 to Colors5 from ResourceTable, on one Form that is
 * cleared and rebuilt between pages. Each field carries a Цвет command that hands this form and
 * the field's index to SETC.instance.colorPicker. Далее appends the page's filled fields to
 * SETC.themeXml, then builds the next page, or after the fifth page closes the root element and
 * opens SETC.instance.fileBrowser.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class ColorsForm extends Form implements CommandListener, ItemCommandListener {

    private Command nextCommand, homeCommand, pickCommand;
    public TextField[] colorFields;
    private String[] labels;
    private String[] xmlNames;
    /**
     * The page counter starts at 1 and picks both the ResourceTable category and the title, such
     * as "Colors3" and "Цвета3". It goes past 5 only on the last submit.
     */
    private int pageNumber = 1;

    public ColorsForm() {
        super("Цвета");
        buildPage();
    }

    public final void commandAction(Command com, Displayable dis) {

        if (com.equals(List.SELECT_COMMAND) || com.equals(nextCommand)) {
            String data = null;
            for (int i = 0; i < labels.length; i++) {
                // An empty field writes no line; a filled one is written as a 0x colour.
                data = colorFields[i].getString();
                if (data == null || data.equals("")) continue; // нет данных, переходим к следующему
                // добавление к xml
                SETC.themeXml += " <" + xmlNames[i] + "=" + '"' + "0x" + data + '"' + "/>\n";

                // удаляем обработчики
                colorFields[i].removeCommand(pickCommand);
            }
            // The old commands are removed and every item deleted before buildPage adds fresh
            // ones, so the form never shows two Далее or На главную commands.
            removeCommand(nextCommand);
            removeCommand(homeCommand);
            deleteAll();
            // Переход к следующей странице
            pageNumber++;
            // After page 5 is submitted, the root element is closed, the form is left empty and the
            // file browser opens with index 0 and true.
            if (pageNumber > 5) {
                SETC.themeXml += "</Sony_Ericsson_theme>\n";
                SETC.instance.fileBrowser.setup(this, 0, true);
                SETC.instance.display.setCurrent(SETC.instance.fileBrowser);
                return;
            }
            buildPage();
        }

        if (com.equals(homeCommand)) {
            SETC.instance.display.setCurrent(SETC.instance.menu);
        }
    }

    /**
     * Reacts only to pickCommand on a field of the current page. The index i tells the picker
     * which colorFields entry the choice belongs to.
     */
    public final void commandAction(Command com, Item item) {
        for (int i = 0; i < labels.length; i++) {
            if (item.equals(colorFields[i]) && com.equals(pickCommand)) {
                SETC.instance.colorPicker.setCallback(this, i);
                SETC.instance.display.setCurrent(SETC.instance.colorPicker);
                break;
            }
        }
    }

    private void buildPage() {
        setTitle("Цвета" + pageNumber);
        labels = ResourceTable.getLabels("Colors" + pageNumber);
        xmlNames = ResourceTable.getXmlNames("Colors" + pageNumber);
        colorFields = new TextField[labels.length];

        // New Command objects are made for each page, and commandAction compares against these
        // fields, so only the current page's commands match.
        pickCommand = new Command("Цвет", Command.SCREEN, 2);
        nextCommand = new Command("Далее", Command.OK, 1);
        homeCommand = new Command("На главную", Command.BACK, 3);
        addCommand(nextCommand);
        addCommand(homeCommand);

        for (int i = 0; i < labels.length; i++) {
            colorFields[i] = new TextField(labels[i], "", 64, TextField.ANY);
            colorFields[i].addCommand(pickCommand);
            colorFields[i].setItemCommandListener(this);
            append(colorFields[i]);
        }
        setCommandListener(this);
    }

}
