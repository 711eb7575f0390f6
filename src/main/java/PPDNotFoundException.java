/**
 * Exception signalling no description file was found; also prints its message to standard error.
 */
public class PPDNotFoundException extends Exception {
    PPDNotFoundException( String message )
       {
        super( message );
        System.err.println( "PPDNotFoundException.PPDNotFoundException()\nPPDNotFoundException: " + message + "\n" );

       }
}
