/*
 * Pixel helpers over packed ARGB ints. channelOf extracts one 8-bit channel, and scaleImage
 * resizes an image by nearest-neighbour sampling into a new RGB image with alpha kept.
 */
import javax.microedition.lcdui.Image;

public final class ImageUtil {
   public static int channelOf(int color, char channel) {
      if (channel == 'a') {
         // The unsigned shift keeps alpha in 0 to 255 instead of going negative. Any letter other
         // than a, r, g or b returns the colour unchanged.
         return color >>> 24;
      } else if (channel == 'r') {
         return color >> 16 & 255;
      } else if (channel == 'g') {
         return color >> 8 & 255;
      } else {
         return channel == 'b' ? color & 255 : color;
      }
   }

   public static Image scaleImage(Image source, int targetWidth, int targetHeight) {
      // A zero size still yields a 1-pixel image.
      targetWidth = Math.max(Math.abs(targetWidth), 1);
      targetHeight = Math.max(Math.abs(targetHeight), 1);
      int[] sourcePixels = new int[source.getWidth() * source.getHeight()];
      source.getRGB(sourcePixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
      int sourceWidth = source.getWidth();
      int sourceHeight = source.getHeight();
      int[] scaled = new int[targetWidth * targetHeight];

      // nearest-neighbour sampling
      for (int y = 0; y < targetHeight; y++) {
         // Integer division maps target rows to source rows: scaling 100 rows to 240, row 239
         // reads source row 99.
         int sourceY = y * sourceHeight / targetHeight;

         for (int x = 0; x < targetWidth; x++) {
            scaled[targetWidth * y + x] = sourcePixels[sourceWidth * sourceY + x * sourceWidth / targetWidth];
         }
      }

      return Image.createRGBImage(scaled, targetWidth, targetHeight, true);
   }
}
