/*
 * Keeps a mutable key and value for the ParameterFluent contract. equals and hashCode both use
 * just these two fields, so the two methods stay consistent.
 */
package io.ralvifen.servicecatalog.config;

import io.fabric8.kubernetes.api.builder.BaseFluent;

import java.util.Objects;

public class ParameterFluentImpl<A extends ParameterFluent<A>> extends BaseFluent<A> implements ParameterFluent<A> {
  private String key;
  private String value;

  public ParameterFluentImpl() {
  }

  public String getKey() {
    return this.key;
  }

  public A withKey(String key) {
    this.key = key;
    // This unchecked cast is correct only when the subclass binds A to itself, as ParameterBuilder
    // does.
    return (A)this;
  }

  public String getValue() {
    return this.value;
  }

  public A withValue(String value) {
    this.value = value;
    return (A)this;
  }

  /**
   * Requires the exact same runtime class, then compares key and value.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && this.getClass() == o.getClass()) {
      // The raw cast cannot fail here, because both objects share one runtime class.
      ParameterFluentImpl that = (ParameterFluentImpl)o;
      // Null-safe comparison: two null keys match, but a null key never matches a non-null one;
      // values follow the same rule.
      if (this.key != null) {
        if (!this.key.equals(that.key)) {
          return false;
        }
      } else if (that.key != null) {
        return false;
      }

      if (this.value != null) {
        if (!this.value.equals(that.value)) {
          return false;
        }
      } else if (that.value != null) {
        return false;
      }

      return true;
    } else {
      return false;
    }
  }

  public int hashCode() {
    return Objects.hash(this.key, this.value);
  }
}
