/*
 * Static helpers that call Android and java.time APIs directly: registering receivers with the
 * exported flag, setting a configuration's colour mode, localized weekday names and date patterns,
 * and simple month or zone values.
 */
package app.compat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;

import com.byazt.jr.BroadcastReceiverProxy;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.util.Locale;

public abstract class CompatUtils {
  public static void setColorMode(Configuration configuration, int colorMode) {
    // Changes the given Configuration object in place, so every holder of that instance sees the
    // new colour mode.
    configuration.colorMode = colorMode;
  }

  // Flag 2 registers the receiver as exported.
  public static Intent registerReceiver(Context context, IntentFilter filter) {
    // A null receiver registers nothing; the call only returns the current sticky broadcast
    // matching the filter, or null if there is none.
    return context.registerReceiver(null, filter, 2);
  }

  public static Intent registerProxyReceiver(Context context, BroadcastReceiverProxy proxy, IntentFilter filter) {
    return context.registerReceiver(proxy, filter, 2);
  }

  public static Intent registerProxyReceiverWithPermission(Context context, BroadcastReceiverProxy proxy, IntentFilter filter, String permission, Handler handler) {
    // Only senders holding the given permission reach the proxy, and its callbacks run on the
    // handler's thread, or the main thread when the handler is null.
    return context.registerReceiver(proxy, filter, permission, handler, 2);
  }

  public static String fullDayName(DayOfWeek day, Locale locale) {
    return day.getDisplayName(TextStyle.FULL, locale);
  }

  public static String narrowDayName(DayOfWeek day, Locale locale) {
    // The narrow form is often a single letter and can repeat within a week, as with T for both
    // Tuesday and Thursday in English.
    return day.getDisplayName(TextStyle.NARROW, locale);
  }

  public static String localizedShortDatePattern(Chronology chronology, Locale locale) {
    // Passing null as the time style yields a date-only pattern for the locale and calendar
    // system.
    return DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, chronology, locale);
  }

  public static LocalDate createMonthStart(int year, int month) {
    // The month must be 1 to 12 or a DateTimeException is thrown; the day is always the 1st.
    return LocalDate.of(year, month, 1);
  }

  public static ZoneId utcZoneId() {
    // Gives the region-style zone "UTC", which is not equal to ZoneOffset.UTC even though it has
    // the same offset.
    return ZoneId.of("UTC");
  }

  public static ZonedDateTime firstDayOfMonth(ZonedDateTime time) {
    // Keeps the time of day and zone; if that local time does not exist on the 1st, ZonedDateTime
    // resolution adjusts it.
    return time.withDayOfMonth(1);
  }
}
