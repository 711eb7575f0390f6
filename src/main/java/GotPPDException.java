/**
 * Exception that echoes its message to standard error when constructed.
 */
public class GotPPDException extends Exception {
    GotPPDException( String message )
    {
        super( message );
        System.err.println( "GotPPDException.GotPPDException()\nGotPPDException: " + message + "\n" );
    }
}
