package CaltaRia;

import Bahser.Basher;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads a saved course participants page. The breadcrumb check picks it out, and the teacher and
 * student rows are told apart by a role marker.
 */
public class ParticipantsParser {
    Basher _base;

    // Search through the parses and check it's good file. Else, error.
    public ParticipantsParser(String filename) throws FileNotFoundException, IOException {
        _base = new Basher(filename);
        // A breadcrumb line must link to user/index.php. If none does, the constructor throws so
        // that GeneralParser falls through to the next parser.
        if(new Basher(_base).grep("breadcrumb").grep("user/index.php").wc() == 0)
            throw new IOException("Bad file type");
    }

    // Search through the parses and get the loginID of the person logged in.
    public int getLoginID() {
        String code = _base.grep("class=\"logininfo\"").sed("^.*profile.php\\?id=","").sed("\".*$","").toString();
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

    // Search through the parses and get the Teacher Data
    public JsonObject getTeachersData() {
        Basher aux = _base.grep("user/view")
                          .grep("&quot;3")
                          .sed("^.*user/view.php\\?id=","{\"pradouserid\":")
                          .sed("&amp;.*Imagen de ",",\"name\":\"")
                          .sed("\">.*c2\">","\",\"email\":\"")
                          .sed("</td.*$","\"}");
        JsonObject res = new JsonObject();
        JsonArray participants = new JsonArray();
        for (String s: aux.getList()) {
            // A row that does not fit the expected layout gives invalid JSON, and Json.parse
            // throws on it. An empty match gives an empty array.
            participants.add(Json.parse(s).asObject());
        }
        return res.add("teachers",participants);
    }

    // Search through the parses and get the Student Data
    public JsonObject getStudentData() {
        Basher aux = _base.grep("user/view")
                          .grep("&quot;5")
                          .sed("^.*user/view.php\\?id=","{\"pradouserid\":")
                          .sed("&amp;.*Imagen de ",",\"name\":\"")
                          .sed("\">.*c2\">","\",\"email\":\"")
                          .sed("</td.*$","\"}");
        JsonObject res = new JsonObject();
        JsonArray participants = new JsonArray();
        for (String s: aux.getList()) {
            participants.add(Json.parse(s).asObject());
        }
        return res.add("students",participants);
    }

    // Returns all the Data in a JsonObject
    public JsonObject getAllData() {
        JsonObject res = new JsonObject();
        res.add("pradotype","participants")
           .add("loginid",getLoginID())
           .add("pradocourseid",getCourseID())
           .add("coursetitle",getCourseTitle())
           .add("teachers",getTeachersData().get("teachers").asArray())
           .add("students",getStudentData().get("students").asArray());
        return res;
    }
}
