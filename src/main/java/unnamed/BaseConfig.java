/*
 * Holds a shared ConfigBase and a feature bit mask, and uses them to resolve classes and find
 * descriptions for them. A class is first resolved through the config's typeResolver. A
 * description is then taken from the StandardDescriptions cache, or built through
 * AnnotatedResolver when none is cached. The annotation introspector is returned only while
 * USE_ANNOTATIONS is set in the mask, and EmptyFlag.INSTANCE otherwise.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseConfig implements ConverterProvider, Serializable {
   public final ConfigBase config;
   public final int features;

   public BaseConfig(ObjectMapperBase source, int mapperFeatures) {
      this.config = source.config;
      this.features = mapperFeatures;
   }

   public BaseConfig(ConfigBase src, int mapperFeatures) {
      this.config = src;
      this.features = mapperFeatures;
   }

   // Combines the masks of all constants of the given enum that are on by default
   public static int collectFeatureMask(Class enumType) {
      int mask = 0;
      Enum[] constants = (Enum[])enumType.getEnumConstants();
      int count = constants.length;

      for(int index = 0; index < count; ++index) {
         // Every constant is cast to FeatureFlag, so the enum must implement it. E.g. constants
         // with masks 1, 2 and 4, of which the first and third are on by default, yield 5.
         FeatureFlag feature = (FeatureFlag)constants[index];
         if(feature.enabledByDefault()) {
            mask |= feature.getMask();
         }
      }

      return mask;
   }

   public abstract VisibilityChecker createTypeInfo(Class type, AnnotatedClass annotated);

   public final ResolvedType resolveType(Class type) {
      return this.config.typeResolver.resolve(type);
   }

   public final TypeDescription findSerializerFor(Class type) {
      return this.resolveSerializer(this.resolveType(type));
   }

   public final BaseFlag getAnnotationIntrospector() {
      return this.isEnabled(MapperFeature.USE_ANNOTATIONS)?this.config.annotationIntrospector:EmptyFlag.INSTANCE;
   }

   public final boolean isEnabled(MapperFeature f) {
      // True when any bit of the feature's mask is set in features, e.g. mask 4 against features 5
      // gives 4, which is enabled.
      return (f.mask & this.features) != 0;
   }

   public final TypeDescription resolveSerializer(ResolvedType type) {
      // Dereferences classIntrospector, so a null introspector fails here with
      // NullPointerException before any lookup.
      this.config.classIntrospector.getClass();
      TypeDescription description = StandardDescriptions.findCached(this, type);
      if(description == null) {
         return TypeDescription.of(AnnotatedResolver.resolve(this, type, this), this, type);
      }

      return description;
   }
}
