/*
 * Getter and chainable setter for a parameter's key and value; setters return A, so chains keep
 * the concrete builder type.
 */
package io.ralvifen.servicecatalog.config;

import io.fabric8.kubernetes.api.builder.Fluent;

/**
 * Fluent contract for a parameter. A is the concrete type that each with* call returns.
 */
public interface ParameterFluent<A extends ParameterFluent<A>> extends Fluent<A> {
  public String getKey();

  public A withKey(String key);

  public String getValue();

  public A withValue(String value);
}
