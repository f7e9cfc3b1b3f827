// Stand-in for a part of the bundled JSON data-binding library: the duplicate field-name detector.
package unnamed;

import java.util.HashSet;

public final class DuplicateDetector {
    public final Object source;
    public String firstName;
    public String secondName;
    public HashSet<String> seen;

    public DuplicateDetector(Object source) {
        this.source = source;
    }

    public DuplicateDetector child() {
        return new DuplicateDetector(source);
    }

    public boolean isDuplicate(String name) {
        if (firstName == null) {
            firstName = name;
            return false;
        }
        if (name.equals(firstName)) return true;
        if (secondName == null) {
            secondName = name;
            return false;
        }
        if (name.equals(secondName)) return true;
        if (seen == null) {
            seen = new HashSet<>();
            seen.add(firstName);
            seen.add(secondName);
        }
        return !seen.add(name);
    }
}
