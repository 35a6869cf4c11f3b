/*
 * Stand-in for the channel SDK's billing (outside code that can't be had; billing is not rebuilt):
 * every payment answers unpaid, unless a test's own call to setPaid(true) makes it answer paid.
 */
package third.sdk;

public final class NINSWPay {

    private static boolean paid;

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Whether the payment described by payInfo was made. */
    public static boolean pay(String payInfo) {
        return paid;
    }
}
