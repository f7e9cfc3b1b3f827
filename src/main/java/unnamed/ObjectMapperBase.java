package unnamed;

public abstract class ObjectMapperBase extends BaseConfig {
    public final nh0 annotationIntrospector;
    public final wj0 typeResolver;
    public final ve0 subtypeResolver;

    public final rc rootNameResolver;
    public final qg0 mixins;

    /**
     * Feature mask computed once from collectFeatureMask over w10's constants.
     */
    public final static int DEFAULT_FEATURES = collectFeatureMask(w10.class);
    /**
     * All five auto-detect bits; when every one is set, createTypeInfo keeps the default checker.
     */
    public final static int AUTO_DETECT_MASK = w10.AUTO_DETECT_FIELDS.mask
            | w10.AUTO_DETECT_GETTERS.mask
            | w10.AUTO_DETECT_IS_GETTERS.mask
            | w10.AUTO_DETECT_SETTERS.mask
            | w10.AUTO_DETECT_CREATORS.mask;

    /**
     * Shares every resolver with src; only the feature bits differ.
     */
    public ObjectMapperBase(ObjectMapperBase src, int features) {
        super(src, features);
        annotationIntrospector = src.annotationIntrospector;
        typeResolver = src.typeResolver;
        subtypeResolver = src.subtypeResolver;
        rootNameResolver = src.rootNameResolver;
        mixins = src.mixins;
    }

    public ObjectMapperBase(ConfigBase src, wj0 typeResolver,
                     nh0 annotationIntrospector, ve0 subtypeResolver, qg0 mixins) {
        // Fresh configurations start from DEFAULT_FEATURES and always use rc.DEFAULT for root
        // names.
        super(src, DEFAULT_FEATURES);
        this.annotationIntrospector = annotationIntrospector;
        this.typeResolver = typeResolver;
        this.subtypeResolver = subtypeResolver;
        rootNameResolver = rc.DEFAULT;
        this.mixins = mixins;
    }

    @Override
    public final Class findMixInClass(final Class compared) {
        // Always returns null, whatever mixins holds.
        return null;
    }

    @Override
    public final js0 createTypeInfo(Class type, x1 annotated) {
        js0 vchecker = js0.DEFAULT;
        int features = this.features;
        int auto_detect_mask = AUTO_DETECT_MASK;
        // only adjust the defaults when some auto-detect feature is disabled
        if ((features & auto_detect_mask) != auto_detect_mask) {
            if (!isEnabled(w10.AUTO_DETECT_FIELDS)) {
                // Disabled field detection replaces the checker with fixed levels first. Each
                // later step copies the current checker and sets only its own slot to NONE,
                // skipping if it already is, so this order matters.
                vchecker = new js0(tt.PUBLIC_ONLY, tt.PUBLIC_ONLY,
                        tt.ANY, tt.ANY, tt.NONE, (byte) 0);
            }
            if (!isEnabled(w10.AUTO_DETECT_GETTERS) && (tt) vchecker.getter != tt.NONE) {
                vchecker = new js0(tt.NONE, (tt) vchecker.isGetter,
                        (tt) vchecker.setter, (tt) vchecker.creator, (tt) vchecker.field, (byte) 0);
            }
            if (!isEnabled(w10.AUTO_DETECT_IS_GETTERS) && (tt) vchecker.isGetter != tt.NONE) {
                vchecker = new js0((tt) vchecker.getter, tt.NONE,
                        (tt) vchecker.setter, (tt) vchecker.creator, (tt) vchecker.field, (byte) 0);
            }
            if (!isEnabled(w10.AUTO_DETECT_SETTERS) && (tt) vchecker.setter != tt.NONE) {
                vchecker = new js0((tt) vchecker.getter, (tt) vchecker.isGetter,
                        tt.NONE, (tt) vchecker.creator, (tt) vchecker.field, (byte) 0);
            }
            if (!isEnabled(w10.AUTO_DETECT_CREATORS) && (tt) vchecker.creator != tt.NONE) {
                vchecker = new js0((tt) vchecker.getter, (tt) vchecker.isGetter,
                        (tt) vchecker.setter, tt.NONE, (tt) vchecker.field, (byte) 0);
            }
        }
        return d().b(annotated, vchecker);
    }

    public final IgnoredPropertiesValue findSerializerInfo(Class type, x1 annotated) {
        IgnoredPropertiesValue v = d().findIgnoredProperties(annotated);
        IgnoredPropertiesValue defaultValue = IgnoredPropertiesValue.DEFAULT;
        // Without a looked-up value the default is returned.
        return v == null ? defaultValue : v;
    }
}
