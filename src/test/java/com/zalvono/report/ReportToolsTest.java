/*
 * Checks that ReportTools.calculate sums counts into hourly buckets between a start time and an
 * end time. Each bucket gets a label from the given formatter. The final lambda maps an interval
 * number to its time.
 */
package com.zalvono.report;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ReportToolsTest {
  @Test
  void countsIntoHourlyBuckets() {
    ZoneId zone = ZoneOffset.UTC;
    ZonedDateTime start = ZonedDateTime.of(2024, 3, 1, 0, 0, 0, 0, zone);
    // Interval n is n hours after start; -1 and 3 fall outside every kept bucket.
    List<ReportTools.Count> counts = List.of(new ReportTools.Count(1, 0), new ReportTools.Count(2, 0), new ReportTools.Count(5, 2),
        new ReportTools.Count(7, 3), new ReportTools.Count(9, -1));

    // The range runs from midnight to 03:30 in one-hour steps. Interval 0 holds 1+2=3, hour 1 gets
    // nothing and stays 0, and interval 2 holds 5.
    ReportTools.ReportData data = ReportTools.calculate(counts, start, start.plusMinutes(210), zone, d -> d.plusHours(1),
        ReportFormats.HourlyLabelFormat.withLocale(Locale.US), (interval, z) -> start.plusHours(interval));

    assertEquals(List.of(3L, 0L, 5L), data.counts());
    assertEquals(List.of("12AM", "1AM", "2AM"), data.labels());
    assertEquals("March 2024", start.format(ReportFormats.DailyGraphTitleFormat.withLocale(Locale.US)));
  }
}
