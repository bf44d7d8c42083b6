/*
 * Immutable key/value pair that ParameterBuilder produces; it defines no equals, so instances
 * compare by identity.
 */
package io.ralvifen.servicecatalog.config;

/**
 * One key/value parameter of a service catalog instance.
 */
public class Parameter {
  private final String key;
  private final String value;

  public Parameter(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return this.key;
  }

  public String getValue() {
    return this.value;
  }
}
