package unnamed;

public interface ObjectMapperContext
{
    /**
     * Interface fields are static, so every implementer shares this one RecordInfo.
     */
    RecordInfo defaults = new RecordInfo();
    /**
     * Because this field is static, initialize runs when the interface itself is initialized.
     */
    boolean initialized = initialize();

    // Reads SerializerInfo.DEFAULT so that class is initialized along with this interface.
    static boolean initialize() {
        SerializerInfo probe = SerializerInfo.DEFAULT;
        return true;
    }

    ResolvedType getSettings();

    FormatSpec getFormat();

    SerializerInfo findSerializer(BaseConfig config, Class type);

    MapperInfo getMapper();

    ElementBase getTypeFactory();

    RecordInfo findRecord(BaseConfig config, Class type);
}
