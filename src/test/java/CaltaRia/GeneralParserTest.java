/*
 * Checks what GeneralParser reads from saved pages in src/test/resources, each test building a
 * parser from a path and calling getAllData. Recognised pages must give the expected JSON. Another
 * user's profile gives null. Refused pages and missing files throw IOException("Bad file type")
 * from the constructor. A page that passes the constructor but lacks a field throws
 * NumberFormatException only when its data is read.
 */
package CaltaRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.eclipsesource.json.Json;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneralParserTest {
    /**
     * Gives each test a fresh folder that is deleted afterwards; only the last test writes into
     * it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String page(String name) {
        return "src/test/resources/" + name;
    }

    /**
     * Parses the expected text, so the test compares JSON values rather than strings; if the page
     * is refused, the constructor's IOException fails the test.
     */
    private static void assertData(String expected, String name) throws IOException {
        assertEquals(Json.parse(expected), new GeneralParser(page(name)).getAllData());
    }

    @Test
    public void readsAssignmentPage() throws IOException {
        assertData("{\"pradotype\":\"assignment\",\"loginid\":3,\"pradocourseid\":12,"
                + "\"coursetitle\":\"Programación I\",\"pradoassignmentid\":45,"
                + "\"assignmenttitle\":\"Práctica 1\",\"pradoteacherid\":3,\"pradoteachername\":\"Marta Ruiz\","
                + "\"students\":[{\"pradouserid\":21,\"name\":\"Ana Pérez\",\"email\":\"ana@example.com\"},"
                + "{\"pradouserid\":22,\"name\":\"Luis Gómez\",\"email\":\"luis@example.com\"}]}",
                "assignment.html");
    }

    @Test
    public void readsParticipantsPage() throws IOException {
        assertData("{\"pradotype\":\"participants\",\"loginid\":21,\"pradocourseid\":12,"
                + "\"coursetitle\":\"Programación I\","
                + "\"teachers\":[{\"pradouserid\":3,\"name\":\"Marta Ruiz\",\"email\":\"marta@example.com\"}],"
                + "\"students\":[{\"pradouserid\":21,\"name\":\"Ana Pérez\",\"email\":\"ana@example.com\"},"
                + "{\"pradouserid\":22,\"name\":\"Luis Gómez\",\"email\":\"luis@example.com\"}]}",
                "participants.html");
    }

    @Test
    public void readsOwnProfilePage() throws IOException {
        assertData("{\"pradotype\":\"personal\",\"loginid\":21,\"pradouserid\":21,"
                + "\"name\":\"Ana Pérez\",\"email\":\"Ana_Perez-Gil+prog@example.com\"}",
                "personal.html");
    }

    /**
     * A profile page whose user is not the one logged in is accepted by the constructor but yields
     * null rather than an exception.
     */
    @Test
    public void givesNullForAnotherUsersProfile() throws IOException {
        assertNull(new GeneralParser(page("other-profile.html")).getAllData());
    }

    @Test
    public void refusesOtherPagesAndMissingFiles() {
        // A page of an unsupported kind and a file that does not exist are refused alike, with the
        // same message.
        for (String name : new String[] {page("course.html"), page("missing.html")}) {
            IOException e = assertThrows(IOException.class, () -> new GeneralParser(name));
            assertEquals("Bad file type", e.getMessage());
        }
    }

    @Test
    public void throwsWhenAPageOfTheRightKindLacksAField() throws IOException {
        File file = folder.newFile("assignment.html");
        // A single breadcrumb line is enough for the constructor to accept the file, but the other
        // fields are absent.
        Files.write(file.toPath(), ("<li class=\"breadcrumb-item\"><a href=\"https://campus.example/mod/assign/"
                + "view.php?id=45\" title=\"Tarea\">Práctica 1</a></li>\n").getBytes(StandardCharsets.UTF_8));
        GeneralParser parser = new GeneralParser(file.getPath());
        assertThrows(NumberFormatException.class, parser::getAllData);
    }
}
