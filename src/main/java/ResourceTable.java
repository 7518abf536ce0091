/**
 * Labels and Theme.xml names of the wizard's fields, and the byte that Theme.xml gets for a
 * character. Each XML name is an element of the theme format 4.0 and its attribute.
 */
public final class ResourceTable {

    /**
     * Labels come back in table order, matching getXmlNames index for index; an unknown category
     * gives an empty array.
     */
    public static String[] getLabels(String category) {
        return column(category, 0);
    }

    /**
     * Each name is an element and its attribute split by a space, e.g. "Desktop_image Source" at
     * index 1 of "Images".
     */
    public static String[] getXmlNames(String category) {
        return column(category, 1);
    }

    // Each category is a list of label and XML name pairs. In "Author" the e-mail entry must stay
    // at index 3, since AuthorForm gives that field the e-mail constraint.
    private static String[][] table(String category) {
        // Matching uses equals, so it is case-sensitive and a null category throws
        // NullPointerException.
        if (category.equals("Author")) return new String[][] {
            {"Организация", "Author_organization Value"}, {"Имя", "Author_firstname Value"},
            {"Фамилия", "Author_lastname Value"}, {"E-mail", "Author_email Value"},
            {"Телефон", "Author_phone Value"}, {"Копирайт", "Author_copyright Value"}};
        if (category.equals("Images")) return new String[][] {
            {"Фон", "Background Source"}, {"Рабочий стол", "Desktop_image Source"},
            {"Ожидание", "Standby_image Source"}, {"Заголовок", "Title_image Source"},
            {"Софт-клавиши", "Softkey_image Source"}, {"Выделение", "Selection_image Source"}};
        if (category.equals("Colors1")) return new String[][] {
            {"Фон", "Background_color Color"}, {"Рабочий стол", "Desktop_color Color"},
            {"Текст рабочего стола", "Desktop_text_color Color"}};
        if (category.equals("Colors2")) return new String[][] {
            {"Текст заголовка", "Title_text_color Color"}, {"Текст софт-клавиш", "Softkey_text_color Color"},
            {"Текст строки состояния", "Statusbar_text_color Color"}};
        if (category.equals("Colors3")) return new String[][] {
            {"Выделение", "Selection_color Color"}, {"Текст выделения", "Selection_text_color Color"},
            {"Текст списка", "List_text_color Color"}};
        if (category.equals("Colors4")) return new String[][] {
            {"Всплывающее окно", "Popup_color Color"}, {"Текст окна", "Popup_text_color Color"},
            {"Текст вкладок", "Tab_text_color Color"}};
        if (category.equals("Colors5")) return new String[][] {
            {"Текст ожидания", "Standby_text_color Color"}, {"Софт-клавиши ожидания", "Standby_softkey_text_color Color"},
            {"Текст календаря", "Calendar_text_color Color"}};
        // Any other name, such as "Colors6", falls through to this empty table instead of failing.
        return new String[0][];
    }

    /**
     * Copies one column into a new array on every call: column 0 gives labels, column 1 XML names.
     */
    private static String[] column(String category, int column) {
        String[][] rows = table(category);
        String[] result = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            result[i] = rows[i][column];
        }
        return result;
    }

    /**
     * ASCII stays as it is, Cyrillic becomes its Windows-1251 byte, anything else '?'.
     */
    public static byte toByte(char c) {
        if (c < 0x80) return (byte) c;
        // Windows-1251 places А to я contiguously from 0xC0, as Unicode does from U+0410 to
        // U+044F; for 'Б' (U+0411), 0x411 - 0x410 + 0xC0 gives 0xC1.
        if (c >= 'А' && c <= 'я') return (byte) (c - 'А' + 0xC0);
        // Ё and ё lie outside that Unicode range, at U+0401 and U+0451, so they are mapped one by
        // one.
        if (c == 'Ё') return (byte) 0xA8;
        if (c == 'ё') return (byte) 0xB8;
        // Other characters, Latin-1 letters or 'Ω' among them, all collapse to the same '?' byte.
        return (byte) '?';
    }
}
