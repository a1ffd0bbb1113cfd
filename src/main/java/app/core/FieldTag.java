/*
 * Annotation holding a getter's field number and its integer encoding, which is DEFAULT unless
 * set.
 */
package app.core;

/**
 * The protobuf field number of a message getter (the same annotation as ProtoField).
 */
public @interface FieldTag {
    int tag();

    ProtoField.IntEncoding intEncoding() default ProtoField.IntEncoding.DEFAULT;
}
