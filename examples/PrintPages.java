import CaltaRia.GeneralParser;

/**
 * Prints the data of each saved Moodle page named on the command line as JSON, or the exception
 * when the file is refused.
 */
public class PrintPages {
    public static void main(String[] args) {
        for (String file : args) {
            // A failure on one file is printed in place of its data, and the loop goes on.
            try {
                System.out.println(file + ": " + new GeneralParser(file).getAllData());
            } catch (Exception e) {
                System.out.println(file + ": " + e);
            }
        }
    }
}
