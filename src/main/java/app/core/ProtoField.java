/*
 * Annotation giving a field a tag number and an integer encoding.
 */
package app.core;

public @interface ProtoField {
    enum IntEncoding {DEFAULT, SIGNED, FIXED}

    int tag();

    IntEncoding intEncoding() default IntEncoding.DEFAULT;
}
