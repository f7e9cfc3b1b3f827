// Stand-in for a part of the bundled JSON data-binding library: a configuration value.
package unnamed;

public class ConfigData {
}
