import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Image;

/**
 * Утилита для работы с файловой системой
 */
public final class FileUtil {

   /**
    * Возвращает список файлов из указанной директории
    *
    * @param path путь к директории
    * @return список файлов
    */
   public static Vector listDirectory(String path) {
      Vector files = new Vector();

      try {
         FileConnection fc = null;
         Enumeration en = null;

         if ("/".equals(path)) {
            en = FileSystemRegistry.listRoots();
         } else {
            fc = (FileConnection) Connector.open("file://" + path, Connector.READ);
            en = fc.list();
         }

         // Directory names from list() end with '/', which the browser relies on.
         while (en.hasMoreElements()) {
            final String s = (String) en.nextElement();
            files.addElement(s);
         }

         if (fc != null) {
            fc.close();
         }

      } catch (IOException e) {
         // On an I/O error, the names read so far are returned, possibly none.
         e.printStackTrace();
      }
      return files;
   }

   /**
    * Создаёт изображение из файла
    *
    * @param filePath путь к файлу
    * @param fileName файл
    * @return Image созданное изображение
    */
   public static Image loadImageFile(String filePath, String fileName) {
      Image img = null;
      // Starting from a blank 1x1 image means a failed load returns that image instead of null.
      img = Image.createImage(1, 1);
      try {
         // fileName is appended directly, so filePath must end with '/'.
         FileConnection fc = (FileConnection) Connector.open("file://" + filePath + fileName, Connector.READ);

         final InputStream imageInputStream = fc.openInputStream();
         img = Image.createImage(imageInputStream);
         imageInputStream.close();
         fc.close();

      } catch (Exception e) {
         System.gc();
      }
      return img;
   }

}
