/*
 * Runs URLTools against a local HttpServer. The server's handler echoes back the method, the
 * Content-Type and X-Test headers and the request body, and it picks the status code from the
 * path. send must return both the code and the body even for error statuses. The URL and body
 * builders are checked as plain strings for their encoding and their handling of null.
 */
package com.zalvono.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class URLToolsTest {
  @Test
  void send() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String reply = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
          + exchange.getRequestHeaders().getFirst("X-Test") + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
      String path = exchange.getRequestURI().getPath();
      if (path.equals("/long")) {
        // 'a' followed by 1000 two-byte characters makes 2001 bytes. Byte 1023 begins a character
        // that ends at byte 1024.
        bytes = ("a" + "\u00e9".repeat(1000)).getBytes(StandardCharsets.UTF_8);
      }
      // The content length equals the byte count. /fail answers 404 and /created answers 201, so
      // codes other than 200 are covered too.
      exchange.sendResponseHeaders(path.equals("/fail") ? 404 : path.equals("/created") ? 201 : 200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    try {
      String base = "http://127.0.0.1:" + server.getAddress().getPort();
      URLTools.HttpResponse response = URLTools.send(base + "/ok", "POST", "text/plain", "hi");
      assertEquals(200, response.code);
      // The trailing null shows that the four-string form sends no X-Test header.
      assertEquals("POST text/plain null hi", response.body);

      // With a header map, the third argument becomes the body and Content-Type comes from the
      // map, as the echoed "PUT a/b 1 x" shows.
      response = URLTools.send(base + "/fail", "PUT", "x", Map.of("X-Test", "1", "Content-Type", "a/b"));
      assertEquals(404, response.code);
      assertEquals("PUT a/b 1 x", response.body);

      response = URLTools.send(base + "/created", "POST", "text/plain", "new");
      assertEquals(201, response.code);
      assertEquals("POST text/plain null new", response.body);

      // A two-byte character falls across the 1024-byte read boundary.
      assertEquals("a" + "\u00e9".repeat(1000), URLTools.send(base + "/long", "POST", "text/plain", "x").body);

      // isAvailable is true for the path that answers 200 and false for the one that answers 404.
      assertTrue(URLTools.isAvailable(base + "/ok"));
      assertFalse(URLTools.isAvailable(base + "/fail"));
    } finally {
      server.stop(0);
    }
  }

  @Test
  void buildUrlsAndBodies() {
    // Slashes at the joins are merged or added so that each part is separated by exactly one
    // slash.
    assertEquals("http://h/a/b/c", URLTools.makeURL("http://h/", "/a", "b", "/c"));

    URLTools.URLBodyBuilder body = new URLTools.URLBodyBuilder()
        .withParameter("a b", "x&y")
        .withParameter("skipped", null)
        .withNullableParameter("empty", null)
        .withParam("n", 1);
    // withParameter drops a null value, while withNullableParameter keeps the key with an empty
    // value. A space becomes '+' and '&' becomes %26, as in form encoding.
    assertEquals("a+b=x%26y&empty=&n=1", body.build());
    assertEquals(body.build(), body.body());

    // A builder with no parameters produces no '?' at all, while a single parameter is prefixed
    // with it.
    assertEquals("", new URLTools.URLParametersBuilder().withParameter("skipped", null).build());
    assertEquals("?q=1", new URLTools.URLParametersBuilder().withParameter("q", 1).build());
  }
}
