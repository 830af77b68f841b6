package com.zalvono.util;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Helper methods for security related activities and functions.
 * <p>
 * Tools to help with security.
 *
 */
public class SecurityTools {
  /**
   * Only consonants other than A, E, I, O, U, so these strings cannot form words.
   */
  private static final String ALPHA_CHARACTERS = "BCDFGHJKLMNPQRSTVWXYZ";

  /**
   * Adds the digits 2 to 9, leaving out 0 and 1.
   */
  private static final String ALPHA_NUMERIC_CHARACTERS = "23456789BCDFGHJKLMNPQRSTVWXYZ";

  /**
   * Create a secure random string of text from 32 random bytes encoded with URL Safe encoding without padding.
   * <p>
   * Create a random String to use as an ID.
   * <p>
   * This is based on SecureRandom with 32 bytes that are Base64 encoded.
   *
   * @return A secure random String of Base 64.
   */
  public static String secureRandom() {
    // 32 bytes in URL-safe Base64 without padding gives 43 characters.
    return secureRandom(32, Base64Type.URL, Base64Padding.NONE);
  }

  /**
   * Create a secure random string of text from 32 random bytes.
   *
   * @param type The base64 encoding type.
   * @param padding The base64 padding setting.
   * @return A secure random String in Base 64.
   */
  public static String secureRandom(Base64Type type, Base64Padding padding) {
    return secureRandom(32, type, padding);
  }

  /**
   * Create a secure random string of text.
   * <p>
   * This is based on SecureRandom that is Base64 encoded. You define how many bytes you would like the unencoded ID to contain.
   *
   * @param bytes The number of bytes that the random string should contain.
   * @return A secure random String of Base 64.
   */
  public static String secureRandom(int bytes) {
    return secureRandom(bytes, Base64Type.URL, Base64Padding.NONE);
  }

  /**
   * Create a secure random string of text with particular bytes and text encoding configuration.
   * <p>
   * A new SecureRandom is created per call. The padded length is 4 * ceil(bytes / 3), for example
   * 44 for 32 bytes. MIME output breaks lines every 76 characters.
   *
   * @param bytes The number of bytes that the random string should contain.
   * @param type The base64 encoding type.
   * @param padding The base64 padding setting.
   * @return A secure random String in Base 64.
   */
  public static String secureRandom(int bytes, Base64Type type, Base64Padding padding) {
    SecureRandom random = new SecureRandom();
    byte[] buf = new byte[bytes];
    random.nextBytes(buf);

    Base64.Encoder encoder;
    // A null type or padding throws NullPointerException at the switch.
    switch (type) {
      // Putting default next to STANDARD sends any unlisted type to the standard encoder.
      default:
      case STANDARD:
        encoder = Base64.getEncoder();
        break;
      case MIME:
        // The MIME encoder breaks lines every 76 characters, so long outputs include CRLF.
        encoder = Base64.getMimeEncoder();
        break;
      case URL:
        encoder = Base64.getUrlEncoder();
        break;
    }

    // If they want no padding, give it to 'em
    switch (padding) {
      case INCLUDE:
        break;
      case NONE:
        // 32 bytes encode to 43 characters without padding and 44 with it.
        encoder = encoder.withoutPadding();
        break;
    }

    return encoder.encodeToString(buf);
  }

  /**
   * Create a secure random alpha string using only capital letters.
   *
   * @param length The desired length of the random string.
   * @return The random alpha string.
   */
  public static String secureRandomAlpha(int length) {
    return secureString(length, ALPHA_CHARACTERS);
  }

  /**
   * Create a secure random alpha-numeric string using the values defined in ALPHA_NUMERIC_CHARACTERS.
   *
   * @param length The desired length of the random string.
   * @return The random alpha-numeric string.
   */
  public static String secureRandomAlphaNumeric(int length) {
    return secureString(length, ALPHA_NUMERIC_CHARACTERS);
  }

  /**
   * Create a secure random numeric string of the desired length.
   * <p>
   * Create a random code made of numeric characters.
   *
   * @param length The desired length of the random string.
   * @return The random numeric string.
   */
  public static String secureRandomNumber(int length) {
    SecureRandom random = new SecureRandom();
    StringBuilder sb = new StringBuilder();
    while (sb.length() < length) {
      // Appends decimal digits of random longs until there are at least length digits, then cuts
      // to exactly length. A length of 0 gives "".
      // Math.abs(Long.MIN_VALUE) stays negative and would add a '-'; each chunk also has no
      // leading zero.
      sb.append(Math.abs(random.nextLong()));
    }

    // Trimmed because the last append can run past length; a length of 0 or less gives "".
    return sb.substring(0, length);
  }

  private static String secureString(int length, String sourceCharacterSet) {
    SecureRandom random = new SecureRandom();
    StringBuilder sb = new StringBuilder();
    while (sb.length() < length) {
      // nextInt(n) picks evenly from the n characters of the set.
      sb.append(sourceCharacterSet.charAt(random.nextInt(sourceCharacterSet.length())));
    }

    return sb.substring(0, length);
  }

  public enum Base64Padding {
    INCLUDE, NONE
  }

  public enum Base64Type {
    STANDARD, URL, MIME
  }
}
