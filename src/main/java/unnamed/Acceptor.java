/*
 * Single-method callback that hands one untyped value to its implementer.
 */
package unnamed;

public interface Acceptor
{
    void accept (Object value);
}
