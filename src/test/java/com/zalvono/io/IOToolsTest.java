/*
 * Exercises IOTools loading from files, the classpath and URLs. getInputStream takes a single
 * string that may name a file path, a classpath resource or a URL, and read decodes whatever it
 * returns as UTF-8. needsReload reports whether a file or URL is newer than a given timestamp. The
 * tests probe it with 0 and Long.MAX_VALUE.
 */
package com.zalvono.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IOToolsTest {
  @Test
  void filesAndResources(@TempDir Path dir) throws IOException {
    Path file = dir.resolve("a.txt");
    Files.writeString(file, "from file");
    assertEquals("from file", IOTools.loadFile(file));
    assertEquals("from file", IOTools.loadFile(file.toString()));
    assertEquals("from file", read(file.toString()));
    // Timestamp 0 is older than any real file and Long.MAX_VALUE is newer, so these two calls test
    // the comparison from both sides. A missing file reports false even against 0.
    assertTrue(IOTools.needsReload(file, 0));
    assertFalse(IOTools.needsReload(file, Long.MAX_VALUE));
    assertFalse(IOTools.needsReload(dir.resolve("missing.txt"), 0));

    // A name that resolves to nothing raises IOException, and its message contains that name.
    IOException e = assertThrows(IOException.class, () -> IOTools.getInputStream("no-such-resource"));
    assertTrue(e.getMessage().contains("no-such-resource"));
  }

  @Test
  void fileWinsOverClasspath() throws IOException {
    // Relies on iotools.txt being a test classpath resource. A file with the same name in the
    // working directory must take precedence over it.
    Path file = Path.of("iotools.txt");
    assertEquals("from classpath\n", read("iotools.txt"));
    try {
      Files.writeString(file, "from file");
      assertEquals("from file", read("iotools.txt"));
    } finally {
      // Deleting in finally stops the working-directory file from shadowing the classpath resource
      // in later runs.
      Files.deleteIfExists(file);
    }
  }

  @Test
  void urls() throws IOException {
    // Port 0 lets the system choose a free port, which is read back through getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/r", exchange -> {
      // The fixed Last-Modified header gives needsReload a timestamp for the URL, which it
      // compares against 0 and Long.MAX_VALUE.
      exchange.getResponseHeaders().add("Last-Modified", "Mon, 01 Jan 2024 00:00:00 GMT");
      exchange.sendResponseHeaders(200, 0);
      exchange.getResponseBody().write("from url".getBytes(StandardCharsets.UTF_8));
      exchange.close();
    });
    server.start();
    try {
      String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/r";
      assertEquals("from url", read(url));
      assertTrue(IOTools.needsReload(new URL(url), 0));
      assertFalse(IOTools.needsReload(new URL(url), Long.MAX_VALUE));
    } finally {
      server.stop(0);
    }
  }

  /**
   * Try-with-resources closes the stream after toByteArray has drained it.
   */
  private static String read(String resource) throws IOException {
    try (InputStream is = IOTools.getInputStream(resource)) {
      return new String(IOTools.toByteArray(is), StandardCharsets.UTF_8);
    }
  }
}
