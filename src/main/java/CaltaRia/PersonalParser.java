package CaltaRia;

import Bahser.Basher;

import com.eclipsesource.json.JsonObject;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads a saved profile page. Data is given only when the profile shown belongs to the logged-in
 * user.
 */
public class PersonalParser {
    Basher _base;

    // Search through the parses and check it's good file. Else, error.
    public PersonalParser(String filename) throws FileNotFoundException, IOException {
        _base = new Basher(filename);
        // A breadcrumb line must link to user/profile.php. If none does, the constructor throws.
        if(new Basher(_base).grep("breadcrumb").grep("user/profile.php").wc() == 0)
            throw new IOException("Bad file type");
    }

    // Search through the parses and get the loginID of the person logged in.
    public int getLoginID() {
        String code = _base.grep("class=\"logininfo\"").sed("^.*profile.php\\?id=","").sed("\".*$","").toString();
        return Integer.parseInt(code);
    }

    // Search through the parses and get the ID of the profile being shown.
    public int getID() {
        String s = _base.grep("profile")
                        .grepv("dropdown")
                        .grep("context-header")
                        .sed("^.*id=","")
                        .sed("\".*$","")
                        .toString();
        return Integer.parseInt(s);
    }

    // Search through the parses and get the Name of the person logged in.
    public String getName() {
        return _base.grep("logininfo")
                    .sed("^.*Ver perfil\">","")
                    .sed("</a>.*$","")
                    .toString();
    }

    // Search through the parses and get the Email of the profile being shown.
    public String getEmail() {
        return _base.grep("profile")
                    .grep("mailto")
                    .sed("^.*mailto:[^\"]*\">","")
                    .sed("</a>.*$","")
                    .toString();
    }

    // Returns all the data in a JsonObject, or null if the profile is not the logged in user's
    public JsonObject getAllData() {
        JsonObject res = null;
        // Both sides parse integers and throw NumberFormatException if either field is missing.
        if(getLoginID() == getID()) {
            res = new JsonObject();
            res.add("pradotype","personal")
               .add("loginid",getLoginID())
               .add("pradouserid",getID())
               .add("name",getName())
               .add("email",getEmail());
        }
        return res;
    }
}
