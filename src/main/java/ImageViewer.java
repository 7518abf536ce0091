/*
 * Shows one image full screen on a black background, centred at first, and lets the arrow keys pan
 * it when it is larger than the screen. imageX and imageY hold the image centre, and each pan
 * moves it by up to 10 pixels without letting an edge come inside the screen. Fire, the two soft
 * keys or any touch return to the screen passed in, and held keys keep panning through
 * keyRepeated.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Просмотр изображения
public final class ImageViewer extends Canvas {

    private int screenWidth, screenHeight;  // размеры экрана
    private int imageX, imageY;             // координаты отображения изображения
    private int imageWidth, imageHeight;    // размеры изображения
    private int stepX, stepY;               // величина изменения координат
    private Image image;
    private Displayable returnScreen = null;
    
    private int leftSoftKey = -6;
    private int rightSoftKey = -7;

    public ImageViewer(Image image, Displayable dis) {

        // Переключиться в полноэкранный режим
        setFullScreenMode(true);

        // Получить ширину и высоту экрана
        screenWidth = getWidth();
        // The screen sizes are read once, after the switch to full screen, and are used by paint
        // and by every pan limit.
        screenHeight = getHeight();

        returnScreen = dis;

        // Поместить изображение в центр экрана
        imageX = screenWidth / 2;
        imageY = screenHeight / 2;

        this.image = image;
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();

        stepX = 10;
        stepY = 10;
    }

    // Перерисовать изображение
    public final void paint(Graphics g) {
        setFullScreenMode(true);
        // Очистить экран
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // Отобразить изображение
        g.drawImage(image, imageX, imageY, Graphics.HCENTER | Graphics.VCENTER);
    }

    public final void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);

        // Вверх
        if (gameAction == Canvas.UP && imageY < imageHeight / 2) {
            imageY = (imageY + stepY < imageHeight / 2)
                    ? imageY + stepY : imageY + (imageHeight / 2 - imageY);
            repaint();
            return;
        }
        // Вниз
        if (gameAction == Canvas.DOWN && imageY > screenHeight - imageHeight / 2) {
            imageY = (imageY - stepY > screenHeight - imageHeight / 2)
                    ? imageY - stepY : imageY + (screenHeight - imageHeight / 2 - imageY);
            repaint();
            return;
        }
        // Влево
        if (gameAction == Canvas.LEFT && imageX < imageWidth / 2) {
            imageX = (imageX + stepX < imageWidth / 2)
                    ? imageX + stepX : imageX + (imageWidth / 2 - imageX);
            repaint();
            return;
        }
        // Вправо
        if (gameAction == Canvas.RIGHT && imageX > screenWidth - imageWidth / 2) {
            imageX = (imageX - stepX > screenWidth - imageWidth / 2)
                    ? imageX - stepX : imageX + (screenWidth - imageWidth / 2 - imageX);
            repaint();
            return;
        }

        if ((gameAction == Canvas.FIRE || keyCode == rightSoftKey || keyCode == leftSoftKey) && returnScreen != null) {
            SETC.instance.display.setCurrent(returnScreen);
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (returnScreen != null) {
            SETC.instance.display.setCurrent(returnScreen);
        }
    }

    public final void keyRepeated(int keyCode) { keyPressed(keyCode); }

}
