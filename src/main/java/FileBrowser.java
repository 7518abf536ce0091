/*
 * Browses folders through the FileConnection API and lists the current one with a movable
 * highlight. A chosen image file's name can be handed back to an ImagesForm, or in select mode a
 * theme file can be written into the folder. setup sets the caller, target field and mode, and
 * sets needsReload so the next paint lists currentPath through FileUtil and caches the names in
 * entries. Navigation keeps three linked values: selectedIndex into entries, topIndex as the first
 * row drawn, and selectedY as the highlight's pixel offset, meant to equal (selectedIndex -
 * topIndex) * rowHeight. Drawing goes to an off-screen buffer that is then copied to the screen.
 */
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FileBrowser extends Canvas {
   private String currentPath;
   private Image buffer;
   private Graphics bufferGraphics;
   private int viewWidth;
   private int viewHeight;
   private boolean needsReload;
   /**
    * Names from the last reload, directories first; set by the first paint.
    */
   private String[] entries;
   private int selectedIndex;
   private int drawY;
   private int selectedY;
   private Object previousScreen;
   private int itemIndex;
   /**
    * True: key -7 writes Theme.xml and opening an image does nothing. False: opening an image
    * returns its name, and -7 previews it.
    */
   private boolean selectMode;
   private int topIndex;
   /**
    * rowHeight spaces list rows; lineHeight is the height reserved for the title bar above them.
    */
   private int rowHeight;
   private int lineHeight;
   private String[] softKeyLabels;
   private Font listFont;
   private Font titleFont;
   private String[] imageExtensions;
   private int backgroundColor;
   private int focusTextColor;
   private int textColor;
   private int highlightBorderColor;
   private int highlightFillColor;
   private int shadowColor;

   public FileBrowser(String path) {
      this.listFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      this.titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      this.imageExtensions = new String[]{"gif", "jpeg", "jpg", "bmp", "png", "wbmp"};
      this.backgroundColor = 15658734;
      this.focusTextColor = 10673145;
      this.textColor = 9613824;
      this.highlightBorderColor = 9613824;
      this.highlightFillColor = 39213;
      this.shadowColor = 2631720;
      this.drawY = 0;
      this.selectedY = 0;
      this.topIndex = 0;
      this.selectedIndex = 0;
      this.currentPath = path;
      this.needsReload = true;
      this.setFullScreenMode(true);
      this.viewHeight = this.getHeight();
      this.viewWidth = this.getWidth();
      this.buffer = Image.createImage(this.viewWidth, this.viewHeight);
      this.bufferGraphics = this.buffer.getGraphics();
      this.rowHeight = this.listFont.getHeight() + 2;
      this.lineHeight = this.titleFont.getHeight() + 3;
      // selectMode is still false here, so the labels are the preview pair until setup runs.
      this.softKeyLabels = this.selectMode
         ? new String[]{"Открыть", "Выбрать текущую"}
         : new String[]{"Открыть", "Просмотр"};
   }

   /**
    * Must run before the browser is shown with a caller that matches the mode: opening an image
    * casts previousScreen to ImagesForm.
    */
   public final void setup(Object screen, int index, boolean select) {
      this.previousScreen = screen;
      this.needsReload = true;
      this.selectMode = select;
      this.itemIndex = index;
      this.softKeyLabels = select
         ? new String[]{"Открыть", "Выбрать текущую"}
         : new String[]{"Открыть", "Просмотр"};
   }

   public final void paint(Graphics screen) {
      this.setFullScreenMode(true);
      Graphics target = this.bufferGraphics;
      if (this.needsReload) {
         // Only a reload touches the file system; later repaints reuse entries.
         Vector listing = FileUtil.listDirectory(this.currentPath);
         this.entries = new String[listing.size()];

         for (int i = 0; i < listing.size(); i++) {
            this.entries[i] = (String)listing.elementAt(i);
         }

         // directories (names containing '/') go first, files after them
         String[] sorted = new String[this.entries.length];
         int count = 0;

         for (int i = 0; i < this.entries.length; i++) {
            if (this.entries[i].indexOf("/") != -1) {
               sorted[count] = this.entries[i];
               count++;
            }
         }

         for (int i = 0; i < this.entries.length; i++) {
            if (this.entries[i].indexOf("/") == -1) {
               sorted[count] = this.entries[i];
               count++;
            }
         }

         this.entries = sorted;
      }

      target.setColor(16777215);
      target.fillRect(0, 0, this.viewWidth, this.viewHeight);
      target.setFont(this.listFont);
      target.setColor(this.backgroundColor);
      // Moves the origin down by lineHeight so rows start below the title bar. The shift is undone
      // before the bars are drawn.
      target.translate(0, this.lineHeight);
      if (this.entries.length > 0) {
         target.setColor(this.highlightFillColor);
         target.fillRect(-1, this.selectedY, this.getWidth(), this.rowHeight - 1);
         target.setColor(this.highlightBorderColor);
         target.drawRect(-1, this.selectedY - 1, this.getWidth(), this.rowHeight);
      }

      this.drawY = 0;

      // Every entry from topIndex on is drawn; rows below the buffer are clipped.
      for (int i = this.topIndex; i < this.entries.length; i++) {
         target.setColor(this.textColor);
         // The selected row is found by its y, not its index, so selectedY must sit on a row
         // boundary. That row gets a shadow one pixel to the right.
         if (this.drawY == this.selectedY) {
            target.setColor(this.shadowColor);
            target.drawString(this.entries[i], 19, this.drawY + 1, 0);
            target.setColor(this.focusTextColor);
         }

         target.drawString(this.entries[i], 18, this.drawY, 0);
         this.drawY = this.drawY + this.rowHeight;
      }

      target.translate(0, -this.lineHeight);
      BarPainter.drawTitle(target, this.currentPath);
      BarPainter.drawSoftKeyBar(target, this.softKeyLabels[0], this.softKeyLabels[1]);
      this.needsReload = false;
      // Centred, the full-size buffer lands at the origin.
      screen.drawImage(this.buffer, this.viewWidth / 2, this.viewHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
   }

   private void goToParent() {
      // Starting the search at length - 2 skips the trailing '/'. For example, "/e:/photos/" finds
      // the slash at 3 and becomes "/e:/", and "/e:/" then becomes "/".
      int slash = this.currentPath.lastIndexOf('/', this.currentPath.length() - 2);
      if (slash != -1) {
         this.currentPath = this.currentPath.substring(0, slash + 1);
         this.needsReload = true;
         this.selectedY = 0;
         this.selectedIndex = 0;
         this.topIndex = 0;
      } else {
         this.currentPath = "/";
         this.selectedY = 0;
         this.selectedIndex = 0;
         this.topIndex = 0;
      }
   }

   private void openSelected() {
      // An empty folder has no selection to open.
      if (this.entries.length > 0) this.openEntry(this.entries[this.selectedIndex]);
   }

   private void openEntry(String name) {
      // A directory name carries its own '/', so appending it gives a valid folder path; the view
      // resets to the top.
      if (name.indexOf("/") != -1) {
         this.currentPath = this.currentPath + name;
         this.needsReload = true;
         this.selectedIndex = 0;
         this.topIndex = 0;
         this.selectedY = 0;
      } else if (hasExtension(this.imageExtensions, name) && !this.selectMode) {
         ((ImagesForm)this.previousScreen).fields[this.itemIndex].setString(name);
         SETC.instance.display.setCurrent((Displayable)this.previousScreen);
      }
   }

   public final void keyPressed(int keyCode) {
      int action = this.getGameAction(keyCode);
      // Key code -6 or '*' opens the selection; LEFT or '#' goes up a level. An empty folder has
      // nothing to open or preview.
      if (keyCode == -6 || keyCode == 42) {
         this.openSelected();
      } else if (action == 2 || keyCode == 35) {
         this.goToParent();
      } else if (keyCode == -7) {
         if (this.selectMode) {
            String folder = this.currentPath;

            try {
               // An existing file is deleted first, since FileConnection.create() fails on an
               // existing file. Any failure skips the rest and leaves the browser on screen.
               FileConnection connection = (FileConnection)Connector.open("file://" + folder + "Theme.xml");
               if (connection.exists()) {
                  connection.delete();
               }

               connection.create();
               OutputStream stream = connection.openOutputStream();
               // Each char of SETC.themeXml passes through ResourceTable.toByte and is written as
               // one byte.
               int length = SETC.themeXml.length();

               for (int i = 0; i < length; i++) {
                  stream.write(ResourceTable.toByte(SETC.themeXml.charAt(i)));
               }

               stream.flush();
               stream.close();
               connection.close();
               // Only a successful write leaves the browser, returning to the main menu.
               SETC.instance.display.setCurrent(SETC.instance.menu);
            } catch (Exception e) {
               System.gc();
            }
         } else if (this.entries.length > 0 && hasExtension(this.imageExtensions, this.entries[this.selectedIndex])) {
            Image image = FileUtil.loadImageFile(this.currentPath, this.entries[this.selectedIndex]);
            SETC.instance.display.setCurrent(new ImageViewer(image, this));
         }
      } else {
         switch (action) {
            case 1:
               FileBrowser up = this;
               if (this.entries.length > 0) {
                  // UP on the first entry wraps to the last one. For example, with viewHeight 320,
                  // lineHeight 20 and rowHeight 16, (320 - 40) / 16 is 17 rows. With 30 entries
                  // that gives topIndex 14 and selectedY (29 - 14) * 16 = 240.
                  if (up.selectedIndex == 0) {
                     up.selectedIndex = up.entries.length - 1;
                     if (up.entries.length > (up.viewHeight - 2 * up.lineHeight) / up.rowHeight) {
                        up.topIndex = up.entries.length - (up.viewHeight - 2 * up.lineHeight) / up.rowHeight + 1;
                        up.selectedY = (up.entries.length - 1 - up.topIndex) * up.rowHeight;
                     } else {
                        up.selectedY = (up.entries.length - 1) * up.rowHeight;
                     }
                  } else if (up.selectedY == 0 & up.selectedIndex > 0) {
                     up.topIndex -= 1;
                     up.selectedIndex -= 1;
                  } else if (up.selectedY > 0) {
                     up.selectedY -= up.rowHeight;
                     up.selectedIndex -= 1;
                  }
               }
               break;
            case 5:
            case 8:
               this.openSelected();
               break;
            case 6:
               FileBrowser down = this;
               if (this.entries.length > 0) {
                  // DOWN on the last entry wraps to the top of the list.
                  if (down.selectedIndex == down.entries.length - 1) {
                     down.selectedY = 0;
                     down.selectedIndex = 0;
                     down.topIndex = 0;
                  } else if (down.selectedIndex > (down.viewHeight - 2 * down.lineHeight) / down.rowHeight - 3) {
                     if (down.selectedY >= down.viewHeight - 2 * down.lineHeight - 2 * down.rowHeight) {
                        down.topIndex += 1;
                        down.selectedIndex += 1;
                     } else {
                        down.selectedIndex += 1;
                        down.selectedY += down.rowHeight;
                     }
                  } else {
                     down.selectedY += down.rowHeight;
                     down.selectedIndex += 1;
                  }
               }
         }
      }

      this.repaint();
   }

   protected final void pointerPressed(int x, int y) {
      int barHeight = BarPainter.getBarHeight();
      // Only the bottom corners react, each twice the bar height wide: the left one opens the
      // selection and the right one goes up a level.
      if (x < barHeight * 2 && y > this.viewHeight - barHeight) {
         this.openSelected();
      } else if (x > this.viewWidth - barHeight * 2 && y > this.viewHeight - barHeight) {
         this.goToParent();
      }

      this.repaint();
   }

   public final void keyRepeated(int keyCode) {
      // A held key repeats the press action, so lists scroll continuously.
      this.keyPressed(keyCode);
   }

   /**
    * Matching ignores case, so "Photo.JPG" matches ".jpg".
    */
   private static boolean hasExtension(String[] extensions, String name) {
      for (int i = 0; i < extensions.length; i++) {
         String suffix = "." + extensions[i];
         if (name.toLowerCase().endsWith(suffix)) {
            return true;
         }
      }

      return false;
   }
}
