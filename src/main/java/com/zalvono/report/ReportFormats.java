/*
 * Holds shared DateTimeFormatter patterns for report graph titles and axis labels at daily,
 * hourly, monthly and yearly scale. The formatters are immutable, so callers can share them across
 * threads.
 */
package com.zalvono.report;

import java.time.format.DateTimeFormatter;

public final class ReportFormats {
  public static final DateTimeFormatter DailyGraphTitleFormat = DateTimeFormatter.ofPattern("MMMM yyyy");

  /**
   * Day of month with the short weekday in parentheses, as in "5 (Mon)" in an English locale.
   */
  public static final DateTimeFormatter DailyLabelFormat = DateTimeFormatter.ofPattern("d '('E')'");

  public static final DateTimeFormatter HourlyGraphTitleFormat = DateTimeFormatter.ofPattern("MMMM dd, yyyy");

  public static final DateTimeFormatter HourlyLabelFormat = DateTimeFormatter.ofPattern("ha");

  public static final DateTimeFormatter MonthlyGraphTitleFormat = DateTimeFormatter.ofPattern("yyyy");

  public static final DateTimeFormatter MonthlyLabelFormat = DateTimeFormatter.ofPattern("MMMM");

  public static final DateTimeFormatter YearlyGraphTitleFormat = DateTimeFormatter.ofPattern("yyyy");

  public static final DateTimeFormatter YearlyLabelFormat = DateTimeFormatter.ofPattern("yyyy");
}
