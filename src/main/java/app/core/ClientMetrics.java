/*
 * A message of four final fields that is created through Builder: newBuilder, chained setters,
 * then build. toByteArray hands the whole message to MessageEncoder.encode. The getters carry
 * FieldTag numbers 1 to 4, one per field, and DEFAULT_INSTANCE is a message with nothing set.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClientMetrics {
    public final MessageSource source;
    public final List<MessageEntry> entries;
    public final MessageOptions options;
    public final String label;

    /**
     * The list is stored as given. Builder.build passes a read-only view, so messages built that
     * way reject changes made through getEntries.
     */
    public ClientMetrics(MessageSource source, List<MessageEntry> entries, MessageOptions options, String label) {
        this.source = source;
        this.entries = entries;
        this.options = options;
        this.label = label;
    }

    @FieldTag(tag = 1)
    public MessageSource getSource() {
        return source;
    }

    @FieldTag(tag = 2)
    public List<MessageEntry> getEntries() {
        return entries;
    }

    @FieldTag(tag = 3)
    public MessageOptions getOptions() {
        return options;
    }

    @FieldTag(tag = 4)
    public String getLabel() {
        return label;
    }

    /**
     * Each call gives a fresh Builder, so separate builders never share state.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Every field takes its builder default: null source and options, no entries, and the default
     * label.
     */
    public static final ClientMetrics DEFAULT_INSTANCE = ClientMetrics.newBuilder().build();

    public static final class Builder {

        /**
         * Source and options stay null unless they are set, so getSource and getOptions may return
         * null.
         */
        public MessageSource source = null;
        /**
         * There is one list per builder, so calling build twice on the same builder gives messages
         * that share this list.
         */
        public List<MessageEntry> entries = new ArrayList<>();
        public MessageOptions options = null;
        public String label = "";


        public Builder setSource(MessageSource value) {
            this.source = value;
            return this;
        }

        /**
         * Nothing in the builder checks values; a null entry is added as is.
         */
        public Builder addEntry(MessageEntry value) { this.entries.add(value); return this; }

        public Builder setOptions(MessageOptions value) {
            this.options = value;
            return this;
        }

        /**
         * A null label is kept and replaces the "" default.
         */
        public Builder setLabel(String value) {
            this.label = value;
            return this;
        }

        /**
         * The entries list is wrapped, not copied, so entries added to this builder after build
         * also appear in the built message.
         */
        public ClientMetrics build() {
            return new ClientMetrics(this.source, Collections.unmodifiableList(this.entries),
                    this.options, this.label);
        }
    }

    public byte [] toByteArray() {
        return MessageEncoder.encode(this);
    }
}
