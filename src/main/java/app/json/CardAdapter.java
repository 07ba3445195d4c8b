package app.json;

import com.fasterxml.jackson.core.PrettyPrinter;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * A serialization config with the generator feature bits (values and the mask of bits to change)
 * that JsonValueWriter applies to each generator.
 */
public final class CardAdapter {
    public final SerializationConfig serializationConfig;
    public final int serializationFeatures;
    public final PrettyPrinter defaultPrettyPrinter;
    public final int generatorFeatures;
    public final int generatorFeaturesToChange;

    public CardAdapter(SerializationConfig config, int generatorFeatures, int generatorFeaturesToChange) {
        this.serializationConfig = config;
        this.serializationFeatures = config.getSerializationFeatures();
        this.defaultPrettyPrinter = config.getDefaultPrettyPrinter();
        this.generatorFeatures = generatorFeatures;
        this.generatorFeaturesToChange = generatorFeaturesToChange;
    }

    public boolean isEnabled(SerializationFeature feature) {
        return serializationConfig.isEnabled(feature);
    }
}
