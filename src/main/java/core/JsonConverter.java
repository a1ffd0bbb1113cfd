package core;

/**
 * {@link app.core.JsonParser} under the name Vault1_Form uses.
 */
public class JsonConverter extends app.core.JsonParser {
}
