/**
 * Builds a name=value query string joined by &, without encoding; set replaces the whole string
 * and add appends to it.
 */
public class queryString {
    private String query;
    queryString() {
        query = null;
    }

    queryString( String parmName, String value ) {
        set( parmName, value );
    }

    public String get() {
        return query;
    }

    public void set( String parmName, String value ) {
        query = parmName + "=" + value;
    }

    public void add( String parmName, String value ) {
        query += "&" + parmName + "=" + value;
    }
}
