/*
 * Serializes one value to a caller-supplied JsonGenerator, using the mapper's serializer provider
 * and factory together with the feature bits held in a CardAdapter. writeValue first configures
 * the generator: a default pretty printer when indenting is on, feature overrides including plain
 * BigDecimal output, then any pretty printer and root separator from the stored settings. It then
 * creates a fresh provider for the write, serializes the value, closes the value if it is
 * Closeable and the feature asks for it, and closes the generator. On failure, the generator is
 * closed without completing the JSON and the error is rethrown.
 */
package app.json;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.PrettyPrinter;
import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.core.util.Instantiatable;
import com.fasterxml.jackson.core.util.MinimalPrettyPrinter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter.GeneratorSettings;
import com.fasterxml.jackson.databind.ObjectWriter.Prefetch;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.ser.DefaultSerializerProvider;
import com.fasterxml.jackson.databind.ser.SerializerFactory;
import com.fasterxml.jackson.databind.util.ClassUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;

/**
 * Immutable context object used to write values as JSON through a {@link JsonGenerator}.
 */
public final class JsonValueWriter
 implements Serializable
{
    /**
     * Marker object: when set in the generator settings, pretty printing
     * is switched off for the generator.
     */
    public static final MinimalPrettyPrinter NO_PRETTY_PRINTER = new MinimalPrettyPrinter();

    /*
    /**********************************************************
    /* Configuration
    /**********************************************************
     */

    /**
     * Blueprint provider; a fresh provider instance is created from it
     * for each write.
     */
    public final DefaultSerializerProvider serializerProvider;

    /**
     * Factory handed to each provider instance created for a write.
     */
    public final SerializerFactory serializerFactory;

    public final JsonFactory generatorFactory;

    /**
     * Supplies the serialization feature bits, the generator feature overrides, the default pretty
     * printer and the serialization config that writeValue reads.
     */
    public final CardAdapter config;

    /**
     * Generator settings applied before each write: pretty printer and
     * root value separator.
     */
    public final GeneratorSettings separators;

    public final Prefetch valueWriter;

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    public JsonValueWriter(ObjectMapper ctxt, CardAdapter config)
    {
        this.config = config;
        // The mapper's provider must be a DefaultSerializerProvider; otherwise this cast throws
        // ClassCastException.
        serializerProvider = (DefaultSerializerProvider) ctxt.getSerializerProvider();
        serializerFactory = ctxt.getSerializerFactory();
        generatorFactory = ctxt.getFactory();
        separators = GeneratorSettings.empty;
        valueWriter = Prefetch.empty;
    }

    /*
    /**********************************************************
    /* Public API
    /**********************************************************
     */

    @SuppressWarnings("resource")
    public final void writeValue(JsonGenerator g, Object value) throws IOException
    {
        final CardAdapter config = this.config;
        final int features = config.serializationFeatures;

        // An indent is added only if the generator has no pretty printer of its own, so one set by
        // the caller is kept.
        if (((features & SerializationFeature.INDENT_OUTPUT.getMask()) != 0) && (g.getPrettyPrinter() == null)) {
            PrettyPrinter written = config.defaultPrettyPrinter;
            // important: create a cheap copy for each pretty-printer usage!
            if (written instanceof Instantiatable) {
                written = (PrettyPrinter) ((Instantiatable<?>) written).createInstance();
            }
            if (written != null) {
                g.setPrettyPrinter(written);
            }
        }

        // "Big" numbers
        final boolean bigDecimalAsPlain = (features & SerializationFeature.WRITE_BIGDECIMAL_AS_PLAIN.getMask()) != 0;
        int ppmask = config.generatorFeaturesToChange;

        // and apply them, if any:
        if (ppmask != 0 || bigDecimalAsPlain) {
            int fppBits = config.generatorFeatures;
            if (bigDecimalAsPlain) {
                int plainMask = JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN.getMask();
                fppBits |= plainMask;
                ppmask |= plainMask;
            }
            g.overrideStdFeatures(fppBits, ppmask);
        }

        // pretty printer: reuse stateless ones, create a copy of stateful ones
        PrettyPrinter writed = separators.prettyPrinter;
        if (writed != null) {
            // Identity check against the marker; it switches pretty printing off even if the
            // indent step above set one.
            if (writed == NO_PRETTY_PRINTER) {
                g.setPrettyPrinter(null);
            } else {
                if (writed instanceof Instantiatable) {
                    writed = (PrettyPrinter) ((Instantiatable<?>) writed).createInstance();
                }
                g.setPrettyPrinter(writed);
            }
        }
        SerializableString rtSep = separators.rootValueSeparator;
        if (rtSep != null) {
            g.setRootValueSeparator(rtSep);
        }

        boolean closed = false;
        if (config.isEnabled(SerializationFeature.CLOSE_CLOSEABLE) && (value instanceof Closeable)) {
            Closeable toClose = (Closeable) value;
            try {
                DefaultSerializerProvider svc = serializerProvider;
                svc = svc.createInstance(config.serializationConfig, serializerFactory);

                svc.serializeValue(g, value);
                // closed is set before close. If close itself throws, the failure handler gets
                // null and does not close the value a second time. If serialization throws, closed
                // is still false, so both the generator and the value are closed.
                closed = true;
                toClose.close();

            } catch (Exception e) {
                ClassUtil.closeOnFailAndThrowAsIOE(g, closed ? null : toClose, e);
                return;
            }
        } else {
            try {
                DefaultSerializerProvider svc = serializerProvider;
                svc = svc.createInstance(config.serializationConfig, serializerFactory);

                svc.serializeValue(g, value);
            } catch (Exception e) {
                // With auto-close disabled, close does not write the missing end markers, so
                // partial output is not made to look like complete JSON.
                g.disable(JsonGenerator.Feature.AUTO_CLOSE_JSON_CONTENT);
                try {
                    g.close();
                } catch (Exception closeFail) {
                    // A failure while closing is attached to the original exception instead of
                    // replacing it.
                    e.addSuppressed(closeFail);
                }
                // IOException and RuntimeException are rethrown unchanged; any other checked
                // exception is wrapped.
                ClassUtil.throwIfIOE(e);
                ClassUtil.throwIfRTE(e);
                throw new RuntimeException(e);
            }
        }
        // Reached only after a successful write; the generator is closed here in both branches.
        g.close();
    }
}
