/*
 * Static drawing helpers for canvas chrome: drawSoftKeyBar paints a gradient strip along the
 * bottom with left and right labels, and drawTitle paints the reversed gradient along the top with
 * a centred title. Both size themselves from getBarHeight and from the width and height of
 * SETC.instance.colorPicker, and draw onto whatever Graphics the caller passes.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class BarPainter {

    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Font fontTitle = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private static final int FILL_COLOR = 0xD03477D5;
    private static final int FILL2_COLOR = 0xD012396F;
    private static final int FONT_COLOR = 0xffffff;

    public static void drawSoftKeyBar(Graphics g, String msgLeft, String msgRight) {
        int curBottom = SETC.instance.colorPicker.getHeight();
        // The bar fills the bottom getBarHeight() rows. For example, with a font height of 14
        // the bar is 16 rows; on a 320-row screen curTop is 305 and the fill covers rows 304 to
        // 319.
        int curTop = curBottom - getBarHeight() + 1;

        // Top row of the text, centring the font in the bar: with a font height of 14 on a 320-row
        // screen this is (305 + 320 + 1 - 14) / 2 = 306.
        int ty = (curTop + curBottom + 1 - font.getHeight()) / 2;

        drawGradient(g, FILL_COLOR, FILL2_COLOR, 0, curTop - 1,
                getScreenWidth(), curBottom - curTop + 1);
        g.setColor(FONT_COLOR);
        g.setFont(font);
        if (msgLeft != null) g.drawString(msgLeft, 2, ty, Graphics.LEFT | Graphics.TOP);
        if (msgRight != null) g.drawString(msgRight, getScreenWidth() - 2, ty, Graphics.RIGHT | Graphics.TOP);
    }

    public static void drawTitle(Graphics g, String title) {
        // The top bar is one row taller than getBarHeight, so it is 17 rows for a font height of
        // 14. It runs from FILL2_COLOR at the top to FILL_COLOR at the bottom.
        drawGradient(g, FILL2_COLOR, FILL_COLOR, 0, 0,
                getScreenWidth(), getBarHeight() + 1);
        g.setColor(FONT_COLOR);
        g.setFont(font);
        if (title != null) g.drawString(title, getScreenWidth() / 2, 2, Graphics.HCENTER | Graphics.TOP);
    }

    private static int getScreenWidth() {
        return SETC.instance.colorPicker.getWidth();
    }

    private static void drawGradient(Graphics g, int from, int to,
            int x, int y, int width, int height) {

        // Only the low 24 bits of each colour are read, so the top byte of FILL_COLOR and
        // FILL2_COLOR has no effect.
        int r1 = from >> 16 & 0xFF;
        int g1 = from >> 8 & 0xFF;
        int b1 = from & 0xFF;
        int r2 = to >> 16 & 0xFF;
        int g2 = to >> 8 & 0xFF;
        int b2 = to & 0xFF;

        // The band count is a third of the height but at least 8. A 16-row bar gives 5, which is
        // raised to 8, so each band is 2 rows.
        int steps = height / 3;
        if (steps < 0) {
            steps = -steps;
        }
        if (steps < 8) {
            steps = 8;
        }

        // Band i gets from + (to - from) * i / (steps - 1), so band 0 at the top is exactly from
        // and the last band at the bottom is exactly to. Bands that round to zero rows are
        // skipped.
        for (int i = steps - 1; i >= 0; i--) {
            int _y1 = y + height * i / steps;
            int _y2 = y + height * (i + 1) / steps;
            if (_y1 != _y2) {
                g.setColor(
                        r1 + (r2 - r1) * i / (steps - 1),
                        g1 + (g2 - g1) * i / (steps - 1),
                        b1 + (b2 - b1) * i / (steps - 1));
                g.fillRect(0, _y1, width, _y2 - _y1);
            }
        }
    }

    public static int getBarHeight() {
        return font.getHeight() + 2;
    }
}
