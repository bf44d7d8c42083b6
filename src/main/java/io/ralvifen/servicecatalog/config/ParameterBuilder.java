/*
 * Turns a fluent's key and value into a Parameter. build reads only the fluent chosen at
 * construction, which is either this builder or one passed in.
 */
package io.ralvifen.servicecatalog.config;

import io.fabric8.kubernetes.api.builder.VisitableBuilder;

/**
 * Builds a Parameter from the key and value of its fluent: itself, or the nested builder that
 * created it.
 */
public class ParameterBuilder extends ParameterFluentImpl<ParameterBuilder> implements VisitableBuilder<Parameter, ParameterBuilder> {
  private final ParameterFluent<?> fluent;

  public ParameterBuilder(Parameter item) {
    this.fluent = this;
    this.withKey(item.getKey());
    this.withValue(item.getValue());
  }

  public ParameterBuilder(ParameterFluent<?> fluent) {
    this.fluent = fluent;
  }

  /**
   * Copies item into the given fluent, not into this builder's own fields; a null item throws
   * NullPointerException.
   */
  public ParameterBuilder(ParameterFluent<?> fluent, Parameter item) {
    this.fluent = fluent;
    fluent.withKey(item.getKey());
    fluent.withValue(item.getValue());
  }

  public Parameter build() {
    return new Parameter(this.fluent.getKey(), this.fluent.getValue());
  }
}
