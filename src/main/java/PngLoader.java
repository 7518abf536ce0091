/*
 * Reads a fixed-length resource /res/<id>.dat, undoes the swap of its end bytes, adds the bytes
 * missing from its front and back, and decodes the result as an Image. Any failure prints the
 * stack trace and returns null.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class PngLoader {
   public final Image loadPng(int id, int size) {
      try {
         byte[] data = new byte[1144];
         DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream("/res/" + id + ".dat"));
         // Exactly 1144 bytes are read; a shorter resource makes readFully throw, which ends in
         // the null return.
         stream.readFully(data, 0, 1144);
         stream.close();

         // the first 144 bytes are stored swapped with the last 144
         byte swap;
         // Swapping byte i with byte 1143 - i is its own inverse, so the same loop restores the
         // order.
         for (int i = 0; i < 144; i++) {
            swap = data[i];
            data[i] = data[1144 - i - 1];
            data[1144 - i - 1] = swap;
         }

         // restore the stripped PNG signature start and IEND CRC end
         byte[] png = new byte[data.length + 8];
         png[0] = -119;
         png[1] = 80;
         png[2] = 78;
         png[3] = 71;

         for (int i = 0; i < data.length; i++) {
            png[i + 4] = data[i];
         }

         png[png.length - 4] = -82;
         png[png.length - 3] = 66;
         png[png.length - 2] = 96;
         png[png.length - 1] = -126;
         return Image.createImage(png, 0, png.length);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
