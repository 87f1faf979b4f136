package app.ad;

import java.util.Comparator;

// Orders pairs by their Long second component.
public final class TimestampComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Elements must be M4.i holding a Long in u, or the cast throws.
      return N4.M.r((Long) ((M4.i) first).u, (Long) ((M4.i) second).u);
   }
}
