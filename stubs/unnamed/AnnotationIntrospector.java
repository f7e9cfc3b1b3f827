// Stand-in for a part of the bundled JSON data-binding library: the annotation introspector.
package unnamed;

public abstract class AnnotationIntrospector {
    public abstract VisibilityChecker findAutoDetectVisibility(AnnotatedClass annotated, VisibilityChecker checker);

    public abstract IgnoredPropertiesValue findIgnoredProperties(AnnotatedClass annotated);
}
