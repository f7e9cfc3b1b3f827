// Stand-in for a part of the bundled JSON data-binding library: the mix-in resolver and introspector access of a configuration.
package unnamed;

public interface ConverterProvider {
    Class findMixInClass(Class type);

    AnnotationIntrospector introspector();
}
