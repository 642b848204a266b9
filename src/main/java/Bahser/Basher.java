package Bahser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Holds the lines of a file and filters them like grep, grep -v, sed and wc -l. Every filter gives
 * a new Basher and leaves this one as it is.
 */
public class Basher {
    List<String> _lines;

    // Reads the file's lines as UTF-8.
    public Basher(String filename) throws FileNotFoundException, IOException {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(filename), StandardCharsets.UTF_8))) {
            // lines() drops the line terminators, so a trailing newline adds no empty last line.
            _lines = reader.lines().collect(Collectors.toList());
        }
    }

    // Copies another Basher's lines.
    public Basher(Basher other) {
        _lines = new ArrayList<>(other._lines);
    }

    /**
     * Keeps the given list without copying; filter and sed pass freshly collected lists, so no two
     * Bashers share one.
     */
    private Basher(List<String> lines) {
        _lines = lines;
    }

    // Keeps the lines in which the regex is found, or not found when keep is false.
    private Basher filter(String regex, boolean keep) {
        // Compiled once per call, not once per line; a malformed regex throws here.
        Pattern pattern = Pattern.compile(regex);
        return new Basher(_lines.stream()
                                .filter(l -> pattern.matcher(l).find() == keep)
                                .collect(Collectors.toList()));
    }

    // Like grep: the lines in which the regex is found.
    public Basher grep(String regex) {
        return filter(regex, true);
    }

    // Like grep -v: the lines in which the regex is not found.
    public Basher grepv(String regex) {
        return filter(regex, false);
    }

    // Like sed 's/regex/replacement/': the first match in each line replaced.
    public Basher sed(String regex, String replacement) {
        Pattern pattern = Pattern.compile(regex);
        return new Basher(_lines.stream()
                                .map(l -> pattern.matcher(l).replaceFirst(replacement))
                                .collect(Collectors.toList()));
    }

    // Like wc -l: the number of lines.
    public int wc() {
        return _lines.size();
    }

    /**
     * Returns the held list itself, so changes made through it show in this Basher.
     */
    public List<String> getList() {
        return _lines;
    }

    // The lines joined by "\n", with none after the last.
    @Override
    public String toString() {
        return String.join("\n", _lines);
    }
}
