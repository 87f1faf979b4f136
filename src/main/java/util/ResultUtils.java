package util;

/** Result checks of the coroutine frames that import this package (as helper.ResultUtils). */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
