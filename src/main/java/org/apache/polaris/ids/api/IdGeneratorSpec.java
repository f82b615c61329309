package org.apache.polaris.ids.api;

import java.util.Map;

/**
 * Names an ID generator and its settings.
 *
 * @param type the type of the ID generator
 * @param params the generator's settings
 */
public record IdGeneratorSpec(String type, Map<String, String> params) {}
