package com.zalvono.report;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Generic report calculation.
 */
public class ReportTools {
  /**
   * Calculate the report data for a single series of data.
   *
   * @param counts the data values for the series.
   * @param start  the start date-time.
   * @param end    the end date-time.
   * @param zoneId the time zone
   * @param next   a function that gathers the next date-time given the previous date-time.
   * @return the report data.
   */
  public static ReportData calculate(List<Count> counts, ZonedDateTime start, ZonedDateTime end, ZoneId zoneId,
                                     Function<ZonedDateTime, ZonedDateTime> next, DateTimeFormatter labelFormat,
                                     BiFunction<Integer, ZoneId, ZonedDateTime> functionForMappingIntervalValueToDate) {
    // Buckets are [previous, start), stepped with next. A bucket is kept only while its end is at
    // or before end, so a trailing partial step is dropped; hourly steps from 00:00 to 03:00 give
    // three buckets. next must always advance or the loop never ends.
    ZonedDateTime previous = start;
    start = next.apply(start);

    ReportData data = new ReportData();
    while (start.isBefore(end) || start.isEqual(end)) {
      // labels and counts grow together, so index i of each describes the same bucket, labelled by
      // its start.
      data.labels.add(previous.format(labelFormat));

      ZonedDateTime s = previous;
      ZonedDateTime e = start;
      Predicate<Count> p = c -> {
        ZonedDateTime countInstant = functionForMappingIntervalValueToDate.apply(c.interval, zoneId);
        // The start of the interval is inclusive, the end exclusive
        return countInstant.isEqual(s) || (countInstant.isAfter(s) && countInstant.isBefore(e));
      };

      // Every count is tested against every bucket. Counts outside all buckets are ignored, and an
      // empty bucket sums to 0.
      long sum = counts.stream()
                       .filter(p)
                       .mapToInt(c -> c.count)
                       .sum();

      data.counts.add(sum);
      previous = start;
      start = next.apply(start);
    }

    return data;
  }

  public record Count(int count, int interval) {
  }

  public record ReportData(List<Long> counts, List<String> labels) {
    ReportData() {
      this(new ArrayList<>(), new ArrayList<>());
    }
  }
}
