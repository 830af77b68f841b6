package com.zalvono.util;

/**
 * A CSV Builder.
 * <p>
 * This is used to help simplify building a CSV String or file with proper quotes around all values.
 *
 */
public class CSVBuilder {
  private final StringBuilder builder;

  private int headerCount = 0;

  /**
   * Output goes straight into the caller's builder, so text already in it stays ahead of the CSV.
   */
  public CSVBuilder(StringBuilder builder) {
    this.builder = builder;
  }

  /**
   * Convenience method to add one or more information lines of data to the top of the CSV. This will simply add the lines of the String to the CSV file
   * and terminate each line with a newline character.
   *
   * @param info A line or lines of info that you want to place in the CSV file before the header and data.
   * @return This.
   */
  public CSVBuilder addInfoLine(String info) {
    // The text is written as is, without quoting or escaping, and does not need a header first.
    this.builder.append(info).append('\n');
    return this;
  }

  /**
   * Adds an empty line to the CSV builder.
   *
   * @return This.
   */
  public CSVBuilder emptyLine() {
    this.builder.append('\n');
    return this;
  }

  /**
   * Start building the header line. This creates the fields that create the columns for each row. Calling this method more than once will reset the
   * header by resetting the size of the rows as well. This is bad and will happen if your rows do not have the same number of columns. But then why
   * did you choose to use a CSV?
   *
   * @param headerNames A variable length argument of column names.
   * @return This.
   */
  public CSVBuilder header(String... headerNames) {
    if (headerNames != null) {
      // The column count set here limits every later line, including this header line itself.
      headerCount = headerNames.length;

      LineBuilder line = startLine();
      for (String header : headerNames) {
        line.addStringField(header);
      }

      line.endLine();
    } else {
      // With a null argument the count drops to 0, so startLine throws until a non-null header is
      // given.
      this.headerCount = 0;
    }

    return this;
  }

  /**
   * Start building a data line. This should be called for each unique data line. The {@link LineBuilder#endLine()} method should be called to finish building
   * this data line.
   *
   * @return A new LineBuilder.
   */
  public LineBuilder startLine() {
    // A header with zero names also leaves the count at 0 and blocks every line.
    if (headerCount == 0) {
      throw new IndexOutOfBoundsException("No header columns specified, cannot start data line");
    }

    return new LineBuilder(this);
  }

  private String escape(String value) {
    // Quotes are doubled as CSV expects, so a"b is written as "a""b".
    return value.replace("\"", "\"\"");
  }

  /**
   * The LineBuilder is used to help build the fields and terminate the newline character of each row.
   *
   */
  public class LineBuilder {
    private boolean firstField = true;

    /**
     * Counts the fields written to the current line, which is checked against headerCount.
     */
    private int fieldCount = 0;

    private CSVBuilder parent;

    private LineBuilder(CSVBuilder parent) {
      this.parent = parent;
    }

    /**
     * Add a boolean field (like true or false).
     *
     * @param value The value.
     * @return This.
     */
    public LineBuilder addBooleanField(Boolean value) {
      append(value == null ? "" : value.toString());
      return this;
    }

    /**
     * Add a double field.
     *
     * @param value The value.
     * @return This.
     */
    public LineBuilder addDoubleField(Double value) {
      append(value == null ? "" : value.toString());
      return this;
    }

    /**
     * Add an enum name field. This will call {@link Enum#name()} when writing this field.
     *
     * @param value The value.
     * @return This.
     */
    public LineBuilder addEnumNameField(Enum<?> value) {
      append(value == null ? "" : value.name());
      return this;
    }

    /**
     * Add an enum ordinal field. This will call {@link Enum#ordinal()} when writing this field.
     *
     * @param value The value.
     * @return This.
     */
    public LineBuilder addEnumOrdinalField(Enum<?> value) {
      append(value == null ? "" : String.valueOf(value.ordinal()));
      return this;
    }

    /**
     * Add a float field.
     *
     * @param value The value.
     * @return This.
     */
    public LineBuilder addFloatField(Float value) {
      append(value == null ? "" : value.toString());
      return this;
    }

    /**
     * Add an integer field.
     *
     * @param value The value.
     * @return This.
     */
    public LineBuilder addIntegerField(Integer value) {
      append(value == null ? "" : value.toString());
      return this;
    }

    /**
     * Add a long field.
     *
     * @param value The value.
     * @return This.
     */
    public LineBuilder addLongField(Long value) {
      append(value == null ? "" : value.toString());
      return this;
    }

    /**
     * Add a string field. This will call {@link Object#toString()} when writing this field.
     *
     * @param value The value.
     * @return This.
     */
    public LineBuilder addStringField(Object value) {
      append(value == null ? "" : value.toString());
      return this;
    }

    /**
     * Add a plain old string field. No surprises here.
     *
     * @param value The value.
     * @return This.
     */
    public LineBuilder addStringField(String value) {
      append(value == null ? "" : value);
      return this;
    }

    /**
     * Complete the current line. This will reset the item count and terminate the line with a newline.
     *
     * @return The parent builder so you can call {@link CSVBuilder#startLine()} if you are writing more lines.
     */
    public CSVBuilder endLine() {
      // Short lines are padded with empty quoted fields, so every row has exactly headerCount
      // columns.
      if (fieldCount < headerCount) {
        for (int ii = fieldCount; ii < headerCount; ii++) {
          addStringField(null);
        }
      }

      builder.append('\n');
      fieldCount = 0;
      firstField = true;

      return parent;
    }

    private void append(String value) {
      // Going over the header width throws rather than quietly widening the row.
      if (fieldCount >= headerCount) {
        throw new IndexOutOfBoundsException("Attempted to add more fields in a line than there are header columns");
      }

      if (!firstField) {
        builder.append(',');
      } else {
        firstField = false;
      }

      // Every value, including an empty one used for null, is wrapped in double quotes.
      builder.append('\"').append(escape(value)).append('\"');
      fieldCount++;
    }
  }
}
