/*
 * Identifies which kind of page a file holds by trying the assignment, participants and personal
 * parsers in that order, keeping the first whose constructor accepts it. getAllData then delegates
 * to that one parser.
 */
package CaltaRia;

import com.eclipsesource.json.JsonObject;

import java.io.IOException;

public class GeneralParser {
    AssignmentParser _asParser;
    ParticipantsParser _paParser;
    PersonalParser _peParser;

    // Search through the parsers and check what type of file it is
    public GeneralParser(String filename) throws IOException {
        _asParser = null;
        _paParser = null;
        _peParser = null;
        // Any exception, including a missing file, only moves on to the next parser; all three
        // failing becomes one "Bad file type" error.
        try {
            _asParser = new AssignmentParser(filename);
        } catch (Exception e) {
            try {
                _paParser = new ParticipantsParser(filename);
            } catch (Exception f) {
                try {
                    _peParser = new PersonalParser(filename);
                } catch (Exception g) {
                    throw new IOException("Bad file type");
                }
            }
        }
    }

    // Returns all the data in a JsonObject
    public JsonObject getAllData() {
        // At most one field is non-null, so the order of checks only mirrors the constructor.
        if (_asParser != null) {
            return _asParser.getAllData();
        } else if (_paParser != null) {
            return _paParser.getAllData();
        } else if (_peParser != null) {
            return _peParser.getAllData();
        } else {
            return null;
        }
    }
}
