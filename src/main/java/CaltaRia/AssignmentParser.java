package CaltaRia;

import Bahser.Basher;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads one saved assignment page. Each getter pulls one field from the breadcrumb, login or table
 * lines of the page held in _base.
 */
public class AssignmentParser {
    Basher _base;

    // Search through the parses and check it's good file. Else, error.
    public AssignmentParser(String filename) throws FileNotFoundException, IOException {
        _base = new Basher(filename);
        // The page counts as an assignment page only when some breadcrumb line links to
        // assign/view.php. Otherwise the constructor throws, and GeneralParser relies on that
        // throw to try the next parser. The count runs on a Basher built from _base, and every
        // getter reads _base afterwards.
        if(new Basher(_base).grep("breadcrumb").grep("assign/view.php").wc() == 0)
            throw new IOException("Bad file type");
    }

    // Search through the parses and get the loginID of the person logged in.
    public int getLoginID() {
        String code = _base.grep("class=\"logininfo\"").sed("^.*profile.php\\?id=","").sed("\".*$","").toString();
        // Integer.parseInt throws NumberFormatException if the edits leave anything but digits,
        // for example when there is no logininfo line or more than one match remains.
        return Integer.parseInt(code);
    }

    // Search through the parses and get the Course ID.
    public int getCourseID() {
        String s = _base.grep("breadcrumb")
                        .grep("course/view")
                        .grepv("#section")
                        .sed("^.*id=","")
                        .sed("\".*$","")
                        .toString();
        return Integer.parseInt(s);
    }

    // Search through the parses and get the Course Title.
    public String getCourseTitle() {
        return _base.grep("breadcrumb")
                    .grep("course/view")
                    .grepv("#section")
                    .sed("^.*title=\"","")
                    .sed("\".*$","")
                    .toString();
    }

    // Search through the parses and get the Assignment ID
    public int getAssignmentID() {
        String s = _base.grep("breadcrumb")
                        .grep("assign/view")
                        .sed("^.*id=","")
                        .sed("\".*$","")
                        .toString();
        return Integer.parseInt(s);
    }

    // Search through the parses and get the Assignment Title
    public String getAssignmentTitle() {
        return _base.grep("breadcrumb")
                    .grep("assign/view")
                    .sed("^.*Tarea\">","")
                    .sed("</a.*$","")
                    .toString();
    }

    // Search through the parses and get the Teacher ID
    public int getTeacherID() {
        String s = _base.grep("profile")
                        .grepv("dropdown")
                        .sed("^.*id=","")
                        .sed("\".*$","")
                        .toString();
        return Integer.parseInt(s);
    }

    // Search through the parses and get the Teacher Name
    public String getTeacherName() {
        return _base.grep("profile")
                    .grepv("dropdown")
                    .sed("^.*perfil\">","")
                    .sed("</a.*$","")
                    .toString();
    }

    // Search through the parses and get the Student Data
    public JsonObject getStudentData() {
        // Each user/view row is rewritten into one JSON object with pradouserid, name and email. A
        // row that lacks any of the expected markers gives text that Json.parse rejects, and it
        // throws.
        Basher aux = _base.grep("user/view")
                          .sed("^.*user/view.php\\?id=","{\"pradouserid\":")
                          .sed("&amp;.*=\"\">",",\"name\":\"")
                          .sed("</a.*c3\">","\",\"email\":\"")
                          .sed("</td.*$","\"}");
        JsonObject res = new JsonObject();
        JsonArray participants = new JsonArray();
        for (String s: aux.getList()) {
            // A name or email that contains a double quote breaks the built JSON and makes the
            // parse throw.
            participants.add(Json.parse(s).asObject());
        }
        return res.add("students",participants);
    }

    // Returns all Data in a JsonObject
    public JsonObject getAllData() {
        JsonObject res = new JsonObject();
        // Every getter runs here, so one unparsable field makes the whole call throw instead of
        // returning partial data.
        res.add("pradotype","assignment")
           .add("loginid",getLoginID())
           .add("pradocourseid",getCourseID())
           .add("coursetitle",getCourseTitle())
           .add("pradoassignmentid",getAssignmentID())
           .add("assignmenttitle",getAssignmentTitle())
           .add("pradoteacherid",getTeacherID())
           .add("pradoteachername",getTeacherName())
           .add("students",getStudentData().get("students").asArray());
        return res;
    }
}
