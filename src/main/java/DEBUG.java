/**
 * Holds one compile-time flag, set on, for enabling debug output.
 */
public class DEBUG {
    public static final boolean debug = true;
}
