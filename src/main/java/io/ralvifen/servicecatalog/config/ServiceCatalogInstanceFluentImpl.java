/*
 * Holds the mutable state behind the instance builder: four strings plus an ordered list of
 * ParameterBuilder objects that build Parameter values on demand. Every parameter change updates
 * both that list and the inherited visitable list stored under "parameters" in _visitables, at the
 * same position, so the two stay in step. Setters return this cast to A for chaining. Editing
 * copies a parameter into a ParametersNestedImpl bound to this fluent, which writes back through
 * setToParameters with its remembered index when closed, where -1 means append.
 */
package io.ralvifen.servicecatalog.config;

import io.fabric8.kubernetes.api.builder.BaseFluent;
import io.fabric8.kubernetes.api.builder.Nested;
import io.fabric8.kubernetes.api.builder.Visitable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class ServiceCatalogInstanceFluentImpl<A extends ServiceCatalogInstanceFluent<A>> extends BaseFluent<A> implements ServiceCatalogInstanceFluent<A> {
  private String name;
  private String serviceClass;
  private String servicePlan;
  /**
   * Each Parameter is kept as a builder, so reads such as buildParameters call build() on every
   * entry each time they run.
   */
  private List<ParameterBuilder> parameters = new ArrayList<ParameterBuilder>();
  /**
   * Starts as the empty string, not null, so hasBindingSecret is true on a new fluent while
   * hasName, hasServiceClass and hasServicePlan are false.
   */
  private String bindingSecret = "";

  public ServiceCatalogInstanceFluentImpl() {
  }

  /**
   * Copies each field from an existing instance through the with setters, so its parameters are
   * wrapped in builders and registered as visitables like any other addition.
   */
  public ServiceCatalogInstanceFluentImpl(ServiceCatalogInstance instance) {
    this.withName(instance.getName());
    this.withServiceClass(instance.getServiceClass());
    this.withServicePlan(instance.getServicePlan());
    this.withParameters(instance.getParameters());
    this.withBindingSecret(instance.getBindingSecret());
  }

  public String getName() {
    return this.name;
  }

  public A withName(String name) {
    this.name = name;
    return (A)this;
  }

  public Boolean hasName() {
    return this.name != null;
  }

  /**
   * Stores a new String copied from the argument; a null argument throws NullPointerException from
   * the String constructor, here and in the other withNew overloads.
   */
  public A withNewName(String name) {
    return this.withName(new String(name));
  }

  public A withNewName(StringBuilder name) {
    return this.withName(new String(name));
  }

  public A withNewName(StringBuffer name) {
    return this.withName(new String(name));
  }

  public String getServiceClass() {
    return this.serviceClass;
  }

  public A withServiceClass(String serviceClass) {
    this.serviceClass = serviceClass;
    return (A)this;
  }

  public Boolean hasServiceClass() {
    return this.serviceClass != null;
  }

  public A withNewServiceClass(String serviceClass) {
    return this.withServiceClass(new String(serviceClass));
  }

  public A withNewServiceClass(StringBuilder serviceClass) {
    return this.withServiceClass(new String(serviceClass));
  }

  public A withNewServiceClass(StringBuffer serviceClass) {
    return this.withServiceClass(new String(serviceClass));
  }

  public String getServicePlan() {
    return this.servicePlan;
  }

  public A withServicePlan(String servicePlan) {
    this.servicePlan = servicePlan;
    return (A)this;
  }

  public Boolean hasServicePlan() {
    return this.servicePlan != null;
  }

  public A withNewServicePlan(String servicePlan) {
    return this.withServicePlan(new String(servicePlan));
  }

  public A withNewServicePlan(StringBuilder servicePlan) {
    return this.withServicePlan(new String(servicePlan));
  }

  public A withNewServicePlan(StringBuffer servicePlan) {
    return this.withServicePlan(new String(servicePlan));
  }

  /**
   * Empties both lists, then appends items in the given order. A null array leaves them empty.
   */
  public A withParameters(Parameter... parameters) {
    // Clearing the visitable list along with parameters keeps the two aligned before the items are
    // re-added one at a time.
    if (this.parameters != null) {
      this._visitables.get("parameters").clear();
      this.parameters.clear();
    }

    if (parameters != null) {
      int length = parameters.length;

      for(int i = 0; i < length; ++i) {
        Parameter item = parameters[i];
        this.addToParameters(item);
      }
    }

    return (A)this;
  }

  @Deprecated
  public Parameter[] getParameters() {
    // A null list and an empty list both yield a zero-length array rather than null.
    int size = this.parameters != null ? this.parameters.size() : 0;
    Parameter[] result = new Parameter[size];
    if (size == 0) {
      return result;
    } else {
      int index = 0;

      for (ParameterBuilder builder : this.parameters) {
        result[index++] = builder.build();
      }

      return result;
    }
  }

  public Parameter[] buildParameters() {
    int size = this.parameters != null ? this.parameters.size() : 0;
    Parameter[] result = new Parameter[size];
    if (size == 0) {
      return result;
    } else {
      int index = 0;

      for (ParameterBuilder builder : this.parameters) {
        result[index++] = builder.build();
      }

      return result;
    }
  }

  public Parameter buildParameter(int index) {
    // An out-of-range index throws IndexOutOfBoundsException from List.get; buildFirstParameter
    // and buildLastParameter do the same on an empty list.
    return this.parameters.get(index).build();
  }

  public Parameter buildFirstParameter() {
    return this.parameters.get(0).build();
  }

  public Parameter buildLastParameter() {
    return this.parameters.get(this.parameters.size() - 1).build();
  }

  public Parameter buildMatchingParameter(Predicate<ParameterBuilder> predicate) {
    // Walks in list order and builds only the first builder the predicate accepts, returning null
    // when none do.
    Iterator<ParameterBuilder> iterator = this.parameters.iterator();

    ParameterBuilder item;
    do {
      if (!iterator.hasNext()) {
        return null;
      }

      item = iterator.next();
    } while(!predicate.test(item));

    return item.build();
  }

  public Boolean hasMatchingParameter(Predicate<ParameterBuilder> predicate) {
    Iterator<ParameterBuilder> iterator = this.parameters.iterator();

    ParameterBuilder item;
    do {
      if (!iterator.hasNext()) {
        return false;
      }

      item = iterator.next();
    } while(!predicate.test(item));

    return true;
  }

  public A addToParameters(int index, Parameter item) {
    if (this.parameters == null) {
      this.parameters = new ArrayList<ParameterBuilder>();
    }

    ParameterBuilder builder = new ParameterBuilder(item);
    // A negative index means append: with two entries, index -1 inserts at position 2. An index
    // above the size throws from List.add. The visitable list is updated first, at the same
    // position.
    this._visitables.get("parameters").add(index >= 0 ? index : this._visitables.get("parameters").size(), builder);
    this.parameters.add(index >= 0 ? index : this.parameters.size(), builder);
    return (A)this;
  }

  public A setToParameters(int index, Parameter item) {
    if (this.parameters == null) {
      this.parameters = new ArrayList<ParameterBuilder>();
    }

    ParameterBuilder builder = new ParameterBuilder(item);
    // An index inside the current list replaces that entry, and any other index, negative or past
    // the end, appends. With three entries, index 1 replaces the middle one and index 7 adds a
    // fourth. ParametersNestedImpl relies on -1 taking the append branch.
    if (index >= 0 && index < this._visitables.get("parameters").size()) {
      this._visitables.get("parameters").set(index, builder);
    } else {
      this._visitables.get("parameters").add(builder);
    }

    if (index >= 0 && index < this.parameters.size()) {
      this.parameters.set(index, builder);
    } else {
      this.parameters.add(builder);
    }

    return (A)this;
  }

  public A addToParameters(Parameter... items) {
    if (this.parameters == null) {
      this.parameters = new ArrayList<ParameterBuilder>();
    }

    // A null array throws NullPointerException here, whereas withParameters treats null as empty.
    int length = items.length;

    for(int i = 0; i < length; ++i) {
      Parameter item = items[i];
      ParameterBuilder builder = new ParameterBuilder(item);
      this._visitables.get("parameters").add(builder);
      this.parameters.add(builder);
    }

    return (A)this;
  }

  public A addAllToParameters(Collection<Parameter> items) {
    if (this.parameters == null) {
      this.parameters = new ArrayList<ParameterBuilder>();
    }

    Iterator<Parameter> iterator = items.iterator();

    while(iterator.hasNext()) {
      Parameter item = iterator.next();
      ParameterBuilder builder = new ParameterBuilder(item);
      this._visitables.get("parameters").add(builder);
      this.parameters.add(builder);
    }

    return (A)this;
  }

  public A removeFromParameters(Parameter... items) {
    int length = items.length;

    for(int i = 0; i < length; ++i) {
      Parameter item = items[i];
      // Each item is wrapped in a fresh builder, and the first entry equal to it is removed from
      // each list, so a match depends on ParameterBuilder equality; items with no equal entry are
      // ignored.
      ParameterBuilder builder = new ParameterBuilder(item);
      this._visitables.get("parameters").remove(builder);
      if (this.parameters != null) {
        this.parameters.remove(builder);
      }
    }

    return (A)this;
  }

  public A removeAllFromParameters(Collection<Parameter> items) {
    Iterator<Parameter> iterator = items.iterator();

    while(iterator.hasNext()) {
      Parameter item = iterator.next();
      ParameterBuilder builder = new ParameterBuilder(item);
      this._visitables.get("parameters").remove(builder);
      if (this.parameters != null) {
        this.parameters.remove(builder);
      }
    }

    return (A)this;
  }

  public A removeMatchingFromParameters(Predicate<ParameterBuilder> predicate) {
    if (this.parameters == null) {
      return (A)this;
    } else {
      // Removing through the iterator avoids ConcurrentModificationException while walking
      // parameters; the visitable list is changed by object instead.
      Iterator<ParameterBuilder> each = this.parameters.iterator();
      List<Visitable<?>> visitables = this._visitables.get("parameters");

      while(each.hasNext()) {
        ParameterBuilder builder = each.next();
        if (predicate.test(builder)) {
          visitables.remove(builder);
          each.remove();
        }
      }

      return (A)this;
    }
  }

  public Boolean hasParameters() {
    return this.parameters != null && !this.parameters.isEmpty();
  }

  public A addNewParameter(String key, String value) {
    // Builds the Parameter from key and value and appends it.
    return this.addToParameters(new Parameter(key, value));
  }

  public ParametersNested<A> addNewParameter() {
    // The nested editor starts empty with index -1, so closing it appends one new parameter.
    return new ParametersNestedImpl<A>();
  }

  public ParametersNested<A> addNewParameterLike(Parameter item) {
    return new ParametersNestedImpl<A>(-1, item);
  }

  public ParametersNested<A> setNewParameterLike(int index, Parameter item) {
    return new ParametersNestedImpl<A>(index, item);
  }

  public ParametersNested<A> editParameter(int index) {
    // Only the upper bound is checked; the current entry is built and handed to the editor, and
    // closing the editor replaces the entry at this index.
    if (this.parameters.size() <= index) {
      throw new RuntimeException("Can't edit parameters. Index exceeds size.");
    } else {
      return this.setNewParameterLike(index, this.buildParameter(index));
    }
  }

  public ParametersNested<A> editFirstParameter() {
    if (this.parameters.size() == 0) {
      throw new RuntimeException("Can't edit first parameters. The list is empty.");
    } else {
      return this.setNewParameterLike(0, this.buildParameter(0));
    }
  }

  public ParametersNested<A> editLastParameter() {
    // On an empty list this gives -1, which is rejected before it could reach setToParameters and
    // be taken as append.
    int index = this.parameters.size() - 1;
    if (index < 0) {
      throw new RuntimeException("Can't edit last parameters. The list is empty.");
    } else {
      return this.setNewParameterLike(index, this.buildParameter(index));
    }
  }

  public ParametersNested<A> editMatchingParameter(Predicate<ParameterBuilder> predicate) {
    // Keeps the first matching position, so later matches are not edited.
    int index = -1;

    for(int i = 0; i < this.parameters.size(); ++i) {
      if (predicate.test(this.parameters.get(i))) {
        index = i;
        break;
      }
    }

    if (index < 0) {
      throw new RuntimeException("Can't edit matching parameters. No match found.");
    } else {
      return this.setNewParameterLike(index, this.buildParameter(index));
    }
  }

  public String getBindingSecret() {
    return this.bindingSecret;
  }

  public A withBindingSecret(String bindingSecret) {
    this.bindingSecret = bindingSecret;
    return (A)this;
  }

  public Boolean hasBindingSecret() {
    return this.bindingSecret != null;
  }

  public A withNewBindingSecret(String bindingSecret) {
    return this.withBindingSecret(new String(bindingSecret));
  }

  public A withNewBindingSecret(StringBuilder bindingSecret) {
    return this.withBindingSecret(new String(bindingSecret));
  }

  public A withNewBindingSecret(StringBuffer bindingSecret) {
    return this.withBindingSecret(new String(bindingSecret));
  }

  /**
   * Two fluents are equal only when they have the same runtime class and all five fields match;
   * parameters are compared as lists of builders, so order matters.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && this.getClass() == o.getClass()) {
      ServiceCatalogInstanceFluentImpl that = (ServiceCatalogInstanceFluentImpl)o;
      if (this.name != null) {
        if (!this.name.equals(that.name)) {
          return false;
        }
      } else if (that.name != null) {
        return false;
      }

      if (this.serviceClass != null) {
        if (!this.serviceClass.equals(that.serviceClass)) {
          return false;
        }
      } else if (that.serviceClass != null) {
        return false;
      }

      if (this.servicePlan != null) {
        if (!this.servicePlan.equals(that.servicePlan)) {
          return false;
        }
      } else if (that.servicePlan != null) {
        return false;
      }

      if (this.parameters != null) {
        if (!this.parameters.equals(that.parameters)) {
          return false;
        }
      } else if (that.parameters != null) {
        return false;
      }

      if (this.bindingSecret != null) {
        if (!this.bindingSecret.equals(that.bindingSecret)) {
          return false;
        }
      } else if (that.bindingSecret != null) {
        return false;
      }

      return true;
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Hashes the same five fields that equals compares, which keeps the two consistent.
    return Objects.hash(this.name, this.serviceClass, this.servicePlan, this.parameters, this.bindingSecret);
  }

  /**
   * As an inner class, each editor is tied to the ServiceCatalogInstanceFluentImpl that created it
   * and writes into that instance's list.
   */
  public class ParametersNestedImpl<N> extends ParameterFluentImpl<ParametersNested<N>> implements ParametersNested<N>, Nested<N> {
    private final ParameterBuilder builder;
    private final int index;

    ParametersNestedImpl(int index, Parameter item) {
      this.index = index;
      // The builder is given this editor along with the item to start from.
      this.builder = new ParameterBuilder(this, item);
    }

    ParametersNestedImpl() {
      this.index = -1;
      this.builder = new ParameterBuilder(this);
    }

    public N and() {
      // Builds the edited parameter and stores it through setToParameters: index -1 appends, and a
      // valid index replaces. Nothing in the enclosing list changes before this call.
      return (N) ServiceCatalogInstanceFluentImpl.this.setToParameters(this.index, this.builder.build());
    }

    public N endParameter() {
      return this.and();
    }
  }
}
