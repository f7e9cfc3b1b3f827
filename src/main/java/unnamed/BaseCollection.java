package unnamed;

public class BaseCollection {
    // Library-fragment role (issue 17): the base class of BaseHandler.
}
