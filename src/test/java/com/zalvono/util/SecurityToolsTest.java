/*
 * Checks the shape of SecurityTools random strings with regular expressions. It covers Base64
 * output for each variant and padding choice, fixed-length strings drawn from letter and digit
 * alphabets, and that two calls differ.
 */
package com.zalvono.util;

import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SecurityToolsTest {
  @Test
  void makesRandomStrings() {
    // The default gives 43 URL-safe characters without padding, which is the encoded length of 32
    // bytes. Three bytes give exactly 4 characters.
    assertTrue(SecurityTools.secureRandom().matches("[A-Za-z0-9_-]{43}"));
    assertNotEquals(SecurityTools.secureRandom(), SecurityTools.secureRandom());
    assertTrue(SecurityTools.secureRandom(3).matches("[A-Za-z0-9_-]{4}"));
    assertTrue(SecurityTools.secureRandom(SecurityTools.Base64Type.STANDARD, SecurityTools.Base64Padding.INCLUDE).matches("[A-Za-z0-9+/]{43}="));
    // 100 bytes encode to 134 characters, which MIME splits into a 76-character line, a CRLF, and
    // the remaining 58.
    assertTrue(SecurityTools.secureRandom(100, SecurityTools.Base64Type.MIME, SecurityTools.Base64Padding.NONE).matches("[A-Za-z0-9+/]{76}\r\n[A-Za-z0-9+/]{58}"));

    // The letter alphabet leaves out A, E, I, O and U, and the alphanumeric one adds the digits 2
    // to 9.
    assertTrue(SecurityTools.secureRandomAlpha(30).matches("[B-DF-HJ-NP-TV-Z]{30}"));
    assertTrue(SecurityTools.secureRandomAlphaNumeric(30).matches("[2-9B-DF-HJ-NP-TV-Z]{30}"));
    assertTrue(SecurityTools.secureRandomNumber(40).matches("[0-9]{40}"));
    assertEquals("", SecurityTools.secureRandomNumber(0));
  }
}
