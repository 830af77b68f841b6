package com.zalvono.util;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Tools to help with security.
 *
 */
public class SecurityTools {
  private static final String ALPHA_CHARACTERS = "BCDFGHJKLMNPQRSTVWXYZ";

  private static final String ALPHA_NUMERIC_CHARACTERS = "23456789BCDFGHJKLMNPQRSTVWXYZ";

  /**
   * Create a random String to use as an ID.
   * <p>
   * This is based on SecureRandom with 32 bytes that are Base64 encoded.
   *
   * @return An ID.
   */
  public static String secureRandom() {
    // 32 bytes in URL-safe Base64 without padding gives 43 characters.
    return secureRandom(32, Base64Type.URL, Base64Padding.NONE);
  }

  public static String secureRandom(Base64Type type, Base64Padding padding) {
    return secureRandom(32, type, padding);
  }

  /**
   * Create a random String to use as an ID.
   * <p>
   * This is based on SecureRandom that is Base64 encoded. You define how many bytes you would like the unencoded ID to contain.
   *
   * @return An ID.
   */
  public static String secureRandom(int bytes) {
    return secureRandom(bytes, Base64Type.URL, Base64Padding.NONE);
  }

  /**
   * A new SecureRandom is created per call. The padded length is 4 * ceil(bytes / 3), for example
   * 44 for 32 bytes. MIME output breaks lines every 76 characters.
   */
  public static String secureRandom(int bytes, Base64Type type, Base64Padding padding) {
    SecureRandom random = new SecureRandom();
    byte[] buf = new byte[bytes];
    random.nextBytes(buf);

    Base64.Encoder encoder;
    switch (type) {
      case STANDARD:
        encoder = Base64.getEncoder();
        break;
      case MIME:
        encoder = Base64.getMimeEncoder();
        break;
      case URL:
        encoder = Base64.getUrlEncoder();
        break;
      default:
        // Unreachable with the current constants. A null type or padding throws
        // NullPointerException at the switch.
        throw new IncompatibleClassChangeError();
    }

    switch (padding) {
      case INCLUDE:
        break;
      case NONE:
        encoder = encoder.withoutPadding();
        break;
      default:
        throw new IncompatibleClassChangeError();
    }

    return encoder.encodeToString(buf);
  }

  public static String secureRandomAlpha(int length) {
    return secureString(length, ALPHA_CHARACTERS);
  }

  public static String secureRandomAlphaNumeric(int length) {
    return secureString(length, ALPHA_NUMERIC_CHARACTERS);
  }

  /**
   * Create a random code made of numeric characters.
   *
   * @param length The length of the code.
   * @return A code.
   */
  public static String secureRandomNumber(int length) {
    SecureRandom random = new SecureRandom();

    StringBuilder sb = new StringBuilder();
    while (sb.length() < length) {
      // Appends decimal digits of random longs until there are at least length digits, then cuts
      // to exactly length. A length of 0 gives "".
      sb.append(Math.abs(random.nextLong()));
    }

    return sb.substring(0, length);
  }

  private static String secureString(int length, String sourceCharacterSet) {
    SecureRandom random = new SecureRandom();

    StringBuilder sb = new StringBuilder();
    while (sb.length() < length) {
      // Each character is drawn uniformly from the set by nextInt over its length.
      sb.append(sourceCharacterSet.charAt(random.nextInt(sourceCharacterSet.length())));
    }

    return sb.substring(0, length);
  }

  public enum Base64Padding {
    INCLUDE,
    NONE
  }

  public enum Base64Type {
    STANDARD,
    URL,
    MIME
  }
}
