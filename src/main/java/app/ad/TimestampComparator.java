package app.ad;

import java.util.Comparator;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

// Orders pairs by their Long second component.
public final class TimestampComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Elements must be Pairs holding a Long as second, or the cast throws.
      return ComparisonsKt.compareValues((Long) ((Pair) first).getSecond(), (Long) ((Pair) second).getSecond());
   }
}
