// Stand-in for a part of a bundled support library: the abstract base that AbstractMediaTask extends (no members used).
package unnamed;

public abstract class BaseComponent {
}
