/*
 * Checks CSVBuilder output. Info lines and empty lines are written raw. Header and data fields are
 * each wrapped in double quotes, inner quotes are doubled, and every line ends with a newline.
 */
package com.zalvono.util;

import java.time.DayOfWeek;

import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CSVBuilderTest {
  @Test
  void writesQuotedLines() {
    StringBuilder out = new StringBuilder();
    new CSVBuilder(out)
        .addInfoLine("report")
        .emptyLine()
        .header("a", "b", "c", "d")
        .startLine().addIntegerField(1).addStringField("x\"y").addBooleanField(null).addEnumNameField(DayOfWeek.MONDAY).endLine()
        .startLine().addLongField(2L).addDoubleField(1.5).addEnumOrdinalField(DayOfWeek.MONDAY).endLine();

    // A null Boolean becomes an empty field, and an enum is written as its name or its ordinal.
    // The three-field second line is padded with an empty field to match the header's four
    // columns.
    assertEquals("report\n\n\"a\",\"b\",\"c\",\"d\"\n\"1\",\"x\"\"y\",\"\",\"MONDAY\"\n\"2\",\"1.5\",\"0\",\"\"\n", out.toString());
  }

  @Test
  void rejectsLinesOutsideTheHeader() {
    CSVBuilder csv = new CSVBuilder(new StringBuilder());
    // Calling startLine before any header exists throws IndexOutOfBoundsException, and so does
    // adding a field beyond the header's column count.
    assertThrows(IndexOutOfBoundsException.class, csv::startLine);

    CSVBuilder.LineBuilder line = csv.header("only").startLine().addFloatField(1f);
    assertThrows(IndexOutOfBoundsException.class, () -> line.addStringField("extra"));
  }
}
