/*
 * Command-line entry point that looks up and downloads a description file through PPD. Options are
 * parsed into product name, version, revision, target directory and three progress messages, then
 * the lookup and the download run in that order. The outcome is reported by exceptions:
 * GotPPDException carrying the saved file name on success, PPDNotFoundException when the download
 * fails.
 */
import java.io.IOException;

//jFetchPPD  -p myPSproductName -v myPSproductVersion -r myPSproductRevision -d myTargetDir
//        [-1 msg1 -2 msg2 -3 msg3]

public class jFetchPPD {

    /**
     * Four required switches, each followed by its value.
     */
    private static final int MIN_NUM_ARGS = 8;

    private static final String USAGE="Usage: jFetchPPD " + "-p <PostScript product name> -v <PostScript version> -r <PostScript revision> -d <target directory path>";

    private static final String kEmptyString = "";

    public static void main (String[] arguments) throws IOException, GotPPDException, PPDNotFoundException
    {
	int i;
        String psProductName = null;
        String psProductVersion = null;
        String psProductRevision = null;
	String msg1 = "";
	String msg2 = "";
	String msg3 = "";

	if(arguments.length < MIN_NUM_ARGS)
	{
		for(i=0;i<arguments.length;i++)
		System.err.println(arguments[i]);
		throw new RuntimeException(USAGE);
	}

	PPD ppd = new PPD();
	char ch;

	for(i=0;i<arguments.length;i++)
	{
		System.err.println("argument[" + i + "] " + arguments[i]);
	if(arguments[i].charAt(0) == '-')	// switch/parameter
		{
		ch = arguments[i].length() > 1 ? arguments[i].charAt(1) : ' ';
		// Each switch consumes the next argument; arguments not starting with - and not taken as
		// values are ignored.
		i++;	// move on to the switch's value
		if(i >= arguments.length || arguments[i].charAt(0) == '-')
			{
			throw new RuntimeException("Missing argument for identifier -" + ch + "\n" + USAGE);
			}

	  if(ch == 'p') psProductName = arguments[i];
	  else if(ch == 'v') psProductVersion = arguments[i];
	  else if(ch == 'r') psProductRevision = arguments[i];
	  else if(ch == 'd') ppd.setPath(arguments[i]);
	  else if(ch == '1') msg1 = arguments[i];
	  else if(ch == '2') msg2 = arguments[i];
	  else if(ch == '3') msg3 = arguments[i];
	  else throw new RuntimeException("Unknown argument type: -"+ch+"\n"+USAGE);
		}
	}

	// Missing product, version or revision ends quietly, with no lookup and no exception.
	if(!(psProductName != null && psProductVersion != null && psProductRevision != null ) )
		{
		return;
		}

	ppd.setMessages(msg1, msg2, msg3);

	// Lookup failures are logged and exit with status -1 before any download.
	try {
        ppd.setURL( psProductName, psProductVersion, psProductRevision );
	}
	catch(PPDNotFoundException pnfe) {
		System.err.println("PPDNotFoundException: "+pnfe);
		System.exit(-1);
	}
	catch(IOException ioe)	{
		System.err.println("IOException: "+ioe);
		System.exit(-1);
	}

    try {
        ppd.fetch( );
    }
    catch (IOException ioe) {
		throw new PPDNotFoundException(ppd.getPPDName());
    }

	throw new GotPPDException(ppd.getPPDName());
    }

    /**
     * Replaces each %20 with a space, e.g. A%20B%20C becomes A B C; other escapes stay as they
     * are.
     */
    public static String decode(String str) {
        String delim = "%20";
        int     offset=0, dIndex;
        String  dStr = "";

        while( (dIndex=str.indexOf(delim, offset)) != -1 ) {
            dStr = dStr.concat(str.substring(offset, dIndex)+" ");
            offset = dIndex + delim.length();
    }
        dStr = dStr.concat(str.substring(offset));
        return dStr;
    }
}
