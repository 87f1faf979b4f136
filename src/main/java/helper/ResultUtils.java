package helper;

/** Result checks of the coroutine frames: a resumed result that holds a failure throws its exception. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
