/*
 * Finds and downloads a printer description file. setURL with product, version and revision posts
 * them to a lookup servlet and takes the first quoted HREF target in the reply as the file's URL;
 * fetch then copies that URL's content into the directory given to setPath, naming the file after
 * the URL's last path segment. A URL must be set, by either setURL, before fetch runs, and
 * setMessages supplies three progress texts printed at the query, reply and download stages.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class PPD {
    private static final String PPD_QUERY_URL = "http://www.driver-lookup.example/servlet/PPD_Finder";
    private static final String LOOK_FOR_THIS = "HREF=";
    /**
     * Target directory for downloads; when null, File resolves the name against the working
     * directory.
     */
    private String gPPDPath;
    private String gPPDFileURL;
    private String mPPDName;
    /**
     * Progress texts for standard output; empty by default, so nothing shows unless setMessages
     * supplies them.
     */
    private String msg1 = "", msg2 = "", msg3 = "";

    PPD() {
	gPPDPath = null;
    }

    PPD( String psProductName, String psProductVersion, String psProductRevision, String ppdRootDirPath) {
	setPath(ppdRootDirPath);
    }

    public void setPath(String ppdRootDirPath) {
		gPPDPath = ppdRootDirPath;
    }

    public String getPath() {
	return gPPDPath;
    }

    public void setURL(String URL) {
        gPPDFileURL = URL;
    }

    public void setMessages(String m1, String m2, String m3){
	if(m1 != null) msg1 = m1;
	if(m2 != null) msg2 = m2;
	if(m3 != null) msg3 = m3;
    }

    public void setURL(String psProduct, String psVersion, String psRevision) throws PPDNotFoundException, IOException {

	System.err.println("PPD.setURL()\n");

	// The query becomes the POST body, e.g. product=X&version=1&revision=2&system=mac, with no URL
	// encoding of the values.
	queryString ppdQuery = new queryString( "product",psProduct );
	ppdQuery.add( "version",psVersion );
	ppdQuery.add( "revision",psRevision );
	ppdQuery.add( "system","mac" );

	System.err.println( "query: " + ppdQuery.get() + "\n" );

	try {
			System.out.print(msg1);
            URL url = new URL( PPD.PPD_QUERY_URL );

			if( url != null )
				System.err.println( "url: " + url + "\n" );

            URLConnection urlConn = url.openConnection();

            if( urlConn == null )
                throw new IOException( "error: null URLConnection\n" );

            // we want to do output as well as input
            if( !urlConn.getDoOutput() )
                urlConn.setDoOutput( true );

            // write to the URL
            DataOutputStream dos = new DataOutputStream( urlConn.getOutputStream() );

            // write the post string
            dos.writeBytes( ppdQuery.get() );
            dos.flush();
            // Closing the output ends the request body before the reply is read.
            dos.close();

            // read the result, looking for HREF=
            InputStream is = urlConn.getInputStream();
            String line;
            DataInputStream dis = new DataInputStream( is );

            System.out.print( msg2 );

            while( ( line = dis.readLine() ) != null ) {
                if( line.length() > 0 ) {
                    System.err.println( "line: " + line );

                    // case insensitive matching
                    String ucline = line.toUpperCase();

                    // offset for HREF="
                    int offset = ucline.indexOf( LOOK_FOR_THIS, 0 );

                    if( offset < 0 ) {
                        // don't have HREF
                        continue;
                    } else {
                        // got HREF
                        offset = ucline.indexOf( '"', offset );
                        // Example: for <a href="dir/Foo.ppd"> the first quote after HREF= opens
                        // and the next one closes, giving dir/Foo.ppd; indices found in the
                        // upper-cased copy slice the original line, so the URL keeps its case.
                        int endIndex = ucline.indexOf( '"', offset + 1 );
                        if( offset < 0 || endIndex < 0 || endIndex <= offset )
                            throw new IOException( "Bad Input Line" );
                        gPPDFileURL = line.substring( offset + 1, endIndex );

                        // we're all DONE
                        break;
                    }
                } else {
                    // has zero-length
                    continue;
                }
            }

            dis.close();

            // Reached when no line held HREF, unless a URL was already set earlier.
            if( gPPDFileURL == null )
                throw new PPDNotFoundException( psProduct + " " + psVersion + " " + psRevision );
            return;
	    }catch (MalformedURLException mue ) {
			// A malformed query URL is only logged, so the method returns normally with the file
			// URL unchanged.
			System.err.println( mue );
		}
		return;
    }
    public String getPPDName( ) {
	return mPPDName;
    }

    /**
     * Accepts only a bare name: empty, ".", "..", or anything holding a path separator fails,
     * since File.getName would then return a different string.
     */
    private static boolean isPlainFileName( String name ) {
        return name.length() > 0 && !name.equals( "." ) && !name.equals( ".." )
            && new File( name ).getName().equals( name );
    }

    public void fetch( ) throws IOException {
        System.err.println( "gPPDFileURL: " + gPPDFileURL );

        try {
			// open url for read
			URL url = new URL( gPPDFileURL );
			URLConnection urlConn = url.openConnection( );
			DataInputStream dis = new DataInputStream( urlConn.getInputStream( ) );

            // Text after the last slash, e.g. dir/Foo.ppd gives Foo.ppd; a URL ending in a slash
            // gives an empty name, which the check below rejects.
            mPPDName = gPPDFileURL.substring(gPPDFileURL.lastIndexOf('/')+1);
			if( !isPlainFileName( mPPDName ) ) {
				dis.close( );
				throw new IOException( "Invalid PPD file name: " + mPPDName );
			}
			// open local file
			File ppdDestination = new File( gPPDPath, mPPDName );
			System.err.println( "PPD destination file: " + ppdDestination.toString( ) );

			System.out.print(msg3);

			FileOutputStream fos = new FileOutputStream( ppdDestination );
			byte[] buf = new byte[ 65535 ];
            int count;

            // get some of the stream
            while((count = dis.read(buf, 0, 128)) != -1){
                fos.write(buf, 0, count);
                while((count = dis.read(buf)) != -1)
                    fos.write(buf, 0, count);
            }

            // done
			dis.close( );
			fos.flush( );
			fos.close( );
        } catch ( MalformedURLException eurl ) {
			System.err.println( "MalformedURLException: " + eurl );
			// Both handlers log and then rethrow, leaving the caller to decide how to fail.
			throw eurl;
        } catch ( IOException eio ) {
			System.err.println( "IOException: "+ eio );
			throw eio;
        }
    }
}
