/*
 * Shows a full-screen crosshair over a scaled colour swatch and reads the RGB value under it as a
 * six-digit hex string. The constructor loads and scales the swatch, copies its pixels into an
 * array and starts a background thread. That thread and keyPressed move the cursor with
 * wrap-around, while pointer events clamp it to the swatch. Each paint samples the pixel under the
 * cursor into PickerState and rebuilds hexColor. Confirm keys save the cursor to PickerState, may
 * write hexColor into a ColorsForm field, and return to the previous screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ColorPicker extends Canvas implements Runnable {
   /**
    * Static, so each new picker's constructor overwrites it with the thread it starts.
    */
   private static Thread thread;
   private Image swatchImage;
   private int[] swatchPixels;
   private int width;
   private int height;
   private int cursorX;
   private int cursorY;
   private int topMargin;
   /**
    * Key code held down: keyRepeated sets it, and keyReleased or a confirm clears it. The run loop
    * turns it into continuous cursor movement.
    */
   private int pressedKey;
   private String hexRed;
   private String hexGreen;
   private String hexBlue;
   /**
    * Six lowercase hex digits rrggbb built by the last paint; a confirm writes this value back.
    */
   private String hexColor;
   /**
    * Screen to return to on confirm. When callbackMode is 1 it must be a ColorsForm, since
    * keyPressed casts it to one.
    */
   private Object previousScreen;
   private int targetIndex;
   /**
    * 0 means a confirm only returns; setCallback sets 1, so the hex is also written to
    * colorFields[targetIndex].
    */
   private int callbackMode;
   private Font font;

   public final void setCallback(Object screen, int index) {
      this.previousScreen = screen;
      this.callbackMode = 1;
      this.targetIndex = index;
   }

   public ColorPicker() {
      this.setFullScreenMode(true);
      this.width = this.getWidth();
      this.height = this.getHeight();
      this.pressedKey = 0;
      this.targetIndex = 0;
      this.callbackMode = 0;
      // The colour last read under the cursor is reset for each new picker.
      PickerState.red = 0;
      PickerState.green = 0;
      PickerState.blue = 0;
      // PickerState keeps the cursor position across pickers. Both being zero means first
      // use, so the cursor starts centred.
      this.cursorX = PickerState.cursorX;
      this.cursorY = PickerState.cursorY;
      if (this.cursorX == 0 && this.cursorY == 0) {
         this.cursorX = this.width / 2;
         this.cursorY = this.height / 2;
         PickerState.cursorX = this.cursorX;
         PickerState.cursorY = this.cursorY;
      }

      this.swatchImage = new PngLoader().loadPng(1, 1144);
      this.topMargin = BarPainter.getBarHeight();
      // The swatch is drawn at (5, topMargin + 2), so screen point (x, y) is swatch pixel (x - 5,
      // y - topMargin - 2). The swatch is width - 10 wide, so it spans x 5 to width - 6.
      this.swatchImage = ImageUtil.scaleImage(this.swatchImage, this.width - 10, this.height - 4 * this.topMargin);
      int imageHeight = this.swatchImage.getHeight();
      int imageWidth = this.swatchImage.getWidth();
      this.swatchPixels = new int[imageWidth * imageHeight];
      // The copy is row-major with a stride of the scaled width, which is how paint indexes it.
      this.swatchImage.getRGB(this.swatchPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
      this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      // The thread loops forever, repainting every 5 ms whether or not the cursor moved.
      thread = new Thread(this);
      thread.start();
   }

   public final void paint(Graphics g) {
      this.setFullScreenMode(true);
      g.setColor(16777215);
      g.fillRect(0, 0, this.width, this.height);
      g.setColor(25768);
      g.drawRect(0, 0, this.width - 1, this.height - 1);
      BarPainter.drawTitle(g, "Выбор цвета.");
      g.setFont(this.font);
      int textHeight = this.font.getHeight() + 2;
      g.drawImage(this.swatchImage, 5, this.topMargin + 2, Graphics.LEFT | Graphics.TOP);
      g.setColor(0);
      g.drawLine(this.cursorX + 1, this.cursorY, this.cursorX + 4, this.cursorY);
      g.drawLine(this.cursorX - 4, this.cursorY, this.cursorX - 1, this.cursorY);
      g.drawLine(this.cursorX, this.cursorY - 4, this.cursorX, this.cursorY - 1);
      g.drawLine(this.cursorX, this.cursorY + 1, this.cursorX, this.cursorY + 4);
      // The preview frame uses the inverse of the colour read on the previous paint.
      g.setColor(255 - PickerState.red, 255 - PickerState.green, 255 - PickerState.blue);
      g.drawRect(9, this.height - 1 - (textHeight << 1), this.width - 17, textHeight);
      g.setColor(0);
      g.fillRect(10, this.height - (textHeight << 1), this.width / 2 - 9, textHeight - 1);
      // The preview box is filled with the previous paint's colour; the hex text below uses the
      // one read in this paint.
      g.setColor(PickerState.red, PickerState.green, PickerState.blue);
      g.fillRect(10, this.height - (textHeight << 1), this.width - 8 - 10, textHeight - 1);
      // pixel of the swatch under the cursor
      int pixel = this.swatchPixels[(this.cursorX - 5) + (this.cursorY - this.topMargin - 2) * this.swatchImage.getWidth()];
      // Each channel comes out as 0 to 255.
      PickerState.red = ImageUtil.channelOf(pixel, 'r');
      PickerState.green = ImageUtil.channelOf(pixel, 'g');
      PickerState.blue = ImageUtil.channelOf(pixel, 'b');
      g.setColor(25768);
      this.hexRed = Integer.toHexString(PickerState.red);
      // toHexString gives a single digit below 16, so a zero is prepended. For example, (10, 200,
      // 255) becomes 0ac8ff.
      if (this.hexRed.length() < 2) {
         this.hexRed = "0" + this.hexRed;
      }

      this.hexGreen = Integer.toHexString(PickerState.green);
      if (this.hexGreen.length() < 2) {
         this.hexGreen = "0" + this.hexGreen;
      }

      this.hexBlue = Integer.toHexString(PickerState.blue);
      if (this.hexBlue.length() < 2) {
         this.hexBlue = "0" + this.hexBlue;
      }

      this.hexColor = this.hexRed + this.hexGreen + this.hexBlue;
      g.drawString(this.hexColor, 10, this.height - textHeight * 3, Graphics.LEFT | Graphics.TOP);
      BarPainter.drawSoftKeyBar(g, "Ok", "Ok");
   }

   /**
    * Polls pressedKey and moves one pixel per pass, so a held key scrolls the cursor about 200
    * pixels a second at most.
    */
   public final void run() {
      while (true) {
         int action = 0;
         if (this.pressedKey != 0) {
            action = this.getGameAction(this.pressedKey);
         }

         // UP past the swatch's first row wraps to its last row.
         if (action == 1) {
            this.cursorY--;
            if (this.cursorY < this.topMargin + 2) {
               this.cursorY = this.topMargin + 1 + this.swatchImage.getHeight();
            }
         }

         // DOWN past the last row wraps to the first row, topMargin + 2.
         if (action == 6) {
            this.cursorY++;
            if (this.cursorY > this.topMargin + 1 + this.swatchImage.getHeight()) {
               this.cursorY = this.topMargin + 2;
            }
         }

         // LEFT below x 5 wraps to the right edge, width - 6, and RIGHT does the reverse.
         if (action == 2) {
            this.cursorX--;
            if (this.cursorX < 5) {
               this.cursorX = this.width - 6;
            }
         }

         if (action == 5) {
            this.cursorX++;
            if (this.cursorX > this.width - 6) {
               this.cursorX = 5;
            }
         }

         this.repaint();

         try {
            Thread.sleep(5L);
         } catch (Exception e) {
         }
      }
   }

   public final void keyPressed(int keyCode) {
      int action = this.getGameAction(keyCode);
      // These key codes confirm. Clearing pressedKey stops the run loop from moving the cursor
      // further. The position is saved so the next picker opens at the same spot.
      if (keyCode == -5 || keyCode == -6 || keyCode == -7) {
         this.pressedKey = 0;
         PickerState.cursorX = this.cursorX;
         PickerState.cursorY = this.cursorY;
         // Only a picker set up by setCallback writes back; the value is the hex from the last
         // paint.
         if (this.callbackMode == 1) {
            ((ColorsForm)this.previousScreen).colorFields[this.targetIndex].setString(this.hexColor);
         }

         SETC.instance.display.setCurrent((Displayable)this.previousScreen);
      }

      // A single press moves one pixel under the same wrap rules as run, which handles held keys.
      if (action == 1) {
         this.cursorY--;
         if (this.cursorY < this.topMargin + 2) {
            this.cursorY = this.topMargin + 1 + this.swatchImage.getHeight();
         }
      }

      if (action == 6) {
         this.cursorY++;
         if (this.cursorY > this.topMargin + 1 + this.swatchImage.getHeight()) {
            this.cursorY = this.topMargin + 2;
         }
      }

      if (action == 2) {
         this.cursorX--;
         if (this.cursorX < 5) {
            this.cursorX = this.width - 6;
         }
      }

      if (action == 5) {
         this.cursorX++;
         if (this.cursorX > this.width - 6) {
            this.cursorX = 5;
         }
      }
   }

   /**
    * Dragging repositions the cursor the same way as a press, so it follows the stylus.
    */
   protected final void pointerDragged(int x, int y) {
      this.pointerPressed(x, y);
   }

   protected final void pointerPressed(int x, int y) {
      // A point beside the swatch puts the cursor on the nearest swatch pixel.
      this.cursorX = Math.max(5, Math.min(x, this.width - 6));
      this.cursorY = Math.max(this.topMargin + 2, Math.min(y, this.topMargin + 1 + this.swatchImage.getHeight()));
   }

   protected final void pointerReleased(int x, int y) {
      this.pointerPressed(x, y);
   }

   /**
    * Only records the key; run does the moving until keyReleased clears it.
    */
   public final void keyRepeated(int keyCode) {
      this.pressedKey = keyCode;
   }

   public final void keyReleased(int keyCode) {
      this.pressedKey = 0;
   }
}
