// Stand-in for the iSignature kit's database helper DBstep.iDBManager2000: only GetDateTime(), which addok calls.
package DBstep;

import java.text.SimpleDateFormat;
import java.util.Date;

public class iDBManager2000 {

    // the current date and time as text
    public static String GetDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
