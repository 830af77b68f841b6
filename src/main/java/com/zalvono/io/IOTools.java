/*
 * Opens and loads resources and checks whether they changed since a given time. getInputStream
 * resolves a name by trying, in order, a regular file, a classpath resource and a URL, and returns
 * the first stream that opens. The needsReload overloads compare a file's or URL's modification
 * time with a timestamp in milliseconds that the caller keeps.
 */
package com.zalvono.io;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

public class IOTools {
  public static InputStream getInputStream(String resource) throws IOException {
    InputStream is = null;
    Path path = Paths.get(resource);
    if (Files.isRegularFile(path)) {
      try {
        is = new FileInputStream(path.toFile());
      } catch (FileNotFoundException ignore) {
        // unlikely
      }
    }

    // Reached when the path is not a regular file or opening it failed; the name is then looked up
    // relative to the class loader root.
    if (is == null) {
      is = IOTools.class.getClassLoader().getResourceAsStream(resource);
    }

    if (is == null) {
      try {
        URL url = new URL(resource);
        is = url.openConnection().getInputStream();
      } catch (Exception ignore) {
        // Throw a friendlier message
        throw new IOException("Resource [" + resource + "] is not a file, url or classpath entry.");
      }
    }

    return is;
  }

  public static String loadFile(Path path) {
    Objects.requireNonNull(path);
    try {
      return new String(Files.readAllBytes(path));
    } catch (IOException e) {
      throw new IllegalStateException("Unable to load file [" + path.toString() + "]", e);
    }
  }

  public static String loadFile(String path) {
    Objects.requireNonNull(path);
    return loadFile(Paths.get(path));
  }

  public static boolean needsReload(Path resource, long lastLoaded) throws IOException {
    return Files.isRegularFile(resource) && Files.getLastModifiedTime(resource).toMillis() > lastLoaded;
  }

  public static boolean needsReload(URL url, long lastLoaded) {
    try {
      URLConnection urlc = url.openConnection();
      long lastModified = urlc.getLastModified();
      // A last-modified value of zero means the server reported none, so such a URL is never
      // reloaded.
      return lastModified != 0 && lastModified > lastLoaded;
    } catch (IOException e) {
      // Unable to reach the URL, so don't reload it
      return false;
    }
  }

  public static byte[] toByteArray(InputStream is) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    byte[] data = new byte[8096];
    int read;
    // Reads until end of stream; the caller still owns the stream and must close it.
    while ((read = is.read(data, 0, data.length)) != -1) {
      buffer.write(data, 0, read);
    }

    return buffer.toByteArray();
  }
}
