/*
 * Base mapper configuration that keeps introspection collaborators: type factory, annotation
 * introspector, subtype resolver, root-name lookup and mix-ins. The copy constructor shares every
 * collaborator and takes only a new feature mask, while the other constructor starts from
 * DEFAULT_FEATURES. createTypeInfo turns the auto-detect feature bits into a VisibilityChecker and
 * passes it to the introspector for per-class adjustment. findSerializerInfo returns the
 * introspector's ignored-property value or a default.
 */
package unnamed;

public abstract class ObjectMapperBase extends BaseConfig {
    public final AnnotationIntrospector annotationIntrospector;
    public final TypeFactory typeResolver;
    public final SubtypeResolver subtypeResolver;

    public final RootNameLookup rootNameResolver;
    public final MixInResolver mixins;

    /**
     * Feature mask computed once from collectFeatureMask over MapperFeature's constants.
     */
    public final static int DEFAULT_FEATURES = collectFeatureMask(MapperFeature.class);
    /**
     * The union of the five auto-detect bits, so one AND shows whether every one of them is
     * enabled.
     */
    public final static int AUTO_DETECT_MASK = MapperFeature.AUTO_DETECT_FIELDS.mask
            | MapperFeature.AUTO_DETECT_GETTERS.mask
            | MapperFeature.AUTO_DETECT_IS_GETTERS.mask
            | MapperFeature.AUTO_DETECT_SETTERS.mask
            | MapperFeature.AUTO_DETECT_CREATORS.mask;

    /**
     * Shares every collaborator with src; only the feature mask differs.
     */
    public ObjectMapperBase(ObjectMapperBase src, int features) {
        super(src, features);
        annotationIntrospector = src.annotationIntrospector;
        typeResolver = src.typeResolver;
        subtypeResolver = src.subtypeResolver;
        rootNameResolver = src.rootNameResolver;
        mixins = src.mixins;
    }

    public ObjectMapperBase(ConfigBase src, TypeFactory typeResolver,
                     AnnotationIntrospector annotationIntrospector, SubtypeResolver subtypeResolver, MixInResolver mixins) {
        // Fresh configurations start from DEFAULT_FEATURES and always use RootNameLookup.DEFAULT for root
        // names.
        super(src, DEFAULT_FEATURES);
        this.annotationIntrospector = annotationIntrospector;
        this.typeResolver = typeResolver;
        this.subtypeResolver = subtypeResolver;
        rootNameResolver = RootNameLookup.DEFAULT;
        this.mixins = mixins;
    }

    @Override
    public final Class findMixInClass(final Class compared) {
        // Returns null for every class, so callers see no mix-in.
        return null;
    }

    @Override
    public final VisibilityChecker createTypeInfo(Class type, AnnotatedClass annotated) {
        VisibilityChecker vchecker = VisibilityChecker.DEFAULT;
        // only adjust the defaults when some auto-detect feature is disabled
        if ((features & AUTO_DETECT_MASK) != AUTO_DETECT_MASK) {
            if (!isEnabled(MapperFeature.AUTO_DETECT_FIELDS)) {
                // Disabling field detection replaces the default with getters and is-getters
                // public-only, setters and creators any, fields none; later steps start from this.
                vchecker = new VisibilityChecker(Visibility.PUBLIC_ONLY, Visibility.PUBLIC_ONLY,
                        Visibility.ANY, Visibility.ANY, Visibility.NONE, (byte) 0);
            }
            // Each following step rebuilds the checker with one slot set to NONE and the others
            // kept, skipping slots already NONE; e.g. fields and setters off gives PUBLIC_ONLY,
            // PUBLIC_ONLY, NONE, ANY, NONE.
            if (!isEnabled(MapperFeature.AUTO_DETECT_GETTERS) && vchecker.getter != Visibility.NONE) {
                vchecker = new VisibilityChecker(Visibility.NONE, vchecker.isGetter,
                        vchecker.setter, vchecker.creator, vchecker.field, (byte) 0);
            }
            if (!isEnabled(MapperFeature.AUTO_DETECT_IS_GETTERS) && vchecker.isGetter != Visibility.NONE) {
                vchecker = new VisibilityChecker(vchecker.getter, Visibility.NONE,
                        vchecker.setter, vchecker.creator, vchecker.field, (byte) 0);
            }
            if (!isEnabled(MapperFeature.AUTO_DETECT_SETTERS) && vchecker.setter != Visibility.NONE) {
                vchecker = new VisibilityChecker(vchecker.getter, vchecker.isGetter,
                        Visibility.NONE, vchecker.creator, vchecker.field, (byte) 0);
            }
            if (!isEnabled(MapperFeature.AUTO_DETECT_CREATORS) && vchecker.creator != Visibility.NONE) {
                vchecker = new VisibilityChecker(vchecker.getter, vchecker.isGetter,
                        vchecker.setter, Visibility.NONE, vchecker.field, (byte) 0);
            }
        }
        // The introspector may further adjust the checker for the annotated class.
        return introspector().findAutoDetectVisibility(annotated, vchecker);
    }

    public final IgnoredPropertiesValue findSerializerInfo(Class type, AnnotatedClass annotated) {
        IgnoredPropertiesValue v = introspector().findIgnoredProperties(annotated);
        // Without a looked-up value the default is returned.
        return v == null ? IgnoredPropertiesValue.DEFAULT : v;
    }
}
