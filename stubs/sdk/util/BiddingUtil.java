// Stand-in for the GroMore GDT adapter's bidding helper (util.BiddingUtil): the loss reason as a number, 0 when there is none.
package util;

public final class BiddingUtil {
    private BiddingUtil() {
    }

    public static int loseReasonCode(Object reason) {
        if (reason instanceof Number) {
            return ((Number) reason).intValue();
        }
        if (reason instanceof String) {
            try {
                return Integer.parseInt((String) reason);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
