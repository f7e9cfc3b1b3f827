/*
 * Four access modes, AUTO among them, as plain enum constants with no fields or behavior.
 */
package unnamed;

public enum AccessMode {
   AUTO,
   READ_ONLY,
   WRITE_ONLY,
   READ_WRITE;
}
