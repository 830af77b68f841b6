/*
 * Checks, builds and sends HTTP requests. send opens an HttpURLConnection, adds headers before
 * setting the method and connecting, writes any body as UTF-8, and reads the success or error
 * stream into an HttpResponse. URLBodyBuilder collects URL-encoded name=value pairs joined by '&',
 * and URLParametersBuilder returns the same text with a leading '?' for use as a query string.
 */
package com.zalvono.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class URLTools {
  public static boolean isAvailable(String urlString) {
    try {
      URL url = new URL(urlString);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod("GET");
      int code = connection.getResponseCode();
      connection.disconnect();
      // Only an exact 200 counts as available; any other code, including other 2xx codes, and any
      // IOException give false.
      return code == 200;
    } catch (IOException e) {
      return false;
    }
  }

  public static String makeURL(String... parts) {
    StringBuilder build = new StringBuilder();

    for (String part : parts) {
      if (build.length() > 0) {
        if (build.charAt(build.length() - 1) == '/') {
          if (part.charAt(0) == '/') {
            // Make sure there is only one
            build.append(part.substring(1));
          } else {
            build.append(part);
          }
        } else {
          if (part.charAt(0) == '/') {
            // Fine
            build.append(part);
          } else {
            // Add delimiter
            build.append("/").append(part);
          }
        }
      } else {
        build.append(part);
      }
    }

    return build.toString();
  }

  public static HttpResponse send(String urlSpec, String method, String contentType, String body) throws IOException {
    Map<String, String> requestHeaders = new HashMap<>();
    // Only Content-Type is set here; a null body skips writing any output.
    requestHeaders.put("Content-Type", contentType);

    return send(urlSpec, method, body, requestHeaders);
  }

  public static HttpResponse send(String urlSpec, String method, String body, Map<String, String> requestHeaders) throws IOException {
    URL url = new URL(urlSpec);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

    // Headers are added before connect, since a connected HttpURLConnection rejects new request
    // properties.
    if (requestHeaders != null) {
      for (String header : requestHeaders.keySet()) {
        connection.addRequestProperty(header, requestHeaders.get(header));
      }
    }

    connection.setRequestMethod(method);
    // Only connecting is limited to 500 ms; no read timeout is set, so waiting for the response
    // can block.
    connection.setConnectTimeout(500);
    connection.setDoInput(true);
    connection.setDoOutput(true);
    connection.connect();

    if (body != null) {
      try (OutputStream os = connection.getOutputStream()) {
        os.write(body.getBytes(StandardCharsets.UTF_8));
        os.flush();
      }
    }

    InputStream is;
    int code = connection.getResponseCode();
    // A 2xx code reads the response body; any other code reads the error stream. That stream can be
    // null when there is no error body, and then an empty body is returned.
    if (code >= 200 && code < 300) {
      is = connection.getInputStream();
    } else {
      is = connection.getErrorStream();
    }

    if (is == null) {
      return new HttpResponse("", code);
    }

    // The bytes are decoded once at the end, so a character split across two reads stays whole.
    ByteArrayOutputStream build = new ByteArrayOutputStream();
    try (InputStream in = is) {
      byte[] ba = new byte[1024];
      int read;
      while ((read = in.read(ba)) != -1) {
        build.write(ba, 0, read);
      }
    }

    // The stream is already closed by try-with-resources here, and the code is read again from the
    // connection, which already holds the response.
    return new HttpResponse(build.toString(StandardCharsets.UTF_8), connection.getResponseCode());
  }

  public static class HttpResponse {
    public final String body;

    public final int code;

    public HttpResponse(String body, int code) {
      this.body = body;
      this.code = code;
    }
  }

  public static class URLBodyBuilder {
    private final StringBuilder build = new StringBuilder();

    @Deprecated
    public String body() {
      return build();
    }

    public String build() {
      return build.toString();
    }

    /**
     * Unlike withParameter, a null value still writes the name with an empty value, as in
     * "a=1&b=".
     */
    public URLBodyBuilder withNullableParameter(String name, Object value) {
      setupBuild();
      try {
        build
            .append(URLEncoder.encode(name, "UTF-8"))
            .append("=");

        if (value != null) {
          build.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }

        return this;
      } catch (UnsupportedEncodingException e) {
        throw new IllegalStateException("Impossible condition since Java ships with UTF-8", e);
      }
    }

    @Deprecated
    public URLBodyBuilder withParam(String name, Object value) {
      return withParameter(name, value);
    }

    public URLBodyBuilder withParameter(String name, Object value) {
      // A null value is skipped entirely, adding neither the name nor a separator.
      if (value == null) {
        return this;
      }

      setupBuild();
      try {
        build
            .append(URLEncoder.encode(name, "UTF-8"))
            .append("=")
            .append(URLEncoder.encode(value.toString(), "UTF-8"));

        return this;
      } catch (UnsupportedEncodingException e) {
        throw new IllegalStateException("Impossible condition since Java ships with UTF-8", e);
      }
    }

    /**
     * The separator goes before each pair except the first, so the result never starts or ends
     * with '&'.
     */
    private void setupBuild() {
      if (build.length() != 0) {
        build.append("&");
      }
    }
  }

  public static class URLParametersBuilder extends URLBodyBuilder {
    @Override
    public String build() {
      String params = super.build();
      // An empty builder gives an empty string, not a lone '?', so the result can be appended to a
      // URL as it is.
      if (params.trim().length() == 0) {
        return "";
      }

      return "?" + params;
    }
  }
}
