/*
 * Collects the theme's image entries as text fields from ResourceTable's "Images" category. Each
 * field has an Открыть command that sets up SETC.instance.fileBrowser with this form, the field
 * index and false, then shows it. Далее or a list select appends each filled field to
 * SETC.themeXml under its xmlNames name, prints the text and opens a new ColorsForm; backCommand
 * returns to the menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class ImagesForm extends Form implements CommandListener, ItemCommandListener {

    private Command nextCommand, backCommand, openCommand;
    public TextField[] fields;
    private String[] labels;
    private String[] xmlNames;
    private String category = "Images";

    public ImagesForm() {
        super("Картинки");
        labels = ResourceTable.getLabels(category);
        xmlNames = ResourceTable.getXmlNames(category);
        fields = new TextField[labels.length];

        nextCommand = new Command("Далее", Command.OK, 1);
        backCommand = new Command("На главную", Command.BACK, 2);
        addCommand(nextCommand);
        addCommand(backCommand);

        // One openCommand object is shared by all fields, so the item handler tells fields apart
        // by the item, not the command.
        openCommand = new Command("Открыть", Command.SCREEN, 2);
        for (int i = 0; i < labels.length; i++) {
            fields[i] = new TextField(labels[i], "", 64, TextField.ANY);
            fields[i].addCommand(openCommand);
            fields[i].setItemCommandListener(this);
            append(fields[i]);
        }

        setCommandListener(this);
    }

    public final void commandAction(Command com, Displayable dis) {

        if (com.equals(List.SELECT_COMMAND) || com.equals(nextCommand)) {
            String data = null;
            for (int i = 0; i < labels.length; i++) {
                data = fields[i].getString();
                if (data == null || data.equals("")) continue; // нет данных, переходим к следующему
                // добавление к xml
                SETC.themeXml += " <" + xmlNames[i] + "=" + '"' + data + '"' + "/>\n";
            }
            System.out.println(SETC.themeXml);
            SETC.instance.display.setCurrent(new ColorsForm());
        }

        if (com.equals(backCommand)) {
            SETC.instance.display.setCurrent(SETC.instance.menu);
        }
    }

    /**
     * Unlike ColorsForm, this does not check which command fired: any item command on a field
     * opens the browser for that field. The loop stops at the first match.
     */
    public final void commandAction(Command com, Item item) {
        for (int i = 0; i < labels.length; i++) {
            if (item.equals(fields[i])) {
                SETC.instance.fileBrowser.setup(this, i, false);
                SETC.instance.display.setCurrent(SETC.instance.fileBrowser);
                break;
            }
        }
    }
}
