package b4;

/** A click event carrying its code, as ClickEventAction hands it to its callback. */
public final class b {
    public final int code;

    public b(int code) {
        this.code = code;
    }
}
