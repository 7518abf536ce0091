/*
 * Collects the theme's author details as one text field per label in ResourceTable's "Author"
 * category. Далее or a list select appends each filled field to the shared SETC.themeXml as an
 * attribute line named by the matching xmlNames entry, prints the text and opens a new ImagesForm.
 * На главную returns to the menu and leaves themeXml as it stands.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class AuthorForm extends Form implements CommandListener {

    private Command nextCommand, homeCommand;
    private TextField[] fields;
    private String[] labels;
    private String[] xmlNames;
    private String category = "Author";

    public AuthorForm() {
        super("Авторство");
        labels = ResourceTable.getLabels(category);
        xmlNames = ResourceTable.getXmlNames(category);
        // labels, xmlNames and fields are read by the same index, so field i is written under
        // xmlNames[i].
        fields = new TextField[labels.length];

        nextCommand = new Command("Далее", Command.OK, 1);
        homeCommand = new Command("На главную", Command.BACK, 2);
        addCommand(nextCommand);
        addCommand(homeCommand);

        for (int i = 0; i < labels.length; i++) {
            // Each field takes up to 64 characters, and only the fourth one (index 3) gets the
            // email-address constraint.
            fields[i] = new TextField(labels[i], "", 64, (i == 3) ? TextField.EMAILADDR : TextField.ANY);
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
            SETC.instance.display.setCurrent(new ImagesForm());
        }
        if (com.equals(homeCommand)) {
            SETC.instance.display.setCurrent(SETC.instance.menu);
        }
    }
}
