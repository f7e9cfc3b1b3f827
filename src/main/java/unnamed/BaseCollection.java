package unnamed;

public class BaseCollection {

    // Library-fragment role (issue 14/15): AbstractTask extends this class, so it is not final and
    // keeps an accessible no-argument constructor.
}
