/*
 * Marker interface that adds no members to ListenableExecutorFuture.
 */
package unnamed;

public interface BindingSource extends ListenableExecutorFuture {
}
